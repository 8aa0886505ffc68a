// Stand-in for PlayerAnimator's IPlayable: something that can be played.
package dev.kosmx.playerAnim.api;

public interface IPlayable {
}
