// Stand-in for Minecraft 1.21.1's ArrowItem (class_1744): creates the arrow entity a bow fires.
package net.minecraft;

public class class_1744 extends class_1792 {
    public class_1744(class_1792.class_1793 settings) { super(settings); }

    public class_1665 method_7702(class_1937 world, class_1799 stack, class_1309 shooter, class_1799 weapon) {
        class_1665 arrow = this == class_1802.field_8236 ? new class_1679(class_1299.field_6135, world) : new class_1667(class_1299.field_6122, world);
        arrow.method_7432(shooter);
        arrow.method_5814(shooter.method_23317(), shooter.method_23320() - 0.1, shooter.method_23321());
        arrow.pickupStack = stack.method_46651(1);
        // Ammo that was not used up makes an arrow only a creative player can pick up.
        if (stack.intangible) arrow.pickupAllowed = false;
        return arrow;
    }
}
