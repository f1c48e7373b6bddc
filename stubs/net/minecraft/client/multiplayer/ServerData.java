// Minecraft stand-in.
package net.minecraft.client.multiplayer;

public class ServerData {
    /**
     * Keeps none of its arguments, unlike Minecraft's.
     */
    public ServerData(String name, String ip, Type type) {}

    public enum Type { OTHER }
}
