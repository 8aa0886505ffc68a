/*
 * Draws a weapon item with one of two models: inHandModel for four hand display modes and
 * baseModel otherwise, each fetched as an "inventory" variant from the client's model manager. It
 * applies the model's own transform for the display mode, shifts by -0.5 on each axis, and passes
 * the model to the item renderer's private renderModelLists through cached reflection. If that
 * method cannot be found or invoked, nothing is drawn and no error is raised.
 */
package sheeta.spatialrelics.client.render;

import java.lang.reflect.Method;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.BuiltinItemRendererRegistry;
import net.minecraft.class_1087;
import net.minecraft.class_1091;
import net.minecraft.class_1723;
import net.minecraft.class_1799;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_811;
import net.minecraft.class_918;

/**
 * Simple dynamic renderer that draws a custom weapon model by invoking the
 * Minecraft item renderer directly, using a separate model when held in hand.
 */
@Environment(EnvType.CLIENT)
public class HandheldBladeRenderer implements BuiltinItemRendererRegistry.DynamicItemRenderer {

    private final class_2960 baseModel;
    private final class_2960 inHandModel;

    /**
     * Shared by all instances. It stays null after a failed lookup, so the lookup is tried again
     * on every render.
     */
    private static Method renderModelLists;

    public HandheldBladeRenderer(class_2960 baseModel, class_2960 inHandModel) {
        this.baseModel = baseModel;
        this.inHandModel = inHandModel;
    }

    @Override
    public void render(class_1799 stack, class_811 mode, class_4587 matrices,
            class_4597 vertexConsumers, int light, int overlay) {
        class_310 minecraft = class_310.method_1551();
        class_1087 model = minecraft.method_1554()
                .method_4742(new class_1091(selectModel(mode), "inventory"));

        // Only field_4321 and field_4323 count as left hand; both modes also select inHandModel
        // below.
        boolean leftHand = mode == class_811.field_4321 || mode == class_811.field_4323;

        matrices.method_22903();
        model.method_4709().method_3503(mode).method_23075(leftHand, matrices);
        // Applied after the display transform, so the half-block offset happens in the already
        // transformed space.
        matrices.method_22904(-0.5, -0.5, -0.5);

        class_918 itemRenderer = minecraft.method_1480();
        Method renderMethod = getRenderModelLists();
        if (renderMethod != null) {
            boolean foil = stack.method_7958();
            // The render type and buffer are only built when the reflective method exists, using
            // atlas field_21668 and the stack's glint flag.
            class_1921 renderType = class_1921.method_23576(class_1723.field_21668);
            class_4588 consumer = class_918.method_23181(vertexConsumers, renderType, true, foil);
            // Reflection failures, including exceptions thrown inside renderModelLists, are
            // swallowed, so that frame draws nothing and the pop below still runs.
            try {
                renderMethod.invoke(itemRenderer, model, stack, light, overlay, matrices, consumer);
            } catch (ReflectiveOperationException ignored) {
            }
        }

        matrices.method_22909();
    }

    /**
     * The four hand modes map to the in-hand model, and every other display mode falls back to the
     * base model.
     */
    private class_2960 selectModel(class_811 mode) {
        return switch (mode) {
            case field_4321, field_4322, field_4323, field_4320 -> inHandModel;
            default -> baseModel;
        };
    }

    private static Method getRenderModelLists() {
        if (renderModelLists != null) {
            return renderModelLists;
        }
        // The lookup matches the declared name and exact parameter types on class_918 only, not on
        // its superclasses, then makes the method accessible before caching it.
        try {
            Method method = class_918.class.getDeclaredMethod(
                    "renderModelLists",
                    class_1087.class,
                    class_1799.class,
                    int.class,
                    int.class,
                    class_4587.class,
                    class_4588.class);
            method.setAccessible(true);
            renderModelLists = method;
            return method;
        } catch (ReflectiveOperationException ignored) {
            return null;
        }
    }
}
