/*
 * Intercepts every connection start to mark that one has been attempted and to ask for
 * confirmation before joining any server other than the bundled one. An approved connection
 * re-enters the same method, and a one-shot flag lets that second call through.
 */
package lol.zeroxdead.razeworld.mixin;

import lol.zeroxdead.razeworld.RazeState;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.ConfirmScreen;
import net.minecraft.client.gui.screens.ConnectScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.multiplayer.TransferState;
import net.minecraft.client.multiplayer.resolver.ServerAddress;
import net.minecraft.network.chat.Component;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ConnectScreen.class)
public abstract class ConnectScreenMixin {
    @Inject(method = "startConnecting", at = @At("HEAD"), cancellable = true)
    private static void razeworld$confirmOther(Screen parent, Minecraft client, ServerAddress address, ServerData data,
            boolean quickPlay, TransferState transfer, CallbackInfo ci) {
        // Set on every connection, including manual ones, so TitleScreenMixin's auto-connect does
        // not fire after the player has already connected somewhere.
        RazeState.attempted = true;
        // Consumed here so that it covers only the one re-entrant call made after confirmation
        // below.
        if (RazeState.allowNext) { RazeState.allowNext = false; return; }
        // Host compare ignores case, but the port must be exactly 25565:
        // PLAY.gameserver.example:25565 passes without a prompt, while the same host on 25566
        // shows the prompt.
        if (address.getHost().equalsIgnoreCase(RazeState.SERVER) && address.getPort() == 25565) return;
        // Cancelled at HEAD, so the original connect never runs unless the player confirms.
        ci.cancel();
        client.setScreenAndShow(new ConfirmScreen(confirmed -> {
            if (confirmed) {
                // Must be set before the call, because startConnecting runs this injector again
                // immediately.
                RazeState.allowNext = true;
                ConnectScreen.startConnecting(parent, client, address, data, quickPlay, transfer);
            } else {
                client.setScreenAndShow(parent);
            }
        }, Component.literal("Подключиться к другому серверу?"),
           Component.literal("У вас установлен пакет RazeWorld (play.gameserver.example). Продолжить на " + address.getHost() + "?"),
           Component.literal("Продолжить"), Component.literal("Отмена")));
    }
}
