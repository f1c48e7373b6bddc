// Fabric API stand-in: the client end of the play connection.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.*;
import java.util.function.BiConsumer;
import io.netty.buffer.*;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class ClientPlayNetworking {
    private static final Map<Identifier, PlayPayloadHandler> receivers = new HashMap<>();
    // The connected server: the channels it accepts, and where sent bytes go.
    public static Set<Identifier> serverChannels = Set.of();
    public static BiConsumer<Identifier, byte[]> server;

    public static <T extends CustomPacketPayload> boolean registerGlobalReceiver(CustomPacketPayload.Type<T> type, PlayPayloadHandler<T> handler) {
        return receivers.putIfAbsent(type.id(), handler) == null;
    }

    public static boolean canSend(CustomPacketPayload.Type<?> type) { return serverChannels.contains(type.id()); }

    public static void send(CustomPacketPayload payload) {
        var buf = new RegistryFriendlyByteBuf(Unpooled.buffer());
        ((StreamCodec) PayloadTypeRegistry.serverboundPlay().codecs.get(payload.type().id())).encode(buf, payload);
        server.accept(payload.type().id(), ByteBufUtil.getBytes(buf));
    }

    // Bytes from the server: dropped on an unknown channel; a codec that throws fails the packet.
    public static void receive(Identifier channel, byte[] bytes) {
        var codec = PayloadTypeRegistry.clientboundPlay().codecs.get(channel);
        if (codec != null && receivers.containsKey(channel)) {
            // The handler receives a null context, where Fabric passes one with the client, player
            // and response sender.
            receivers.get(channel).receive(codec.decode(new RegistryFriendlyByteBuf(Unpooled.wrappedBuffer(bytes))), null);
        }
    }

    public interface PlayPayloadHandler<T extends CustomPacketPayload> {
        void receive(T payload, Context context);
    }

    public interface Context {}
}
