// Game server stand-in: in-process, with no socket; it logs what happens.
package server;

import java.util.*;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.multiplayer.resolver.ServerAddress;
import net.minecraft.resources.Identifier;

public final class GameServer {
    public static final List<String> log = new ArrayList<>();

    // Accepts the reply channels, then sends a fresh challenge on each challenge channel.
    public static void join(ServerAddress address) {
        log.add("joined " + address.getHost() + ":" + address.getPort());
        // Sets the accepted reply channels directly, where a Fabric client learns them from the
        // server's channel registration.
        ClientPlayNetworking.serverChannels = Set.of(channel("reward"), channel("proxy_reply"));
        for (String path : List.of("challenge", "proxy_challenge")) {
            byte[] challenge = new byte[32];
            new Random().nextBytes(challenge);
            Map<Identifier, byte[]> replies = new HashMap<>();
            ClientPlayNetworking.server = replies::put;
            // Hands the challenge over by a direct, synchronous call, so any reply is already in
            // the map when checked below, unlike a real connection, where it would arrive later.
            ClientPlayNetworking.receive(channel(path), challenge);
            if (replies.isEmpty()) log.add(path + ": no reply");
            replies.forEach((id, reply) -> log.add(path + ": reply on " + id + (Arrays.equals(reply, challenge) ? " echoed it" : " differs")));
        }
    }

    private static Identifier channel(String path) { return Identifier.fromNamespaceAndPath("consolelauncher", path); }
}
