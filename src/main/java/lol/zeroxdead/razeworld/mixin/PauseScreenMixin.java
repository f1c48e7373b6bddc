/*
 * When the pause screen opens over a loaded world, sets the shared pause flag and pauses sound.
 * When the screen is removed, clears the flag and resumes sound, but only if this mixin set the
 * flag.
 */
package lol.zeroxdead.razeworld.mixin;

import lol.zeroxdead.razeworld.PauseState;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.PauseScreen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(PauseScreen.class)
public abstract class PauseScreenMixin {
    @Inject(method = "added", at = @At("TAIL"))
    private void razeworld$pauseSounds(CallbackInfo ci) {
        Minecraft client = Minecraft.getInstance();
        // With no level loaded, the flag stays false, so removed() below leaves sound alone.
        if (client.level == null) return;
        PauseState.active = true;
        client.getSoundManager().pauseAllExcept();
    }

    @Inject(method = "removed", at = @At("TAIL"))
    private void razeworld$resumeSounds(CallbackInfo ci) {
        // Prevents resuming sounds this mixin never paused.
        if (!PauseState.active) return;
        PauseState.active = false;
        Minecraft client = Minecraft.getInstance();
        // Skipped while the game is still paused, for example when another pausing screen replaces
        // this one.
        if (!client.isPaused()) client.getSoundManager().resume();
    }
}
