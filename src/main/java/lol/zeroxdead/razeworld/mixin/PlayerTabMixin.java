/*
 * Prefixes the local player's own tab-list entry with a light purple "[CL] " tag, leaving every
 * other player's name unchanged.
 */
package lol.zeroxdead.razeworld.mixin;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.PlayerTabOverlay;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.network.chat.Component;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(PlayerTabOverlay.class)
public abstract class PlayerTabMixin {
    @Inject(method = "getNameForDisplay", at = @At("RETURN"), cancellable = true)
    private void razeworld$markLocalPlayer(PlayerInfo info, CallbackInfoReturnable<Component> cir) {
        Minecraft client = Minecraft.getInstance();
        // Matches by profile UUID, not by name, so another player with the same display name is
        // never tagged.
        if (client.getUser() == null || !info.getProfile().id().equals(client.getUser().getProfileId())) return;
        // Skips names that already contain the tag, for example from a server-side prefix, so it
        // does not appear twice.
        if (cir.getReturnValue().getString().contains("[CL]")) return;
        // Appends a copy rather than the returned component itself, so the original is not made a
        // child of the new prefix component.
        cir.setReturnValue(Component.literal("[CL] ").withStyle(ChatFormatting.LIGHT_PURPLE).append(cir.getReturnValue().copy()));
    }
}
