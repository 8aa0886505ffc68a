// Stand-in for PlayerAnimator's PlayerAnimationFactory: factories that make a layer for each client player created.
package dev.kosmx.playerAnim.minecraftApi;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import dev.kosmx.playerAnim.api.layered.IAnimation;
import net.minecraft.class_2960;
import net.minecraft.class_742;

public interface PlayerAnimationFactory {
    PlayerAnimationFactory ANIMATION_DATA_FACTORY = new Holder();

    void registerFactory(class_2960 id, int priority, Function<class_742, IAnimation> factory);

    /** Called as each client player is created: every factory makes its layer. */
    void createLayers(class_742 player);

    final class Holder implements PlayerAnimationFactory {
        private final List<Function<class_742, IAnimation>> factories = new ArrayList<>();

        /**
         * Ignores id and priority, which PlayerAnimator uses to key and order layers.
         */
        public void registerFactory(class_2960 id, int priority, Function<class_742, IAnimation> factory) { factories.add(factory); }
        public void createLayers(class_742 player) { factories.forEach(f -> f.apply(player)); }
    }
}
