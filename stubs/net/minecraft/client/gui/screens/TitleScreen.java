// Minecraft stand-in.
package net.minecraft.client.gui.screens;

public class TitleScreen extends Screen {
    /**
     * An empty tick, unlike Minecraft's title screen.
     */
    @Override public void tick() {}
}
