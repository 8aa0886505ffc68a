// Stand-in for PlayerAnimator's Ease: the easing curves the mod names.
package dev.kosmx.playerAnim.core.util;

public enum Ease { LINEAR, INOUTQUAD, OUTQUAD, INQUAD }
