// Stand-in for Minecraft 1.21.1's Item (class_1792): settings and the default behaviour of each item hook.
package net.minecraft;

import java.util.List;

public class class_1792 implements class_1935 {
    public final int maxCount;
    public final int maxDamage;
    public final boolean fireproof;
    public final class_9285 attributeModifiers;

    public class_1792(class_1793 settings) {
        // A damageable item is quietly forced to a stack size of 1 here; Minecraft rejects
        // settings that give both durability and a larger stack size with an exception.
        maxCount = settings.maxDamage > 0 ? 1 : settings.maxCount;
        maxDamage = settings.maxDamage;
        fireproof = settings.fireproof;
        attributeModifiers = settings.attributeModifiers;
    }

    @Override public class_1792 method_8389() { return this; }
    public String method_7876() {
        class_2960 id = class_7923.field_41178.method_10221(this);
        // A slash in the path stays in the key here, where Minecraft turns it into a dot.
        return id == null ? "item.unregistered" : "item." + id.namespace() + "." + id.path();
    }
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) { return class_1271.method_22430(user.method_5998(hand)); }
    public class_1269 method_7884(class_1838 context) { return class_1269.field_5811; }
    public class_1839 method_7853(class_1799 stack) { return class_1839.field_8952; }
    public int method_7881(class_1799 stack, class_1309 user) { return 0; }
    public void method_7840(class_1799 stack, class_1937 world, class_1309 user, int remainingUseTicks) { }
    public void method_7852(class_1937 world, class_1309 user, class_1799 stack, int remainingUseTicks) { }
    public void method_7888(class_1799 stack, class_1937 world, class_1297 entity, int slot, boolean selected) { }
    public void method_7851(class_1799 stack, class_9635 context, List<class_2561> tooltip, class_1836 type) { }
    public boolean method_7870(class_1799 stack) { return maxCount == 1 && maxDamage > 0; }
    public int method_7837() { return 0; }
    public boolean method_7878(class_1799 stack, class_1799 ingredient) { return false; }
    public boolean method_7873(class_1799 stack, class_1309 target, class_1309 attacker) { return false; }
    public void method_59978(class_1799 stack, class_1309 target, class_1309 attacker) { }
    public boolean method_7879(class_1799 stack, class_1937 world, class_2680 state, class_2338 pos, class_1309 miner) { return false; }
    /**
     * Always 1 for every item here, whereas Minecraft reads the stack's tool component, so tools
     * mine their blocks faster.
     */
    public float method_58404(class_1799 stack, class_2680 state) { return 1.0F; }

    @Override public String toString() { return method_7876(); }

    /** Settings. */
    public static class class_1793 {
        int maxCount = 64;
        int maxDamage;
        boolean fireproof;
        class_9285 attributeModifiers = class_9285.field_49326;

        public class_1793 method_7889(int count) { maxCount = count; return this; }
        public class_1793 method_7895(int damage) { maxDamage = damage; maxCount = 1; return this; }
        public class_1793 method_24359() { fireproof = true; return this; }
        public class_1793 method_57348(class_9285 modifiers) { attributeModifiers = modifiers; return this; }
    }

    /** TooltipContext. */
    public interface class_9635 {
        class_9635 field_51353 = new class_9635() { };
    }
}
