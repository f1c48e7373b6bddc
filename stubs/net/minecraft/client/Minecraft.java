// Minecraft stand-in.
package net.minecraft.client;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.sounds.SoundManager;

public class Minecraft {
    private static Minecraft instance;
    private final SoundManager soundManager = new SoundManager();
    public ClientLevel level;
    public Screen screen;
    public User user;
    public boolean paused, gameLoadFinished;

    public Minecraft() { instance = this; }
    public static Minecraft getInstance() { return instance; }
    public SoundManager getSoundManager() { return soundManager; }
    /**
     * Returns a field the caller sets, whereas Minecraft works pausing out itself on each tick.
     */
    public boolean isPaused() { return paused; }
    public boolean isGameLoadFinished() { return gameLoadFinished; }
    public User getUser() { return user; }

    /**
     * A null screen stays null here, while Minecraft's setScreen puts up the title screen when no
     * level is loaded.
     */
    public void setScreenAndShow(Screen screen) {
        if (this.screen != null) this.screen.removed();
        this.screen = screen;
        if (screen != null) screen.added();
    }
}
