// Stand-in for Minecraft 1.21.1's Blocks (class_2246): the blocks the mod and the host use.
package net.minecraft;

public class class_2246 {
    public static final class_2248 field_10124 = new class_2248("air", false);
    public static final class_2248 field_10340 = new class_2248("stone", true);
    public static final class_2248 field_10343 = new class_2248("cobweb", false);
    public static final class_2248 field_23261 = new class_2248("lodestone", true);
}
