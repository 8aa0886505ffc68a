// Stand-in for Minecraft 1.21.1's EntityRenderer (class_897): draws an entity with its texture.
package net.minecraft;

public abstract class class_897<T extends class_1297> {
    protected final class_5617.class_5618 context;

    protected class_897(class_5617.class_5618 context) { this.context = context; }

    public abstract class_2960 method_3931(T entity);

    public void method_3936(T entity, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) {
        // The game's base renderer draws only the name label, not a body.
        vertexConsumers.getBuffer(class_1921.method_23576(method_3931(entity))).quad("body", method_3931(entity), light, class_4608.field_21444);
    }
}
