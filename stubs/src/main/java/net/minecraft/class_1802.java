// Stand-in for Minecraft 1.21.1's Items (class_1802): the vanilla items the mod and the host use.
package net.minecraft;

public class class_1802 {
    public static final class_1792 field_8162 = register("air", new class_1792(new class_1792.class_1793()));
    public static final class_1792 field_8107 = register("arrow", new class_1744(new class_1792.class_1793()));
    /**
     * Spectral arrows use the arrow item class here, not Minecraft's spectral arrow item.
     */
    public static final class_1792 field_8236 = register("spectral_arrow", new class_1744(new class_1792.class_1793()));
    public static final class_1792 field_8102 = register("bow", new class_1753(new class_1792.class_1793().method_7895(384)));
    /**
     * Crossbow, trident, boots and stone are plain items here, not Minecraft's specialised item
     * classes.
     */
    public static final class_1792 field_8399 = register("crossbow", new class_1792(new class_1792.class_1793().method_7895(465)));
    public static final class_1792 field_8255 = register("shield", new class_1819(new class_1792.class_1793().method_7895(336)));
    public static final class_1792 field_8475 = register("iron_axe", new class_1743(new class_1792.class_1793().method_7895(250)));
    public static final class_1792 field_38746 = register("echo_shard", new class_1792(new class_1792.class_1793()));
    public static final class_1792 field_27022 = register("copper_ingot", new class_1792(new class_1792.class_1793()));
    public static final class_1792 field_8547 = register("trident", new class_1792(new class_1792.class_1793().method_7895(250)));
    public static final class_1792 field_8543 = register("stone", new class_1792(new class_1792.class_1793()));
    public static final class_1792 field_8660 = register("iron_boots", new class_1792(new class_1792.class_1793().method_7895(195)));

    private static class_1792 register(String id, class_1792 item) { return class_2378.method_10230(class_7923.field_41178, class_2960.method_60656(id), item); }
}
