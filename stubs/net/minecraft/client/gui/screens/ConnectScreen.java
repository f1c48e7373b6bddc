// Minecraft stand-in.
package net.minecraft.client.gui.screens;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.*;
import net.minecraft.client.multiplayer.resolver.ServerAddress;
import server.GameServer;

public class ConnectScreen extends Screen {
    public static void startConnecting(Screen parent, Minecraft client, ServerAddress address, ServerData data,
            boolean quickPlay, TransferState transfer) {
        // Joins at once in-process; Minecraft's screen connects over the network on another
        // thread.
        client.setScreenAndShow(new ConnectScreen());
        GameServer.join(address);
    }
}
