// Stand-in for Minecraft 1.21.1's PlayerScreenHandler (class_1723): counts the content updates sent.
package net.minecraft;

public class class_1723 {
    public static final class_2960 field_21668 = class_2960.method_60656("textures/atlas/blocks.png");
    public int updatesSent;

    public void method_7623() { updatesSent++; }
}
