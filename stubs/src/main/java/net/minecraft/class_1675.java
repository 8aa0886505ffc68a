// Stand-in for Minecraft 1.21.1's ProjectileUtil (class_1675): the entity nearest the start whose box the path crosses.
package net.minecraft;

import java.util.function.Predicate;

public class class_1675 {
    public static class_3966 method_18077(class_1937 world, class_1297 projectile, class_243 start, class_243 end, class_238 box, Predicate<class_1297> predicate) {
        class_3966 best = null;
        double bestDistance = Double.MAX_VALUE;
        for (class_1297 e : world.method_8335(projectile, box)) {
            if (!predicate.test(e)) continue;
            class_243 hit = e.method_5829().method_1014(0.3).clip(start, end);
            if (hit != null && start.method_1022(hit) < bestDistance) {
                bestDistance = start.method_1022(hit);
                best = new class_3966(e, hit);
            }
        }
        return best;
    }
}
