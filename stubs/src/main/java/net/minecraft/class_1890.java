// Stand-in for Minecraft 1.21.1's EnchantmentHelper (class_1890): enchantment levels read from stacks.
package net.minecraft;

import java.util.Map;

public class class_1890 {
    public static int method_8225(class_6880<class_1887> enchantment, class_1799 stack) {
        return stack.method_57825(class_9334.field_49633, Map.<class_6880<class_1887>, Integer>of()).getOrDefault(enchantment, 0);
    }
    /** The level of an enchantment by key, looked up in the entity's world registries. */
    public static int level(class_1297 entity, class_5321<class_1887> key, class_1799 stack) {
        return method_8225(entity.method_56673().method_30530(class_7924.field_41265).method_46747(key), stack);
    }
    /** Multishot spreads the projectiles over 10 degrees. */
    public static float method_60118(class_3218 world, class_1799 stack, class_1297 user, float base) {
        return level(user, class_1893.field_9108, stack) > 0 ? 10.0F : base;
    }
    /** Post-attack enchantment effects (thorns and the like): none of them is stood in for. */
    public static void method_60107(class_3218 world, class_1297 target, class_1282 source) { }
}
