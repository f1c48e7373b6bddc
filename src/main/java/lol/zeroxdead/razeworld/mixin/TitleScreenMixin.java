/*
 * Starts one automatic connection to the bundled server from the title screen. It runs at the
 * first tick after loading finishes, unless some connection has already been attempted during this
 * run.
 */
package lol.zeroxdead.razeworld.mixin;

import lol.zeroxdead.razeworld.RazeState;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.ConnectScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.multiplayer.resolver.ServerAddress;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(TitleScreen.class)
public abstract class TitleScreenMixin {
    // Connects to the bundled server once, as soon as the game has finished loading.
    @Inject(method = "tick", at = @At("TAIL"))
    private void razeworld$connectOnce(CallbackInfo ci) {
        Minecraft client = Minecraft.getInstance();
        // attempted is static and never reset, so this check passes at most once per game run, and
        // ConnectScreenMixin also sets the flag on a manual connect.
        if (RazeState.attempted || !client.isGameLoadFinished()) return;
        // Set before connecting so the next tick cannot start a second attempt while the connect
        // screen is opening.
        RazeState.attempted = true;
        ServerData server = new ServerData("RazeWorld", RazeState.SERVER, ServerData.Type.OTHER);
        // The string has no port, so it parses to the default 25565, and ConnectScreenMixin lets
        // it through without a prompt. The title screen is passed as the parent, so a failed or
        // cancelled connection returns there.
        ConnectScreen.startConnecting((Screen) (Object) this, client,
                ServerAddress.parseString(RazeState.SERVER), server, false, null);
    }
}
