// Stand-in for Minecraft 1.21.1's BowItem (class_1753): drawn with use, fires on release after enough pull.
package net.minecraft;

import java.util.List;

public class class_1753 extends class_1811 {
    public class_1753(class_1792.class_1793 settings) { super(settings); }

    public static float method_7770(int useTicks) {
        float f = useTicks / 20.0F;
        f = (f * f + f * 2.0F) / 3.0F;
        return Math.min(f, 1.0F);
    }

    @Override
    public void method_7840(class_1799 stack, class_1937 world, class_1309 user, int remainingUseTicks) {
        if (!(user instanceof class_1657 player)) return;
        class_1799 ammo = player.method_18808(stack);
        if (ammo.method_7960()) return;
        float pull = method_7770(method_7881(stack, user) - remainingUseTicks);
        if (pull < 0.1) return;
        List<class_1799> projectiles = method_57390(stack, ammo, player);
        if (world instanceof class_3218 serverWorld && !projectiles.isEmpty()) {
            // Unlike Minecraft's bow, no sound is played and no use statistic is counted after the
            // shot.
            method_57393(serverWorld, player, player.method_6058(), stack, projectiles, pull * 3.0F, 1.0F, pull == 1.0F, null);
        }
    }

    @Override public int method_7881(class_1799 stack, class_1309 user) { return 72000; }
    @Override public class_1839 method_7853(class_1799 stack) { return class_1839.field_8953; }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        if (!user.method_31549().field_7477 && user.method_18808(stack).method_7960()) return class_1271.method_22431(stack);
        user.method_6019(hand);
        return class_1271.method_22428(stack);
    }
}
