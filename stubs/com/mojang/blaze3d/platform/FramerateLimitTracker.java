// Minecraft stand-in.
package com.mojang.blaze3d.platform;

public class FramerateLimitTracker {
    private final int optionsLimit;

    public FramerateLimitTracker(int optionsLimit) { this.optionsLimit = optionsLimit; }
    /**
     * Unlike Minecraft's tracker, this never throttles: it always returns the options limit.
     */
    public int getFramerateLimit() { return optionsLimit; }
}
