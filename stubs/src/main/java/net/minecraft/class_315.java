// Stand-in for Minecraft 1.21.1's GameOptions (class_315): the attack key, the perspective and the damage tilt.
package net.minecraft;

public class class_315 {
    public final class_304 field_1886 = new class_304("key.attack", class_3675.class_307.field_1672, 0, "key.categories.gameplay");
    public class_5498 perspective = class_5498.field_26664;
    private final class_7172<Double> damageTiltStrength = new class_7172<>(1.0);

    public class_5498 method_31044() { return perspective; }
    public class_7172<Double> method_48974() { return damageTiltStrength; }
}
