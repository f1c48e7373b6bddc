// Minecraft stand-in.
package net.minecraft.client.gui.screens;

/**
 * No title, widgets or rendering here; only three empty lifecycle hooks.
 */
public class Screen {
    public void added() {}
    public void removed() {}
    public void tick() {}
}
