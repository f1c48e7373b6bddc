// Minecraft stand-in.
package net.minecraft.client.gui.screens;

/**
 * Builds no buttons, unlike Minecraft's pause menu, which adds them in init.
 */
public class PauseScreen extends Screen {
    @Override public void added() {}
    @Override public void removed() {}
}
