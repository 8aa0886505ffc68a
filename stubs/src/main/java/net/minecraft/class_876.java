// Stand-in for Minecraft 1.21.1's ProjectileEntityRenderer (class_876): an arrow drawn as its textured quads.
package net.minecraft;

public abstract class class_876<T extends class_1665> extends class_897<T> {
    public class_876(class_5617.class_5618 context) { super(context); }

    @Override
    public void method_3936(T entity, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) {
        matrices.method_22903();
        // Only the current yaw is applied here, while the game interpolates yaw with tickDelta and
        // also tilts by pitch and shake.
        matrices.method_22907(class_7833.field_40716.rotationDegrees(entity.method_36454() - 90.0F));
        class_4588 consumer = vertexConsumers.getBuffer(class_1921.method_23576(method_3931(entity)));
        for (int i = 0; i < 4; i++) consumer.quad("arrow", method_3931(entity), light, class_4608.field_21444);
        matrices.method_22909();
    }
}
