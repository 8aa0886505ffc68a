// Stand-in for Minecraft 1.21.1's RangedWeaponItem (class_1811): loading ammo and shooting a fan of projectiles.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_1811 extends class_1792 {
    public class_1811(class_1792.class_1793 settings) { super(settings); }

    /** Takes the projectiles for one shot: one per multishot arrow; creative, Infinity (plain arrows) and the client use none up. */
    protected static List<class_1799> method_57390(class_1799 weapon, class_1799 projectile, class_1309 shooter) {
        if (projectile.method_7960()) return List.of();
        // This stub counts multishot copies on any world, while Minecraft loads a single
        // projectile when the world is not a server world.
        int count = 1 + 2 * class_1890.level(shooter, class_1893.field_9108, weapon);
        List<class_1799> list = new ArrayList<>();
        class_1799 copy = projectile.method_7972();
        for (int k = 0; k < count; k++) {
            class_1799 source = k == 0 ? projectile : copy;
            boolean free = k > 0 || shooter instanceof class_1657 p && p.method_31549().field_7477 || !(shooter.method_37908() instanceof class_3218)
                    || source.method_31574(class_1802.field_8107) && class_1890.level(shooter, class_1893.field_9125, weapon) > 0;
            class_1799 one = source.method_46651(1);
            // This stub marks the copy with a plain field, where Minecraft sets the
            // intangible-projectile data component.
            if (free) one.intangible = true;
            else source.method_7934(1);
            list.add(one);
        }
        return list;
    }

    protected class_1676 method_57344(class_1937 world, class_1309 shooter, class_1799 weapon, class_1799 projectile, boolean critical) {
        class_1744 arrowItem = projectile.method_7909() instanceof class_1744 a ? a : (class_1744) class_1802.field_8107;
        class_1665 arrow = arrowItem.method_7702(world, projectile, shooter, weapon);
        if (critical) arrow.method_7439(true);
        return arrow;
    }

    protected int method_57345(class_1799 projectile) { return 1; }

    /**
     * Abstract in Minecraft; here it defaults to firing along the shooter's look with the yaw
     * offset added.
     */
    protected void method_7763(class_1309 shooter, class_1676 projectile, int index, float speed, float divergence, float yaw, class_1309 target) {
        projectile.method_24919(shooter, shooter.method_36455(), shooter.method_36454() + yaw, 0.0F, speed, divergence);
    }

    protected void method_57393(class_3218 world, class_1309 shooter, class_1268 hand, class_1799 stack, List<class_1799> projectiles,
                                float speed, float divergence, boolean critical, class_1309 target) {
        float spread = class_1890.method_60118(world, stack, shooter, 0.0F);
        float step = projectiles.size() == 1 ? 0.0F : 2.0F * spread / (projectiles.size() - 1);
        float start = ((projectiles.size() - 1) % 2) * step / 2.0F;
        float sign = 1.0F;
        for (int j = 0; j < projectiles.size(); j++) {
            class_1799 projectile = projectiles.get(j);
            if (projectile.method_7960()) continue;
            float yaw = start + sign * ((j + 1) / 2) * step;
            sign = -sign;
            class_1676 entity = method_57344(world, shooter, stack, projectile, critical);
            method_7763(shooter, entity, j, speed, divergence, yaw, target);
            world.method_8649(entity);
            stack.method_7970(method_57345(projectile), shooter, class_1309.method_56079(hand));
            if (stack.method_7960()) break;
        }
    }
}
