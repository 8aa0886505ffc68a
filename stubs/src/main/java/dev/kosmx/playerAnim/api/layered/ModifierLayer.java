// Stand-in for PlayerAnimator's ModifierLayer: holds one animation, replaced with a fade.
package dev.kosmx.playerAnim.api.layered;

import dev.kosmx.playerAnim.api.layered.modifier.AbstractFadeModifier;

public class ModifierLayer<T extends IAnimation> implements IAnimation {
    private T animation;

    public T getAnimation() { return animation; }
    /**
     * Ignores the fade; PlayerAnimator blends into the new animation.
     */
    public void replaceAnimationWithFade(AbstractFadeModifier fade, T animation) {
        this.animation = animation;
    }
    @Override public boolean isActive() { return animation != null && animation.isActive(); }
    @Override public void tick() { if (animation != null) animation.tick(); }
}
