package lol.zeroxdead.razeworld;

public final class LaunchGate {
    private LaunchGate() {}

    // On only when the console launcher started the game, i.e. set its non-empty session variable.
    public static boolean enabled() {
        String session = System.getenv("CONSOLELAUNCHER_LAUNCH_SESSION");
        return session != null && !session.isEmpty();
    }
}
