// Stand-in for Minecraft 1.21.1's ToolMaterial (class_1832).
package net.minecraft;

public interface class_1832 {
    int method_8025();
    int method_8026();
    float method_8028();
}
