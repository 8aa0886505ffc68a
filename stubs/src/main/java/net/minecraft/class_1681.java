// Stand-in for Minecraft 1.21.1's EggEntity (class_1681): only its type is checked.
package net.minecraft;

public class class_1681 extends class_1676 {
    public class_1681(class_1299<? extends class_1681> type, class_1937 world) { super(type, world); }
}
