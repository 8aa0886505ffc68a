// Stand-in for PlayerAnimator's IAnimation: an animation on a player, ticked by the client.
package dev.kosmx.playerAnim.api.layered;

public interface IAnimation {
    boolean isActive();

    default void tick() { }
}
