// Stand-in for PlayerAnimator's KeyframeAnimationPlayer: plays a keyframe animation from a tick.
package dev.kosmx.playerAnim.api.layered;

import dev.kosmx.playerAnim.core.data.KeyframeAnimation;

public class KeyframeAnimationPlayer implements IAnimation {
    private final KeyframeAnimation data;
    private int tick;

    public KeyframeAnimationPlayer(KeyframeAnimation data, int startTick) { this.data = data; this.tick = startTick; }

    public KeyframeAnimation getData() { return data; }
    @Override public boolean isActive() { return data.endTick <= 0 || tick <= data.endTick; }
    @Override public void tick() { tick++; }
}
