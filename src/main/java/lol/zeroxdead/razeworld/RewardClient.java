/*
 * Registers four custom play payloads with Fabric when LaunchGate allows it, and answers server
 * challenges on two channels. Each challenge receiver passes the challenge bytes and the launcher
 * session variable to ClientHandshake.response. That call returns a copy of the challenge only if
 * the session is exactly 43 letters, digits, underscores or hyphens and the challenge is 1 to
 * MAX_TOKEN bytes; otherwise nothing is sent. Every codec writes raw bytes with no length prefix
 * and reads the whole remaining buffer back as one token.
 */
package lol.zeroxdead.razeworld;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public final class RewardClient implements ClientModInitializer {
    /**
     * Largest token in bytes, both for decoding and for the reply in ClientHandshake.
     */
    static final int MAX_TOKEN = 2048;
    /**
     * Read with System.getenv on every challenge rather than cached, so the value present when
     * each challenge arrives decides the reply.
     */
    private static final String SESSION_ENV = "CONSOLELAUNCHER_LAUNCH_SESSION";

    @Override
    public void onInitializeClient() {
        // With the gate off the method returns before any type or receiver is registered, so none
        // of the four channels exist on this client.
        if (!LaunchGate.enabled()) return;
        // Challenges are clientbound and replies serverbound; each challenge type pairs with
        // exactly one reply type.
        PayloadTypeRegistry.clientboundPlay().register(Challenge.TYPE, Challenge.CODEC);
        PayloadTypeRegistry.serverboundPlay().register(Response.TYPE, Response.CODEC);
        PayloadTypeRegistry.clientboundPlay().register(ProxyChallenge.TYPE, ProxyChallenge.CODEC);
        PayloadTypeRegistry.serverboundPlay().register(ProxyResponse.TYPE, ProxyResponse.CODEC);
        // A null result from ClientHandshake.response (bad or missing session, empty or oversized
        // challenge) leaves the challenge unanswered.
        ClientPlayNetworking.registerGlobalReceiver(Challenge.TYPE, (challenge, context) -> {
            byte[] response = ClientHandshake.response(challenge.bytes(), System.getenv(SESSION_ENV));
            // canSend is true only when the server has declared it accepts the reply channel;
            // otherwise the reply is dropped rather than sent.
            if (response != null && ClientPlayNetworking.canSend(Response.TYPE)) ClientPlayNetworking.send(new Response(response));
        });
        // Same logic as the plain challenge, but on separate identifiers, so the proxy exchange
        // and the direct exchange never answer each other.
        ClientPlayNetworking.registerGlobalReceiver(ProxyChallenge.TYPE, (challenge, context) -> {
            byte[] response = ClientHandshake.response(challenge.bytes(), System.getenv(SESSION_ENV));
            if (response != null && ClientPlayNetworking.canSend(ProxyResponse.TYPE)) ClientPlayNetworking.send(new ProxyResponse(response));
        });
    }

    public record Challenge(byte[] bytes) implements CustomPacketPayload {
        public static final Type<Challenge> TYPE = new Type<>(Identifier.fromNamespaceAndPath("consolelauncher", "challenge"));
        public static final StreamCodec<RegistryFriendlyByteBuf, Challenge> CODEC = StreamCodec.of(
                (buf, value) -> buf.writeBytes(value.bytes()),
                buf -> {
                    // With no length prefix, the token is everything left in the buffer: a 32-byte
                    // body gives a 32-byte array, while 0 or 2049 bytes throw.
                    int size = buf.readableBytes();
                    if (size < 1 || size > MAX_TOKEN) throw new IllegalArgumentException("Invalid message size");
                    byte[] bytes = new byte[size];
                    buf.readBytes(bytes);
                    return new Challenge(bytes);
                });
        @Override public Type<? extends CustomPacketPayload> type() { return TYPE; }
    }

    public record Response(byte[] bytes) implements CustomPacketPayload {
        /**
         * The reply travels under "reward", a different identifier from the challenge it answers.
         */
        public static final Type<Response> TYPE = new Type<>(Identifier.fromNamespaceAndPath("consolelauncher", "reward"));
        public static final StreamCodec<RegistryFriendlyByteBuf, Response> CODEC = StreamCodec.of(
                (buf, value) -> buf.writeBytes(value.bytes()),
                buf -> {
                    int size = buf.readableBytes();
                    if (size < 1 || size > MAX_TOKEN) throw new IllegalArgumentException("Invalid message size");
                    byte[] bytes = new byte[size];
                    buf.readBytes(bytes);
                    return new Response(bytes);
                });
        @Override public Type<? extends CustomPacketPayload> type() { return TYPE; }
    }

    public record ProxyChallenge(byte[] bytes) implements CustomPacketPayload {
        public static final Type<ProxyChallenge> TYPE = new Type<>(
                Identifier.fromNamespaceAndPath("consolelauncher", "proxy_challenge"));
        public static final StreamCodec<RegistryFriendlyByteBuf, ProxyChallenge> CODEC = StreamCodec.of(
                (buf, value) -> buf.writeBytes(value.bytes()),
                buf -> {
                    int size = buf.readableBytes();
                    if (size < 1 || size > MAX_TOKEN) throw new IllegalArgumentException("Invalid message size");
                    byte[] bytes = new byte[size];
                    buf.readBytes(bytes);
                    return new ProxyChallenge(bytes);
                });
        @Override public Type<? extends CustomPacketPayload> type() { return TYPE; }
    }

    /**
     * Mirrors Response for the proxy channel; its size bounds match those in ClientHandshake, so
     * any echo it sends also decodes here.
     */
    public record ProxyResponse(byte[] bytes) implements CustomPacketPayload {
        public static final Type<ProxyResponse> TYPE = new Type<>(
                Identifier.fromNamespaceAndPath("consolelauncher", "proxy_reply"));
        public static final StreamCodec<RegistryFriendlyByteBuf, ProxyResponse> CODEC = StreamCodec.of(
                (buf, value) -> buf.writeBytes(value.bytes()),
                buf -> {
                    int size = buf.readableBytes();
                    if (size < 1 || size > MAX_TOKEN) throw new IllegalArgumentException("Invalid message size");
                    byte[] bytes = new byte[size];
                    buf.readBytes(bytes);
                    return new ProxyResponse(bytes);
                });
        @Override public Type<? extends CustomPacketPayload> type() { return TYPE; }
    }
}
