// Minecraft stand-in: the main class, doing the host's part of a start and printing what happens.
package net.minecraft.client.main;

import net.fabricmc.loader.launch.KnotClassLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.TitleScreen;
import server.GameServer;

public final class Main {
    public static void main(String[] args) throws ReflectiveOperationException {
        Minecraft client = new Minecraft();
        KnotClassLoader.startClient();
        client.setScreenAndShow(new TitleScreen());
        client.gameLoadFinished = true;
        client.screen.tick();
        System.out.println("Title screen ticked after loading: " + client.screen.getClass().getSimpleName());
        GameServer.log.forEach(System.out::println);
    }
}
