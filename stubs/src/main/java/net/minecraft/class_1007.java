// Stand-in for Minecraft 1.21.1's PlayerEntityRenderer (class_1007): poses the player model and turns it to the body yaw.
package net.minecraft;

/**
 * Poses the model, then draws through the superclass and TrinketRendererRegistry.renderWorn.
 */
public class class_1007 extends class_897<class_742> {
    public final class_591<class_742> model = new class_591<>();

    public class_1007(class_5617.class_5618 context) { super(context); }

    @Override public class_2960 method_3931(class_742 player) { return class_2960.method_60656("textures/entity/player/wide/steve.png"); }

    @Override
    public void method_3936(class_742 player, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) {
        matrices.method_22903();
        float bodyYaw = class_3532.method_16439(tickDelta, player.field_6220, player.field_6283);
        method_4212(player, matrices, player.field_6012 + tickDelta, bodyYaw, tickDelta, 1.0F);
        model.method_17087(player, 0.0F, 0.0F, player.field_6012 + tickDelta, player.field_6241 - bodyYaw, player.method_36455());
        super.method_3936(player, yaw, tickDelta, matrices, vertexConsumers, light);
        // What the player wears, as Trinkets' feature renderer draws it.
        dev.emi.trinkets.api.client.TrinketRendererRegistry.renderWorn(player, model, matrices, vertexConsumers, light, tickDelta);
        matrices.method_22909();
    }

    protected void method_4212(class_742 player, class_4587 matrices, float animationProgress, float bodyYaw, float tickDelta, float scale) {
        // Only the yaw turn is applied; the game's version also tilts for sleeping, gliding and
        // swimming.
        matrices.method_22907(class_7833.field_40716.rotationDegrees(180.0F - bodyYaw));
    }
}
