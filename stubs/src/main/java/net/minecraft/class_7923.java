// Stand-in for Minecraft 1.21.1's Registries (class_7923): the static registries the mod registers into.
package net.minecraft;

public class class_7923 {
    public static final class_2348<class_1792> field_41178 = new class_2348<>(class_7924.field_41197);
    public static final class_2348<class_1299<?>> field_41177 = new class_2348<>(class_7924.field_41266);
}
