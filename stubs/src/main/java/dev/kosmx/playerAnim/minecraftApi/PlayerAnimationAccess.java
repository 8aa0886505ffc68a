// Stand-in for PlayerAnimator's PlayerAnimationAccess: per-player animation data, keyed by id.
package dev.kosmx.playerAnim.minecraftApi;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import dev.kosmx.playerAnim.api.layered.IAnimation;
import net.minecraft.class_2960;
import net.minecraft.class_742;

public final class PlayerAnimationAccess {
    /**
     * Kept in a weak map here; PlayerAnimator stores it on the player itself.
     */
    private static final Map<class_742, PlayerAssociatedAnimationData> DATA = new WeakHashMap<>();

    public static PlayerAssociatedAnimationData getPlayerAssociatedData(class_742 player) {
        return DATA.computeIfAbsent(player, p -> new PlayerAssociatedAnimationData());
    }

    public static class PlayerAssociatedAnimationData {
        private final Map<class_2960, IAnimation> layers = new HashMap<>();

        public IAnimation get(class_2960 id) { return layers.get(id); }
        public void set(class_2960 id, IAnimation layer) { layers.put(id, layer); }
    }
}
