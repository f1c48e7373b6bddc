/*
 * Shared flag, set and cleared by PauseScreenMixin, read by PauseFramerateMixin.
 */
package lol.zeroxdead.razeworld;

public final class PauseState {
    public static volatile boolean active;
    private PauseState() {}
}
