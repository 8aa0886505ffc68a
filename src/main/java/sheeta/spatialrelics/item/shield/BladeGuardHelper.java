/*
 * Keeps a blade's use mode as a single byte under "sr_blade_use_mode" in the stack's
 * class_9334.field_49628 component: 0 for none, 1 for guard, 2 for iaido. Readers treat a stack
 * without the component as mode 0. Writers edit the tag and store it back through method_57379.
 */
package sheeta.spatialrelics.item.shield;

import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

public final class BladeGuardHelper {

    private static final String KEY_USE_MODE = "sr_blade_use_mode";
    private static final byte MODE_NONE = 0;
    private static final byte MODE_GUARD = 1;
    private static final byte MODE_IAIDO = 2;

    private BladeGuardHelper() {}

    public static void setGuardMode(class_1799 stack) {
        setMode(stack, MODE_GUARD);
    }

    public static void setIaidoMode(class_1799 stack) {
        setMode(stack, MODE_IAIDO);
    }

    public static boolean isGuardMode(class_1799 stack) {
        return getMode(stack) == MODE_GUARD;
    }

    public static boolean isIaidoMode(class_1799 stack) {
        return getMode(stack) == MODE_IAIDO;
    }

    public static void clearMode(class_1799 stack) {
        // The tag is stored back only when the key existed, so a stack with no mode is left
        // unchanged.
        class_9279 nbtComponent = stack.method_57825(class_9334.field_49628, class_9279.field_49302);
        class_2487 tag = nbtComponent.method_57461();
        if (tag.method_10545(KEY_USE_MODE)) {
            tag.method_10551(KEY_USE_MODE);
            stack.method_57379(class_9334.field_49628, class_9279.method_57456(tag));
        }
    }

    /**
     * The mode is kept only while the stack is selected, its holder is using an item, and the
     * active stack is this same instance (a reference check, not an equality check); otherwise it
     * is cleared.
     */
    public static void clearIfNotUsing(class_1309 entity, class_1799 stack, boolean isSelected) {
        if (!isSelected || !entity.method_6115() || entity.method_6030() != stack) {
            clearMode(stack);
        }
    }

    private static byte getMode(class_1799 stack) {
        class_9279 component = stack.method_57824(class_9334.field_49628);
        if (component == null) {
            return MODE_NONE;
        }

        return component.method_57463().method_10571(KEY_USE_MODE);
    }

    private static void setMode(class_1799 stack, byte mode) {
        class_9279 nbtComponent = stack.method_57825(class_9334.field_49628, class_9279.field_49302);
        class_2487 tag = nbtComponent.method_57461();
        tag.method_10567(KEY_USE_MODE, mode);
        stack.method_57379(class_9334.field_49628, class_9279.method_57456(tag));
    }
}
