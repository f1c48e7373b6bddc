/*
 * Holds the target server's host and the auto-connect and connection-prompt flags shared by the
 * mixins.
 */
package lol.zeroxdead.razeworld;

public final class RazeState {
    public static final String SERVER = "play.gameserver.example";
    public static boolean attempted;
    public static boolean allowNext;
    private RazeState() {}
}
