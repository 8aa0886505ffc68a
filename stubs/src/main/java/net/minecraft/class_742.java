// Stand-in for Minecraft 1.21.1's AbstractClientPlayerEntity (class_742): a player as the client sees it.
package net.minecraft;

public class class_742 extends class_1657 {
    public class_742(class_638 world) {
        super(world);
        dev.kosmx.playerAnim.minecraftApi.PlayerAnimationFactory.ANIMATION_DATA_FACTORY.createLayers(this);
    }
}
