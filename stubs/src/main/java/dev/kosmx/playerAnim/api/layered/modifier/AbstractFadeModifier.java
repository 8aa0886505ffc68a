// Stand-in for PlayerAnimator's AbstractFadeModifier: a fade of some ticks with an easing.
package dev.kosmx.playerAnim.api.layered.modifier;

import dev.kosmx.playerAnim.core.util.Ease;

public record AbstractFadeModifier(int length, Ease ease) {
    public static AbstractFadeModifier standardFadeIn(int length, Ease ease) { return new AbstractFadeModifier(length, ease); }
}
