// Stand-in for PlayerAnimator's KeyframeAnimation: an animation read from a player_animation file (its name and
// end tick; keyframes are not stood in for).
package dev.kosmx.playerAnim.core.data;

import dev.kosmx.playerAnim.api.IPlayable;

public class KeyframeAnimation implements IPlayable {
    public final String name;
    public final int endTick;

    public KeyframeAnimation(String name, int endTick) { this.name = name; this.endTick = endTick; }
}
