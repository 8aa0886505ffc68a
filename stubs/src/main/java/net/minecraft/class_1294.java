// Stand-in for Minecraft 1.21.1's StatusEffects (class_1294): the effects the mod uses, as registry entries.
package net.minecraft;

public class class_1294 {
    public static final class_6880<class_1291> field_38092 = entry("darkness", 22);
    public static final class_6880<class_1291> field_5907 = entry("resistance", 0);
    public static final class_6880<class_1291> field_5909 = entry("slowness", 0);
    public static final class_6880<class_1291> field_5920 = entry("wither", 0);

    private static class_6880<class_1291> entry(String id, int fadeTicks) { return class_6880.method_40223(new class_1291(class_2960.method_60656(id), fadeTicks)); }
}
