// Stand-in for Minecraft 1.21.1's BoatEntity (class_1690): a vehicle, not a living entity; each hit adds ten times
// its damage to the wobble, and past 40 the boat breaks.
package net.minecraft;

public class class_1690 extends class_1297 {
    public float damageWobbleStrength;

    public class_1690(class_1299<? extends class_1690> type, class_1937 world) { super(type, world); }

    @Override
    public boolean method_5643(class_1282 source, float amount) {
        if (method_37908().field_9236 || method_31481()) return true;
        if (method_5655()) return false;
        // Minecraft: creative attackers break it instantly.
        damageWobbleStrength += amount * 10.0F;
        if (damageWobbleStrength > 40.0F) method_31472();
        return true;
    }
}
