// Minecraft stand-in.
package net.minecraft.client.gui.screens;

import java.util.function.Consumer;
import net.minecraft.network.chat.Component;

public class ConfirmScreen extends Screen {
    public final Consumer<Boolean> callback;
    public final Component title;

    /**
     * The message and button labels are dropped, unlike Minecraft's.
     */
    public ConfirmScreen(Consumer<Boolean> callback, Component title, Component message, Component yes, Component no) {
        this.callback = callback;
        this.title = title;
    }
}
