package lol.zeroxdead.razeworld;

public final class ClientHandshake {
    private ClientHandshake() {}

    // Echoes the challenge back only when a well-formed launcher session is present.
    public static byte[] response(byte[] challenge, String session) {
        // Returns null, meaning no reply, unless the session is exactly 43 letters, digits, '_' or
        // '-' and the challenge is 1 to 2048 bytes.
        if (session == null || !session.matches("[A-Za-z0-9_-]{43}") || challenge == null || challenge.length == 0 || challenge.length > RewardClient.MAX_TOKEN) return null;
        return challenge.clone();
    }
}
