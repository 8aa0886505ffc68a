// Stand-in for Minecraft 1.21.1's EntityAttributes (class_5134): the attributes the mod and the host read.
package net.minecraft;

public class class_5134 {
    public static final class_6880<class_1320> field_23721 = entry("attack_damage");
    public static final class_6880<class_1320> field_23723 = entry("attack_speed");
    public static final class_6880<class_1320> field_23719 = entry("movement_speed");
    public static final class_6880<class_1320> field_47759 = entry("entity_interaction_range");
    public static final class_6880<class_1320> field_51577 = entry("sweeping_damage_ratio");

    /**
     * These entries carry no registry key here.
     */
    private static class_6880<class_1320> entry(String name) { return class_6880.method_40223(new class_1320(name)); }
}
