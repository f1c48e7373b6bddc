/*
 * Caps the game's frame-rate limit at 30 while PauseState.active is set, that is, while the pause
 * screen is open in a loaded world.
 */
package lol.zeroxdead.razeworld.mixin;

import com.mojang.blaze3d.platform.FramerateLimitTracker;

import lol.zeroxdead.razeworld.PauseState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(FramerateLimitTracker.class)
public abstract class PauseFramerateMixin {
    @Inject(method = "getFramerateLimit", at = @At("RETURN"), cancellable = true)
    private void razeworld$limitPauseFrames(CallbackInfoReturnable<Integer> cir) {
        // Applied to the return value, so lower limits stay as they are: 144 becomes 30, while 20
        // stays 20.
        if (PauseState.active && cir.getReturnValue() > 30) cir.setReturnValue(30);
    }
}
