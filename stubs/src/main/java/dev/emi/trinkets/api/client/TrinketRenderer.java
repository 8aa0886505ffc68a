// Stand-in for Trinkets' TrinketRenderer: draws a worn stack; the two static helpers place it on the body, plainly.
package dev.emi.trinkets.api.client;

import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_572;
import net.minecraft.class_583;
import net.minecraft.class_591;
import net.minecraft.class_742;

public interface TrinketRenderer {
    void render(class_1799 stack, String slot, class_583<? extends class_1309> contextModel, class_4587 matrices,
                class_4597 vertexConsumers, int light, class_1309 entity, float limbAngle, float limbDistance,
                float tickDelta, float animationProgress, float headYaw, float headPitch);

    /** The model given is already the wearer's posed model here, so there is nothing to copy. */
    static void followBodyRotations(class_1309 entity, class_572<class_1309> model) { }

    /** Moves from the body's origin to the front of the chest. */
    static void translateToChest(class_4587 matrices, class_591<class_742> model, class_742 player) {
        // Only the offset is applied; Trinkets also follows the body's yaw and sneaking tilt.
        matrices.method_46416(0.0F, 0.4F, -0.16F);
    }
}
