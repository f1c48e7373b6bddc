// Minecraft stand-in.
package net.minecraft.client.sounds;

import java.util.*;
import net.minecraft.sounds.SoundSource;

public class SoundManager {
    /**
     * Records which sources would be paused instead of stopping any playback, so callers can
     * inspect the set afterwards.
     */
    public final Set<SoundSource> paused = EnumSet.noneOf(SoundSource.class);

    public void pauseAllExcept(SoundSource... kept) {
        paused.addAll(EnumSet.allOf(SoundSource.class));
        paused.removeAll(List.of(kept));
    }

    public void resume() { paused.clear(); }
}
