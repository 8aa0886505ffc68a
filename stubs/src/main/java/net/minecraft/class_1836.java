// Stand-in for Minecraft 1.21.1's TooltipType (class_1836).
package net.minecraft;

public interface class_1836 {
    class_1836 field_41070 = new class_1836() { };
    class_1836 field_41071 = new class_1836() { };
}
