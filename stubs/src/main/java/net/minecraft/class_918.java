// Stand-in for Minecraft 1.21.1's ItemRenderer (class_918): draws an item's model (or its builtin renderer) and
// records each item it draws, with the model, the mode and the matrix it was drawn with.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix4f;

import net.fabricmc.fabric.api.client.rendering.v1.BuiltinItemRendererRegistry;

public class class_918 {
    private final class_763 field_4732;
    public final List<Rendered> rendered = new ArrayList<>();

    public record Rendered(class_1799 stack, class_811 mode, class_1087 model, Matrix4f matrix) { }

    public class_918(class_763 models) { field_4732 = models; }

    public class_1087 method_4019(class_1799 stack, class_1937 world, class_1309 entity, int seed) { return field_4732.method_3308(stack); }

    /**
     * The leftHanded argument is unused, and no display transformation or centring offset is
     * applied here, unlike the game.
     */
    public void method_23179(class_1799 stack, class_811 mode, boolean leftHanded, class_4587 matrices, class_4597 vertexConsumers, int light, int overlay, class_1087 model) {
        if (stack.method_7960()) return;
        rendered.add(new Rendered(stack, mode, model, new Matrix4f(matrices.peek())));
        BuiltinItemRendererRegistry.DynamicItemRenderer builtin = BuiltinItemRendererRegistry.INSTANCE.get(stack.method_7909());
        if (model.builtin() && builtin != null) {
            builtin.render(stack, mode, matrices, vertexConsumers, light, overlay);
        } else {
            method_23181(vertexConsumers, class_1921.method_23576(class_1723.field_21668), true, stack.method_7958()).quad("item", model.id(), light, overlay);
        }
    }

    /**
     * The solid and glint arguments are ignored here, while the game adds a glint layer when glint
     * is true.
     */
    public static class_4588 method_23181(class_4597 provider, class_1921 layer, boolean solid, boolean glint) { return provider.getBuffer(layer); }
    public static class_4588 method_29711(class_4597 provider, class_1921 layer, boolean solid, boolean glint) { return provider.getBuffer(layer); }
}
