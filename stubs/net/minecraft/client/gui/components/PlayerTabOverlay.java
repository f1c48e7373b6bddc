// Minecraft stand-in.
package net.minecraft.client.gui.components;

import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.network.chat.Component;

public class PlayerTabOverlay {
    /**
     * Ignores the tab display name and team decoration that Minecraft applies.
     */
    public Component getNameForDisplay(PlayerInfo info) { return Component.literal(info.getProfile().name()); }
}
