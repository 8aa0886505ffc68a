// Stand-in for Minecraft 1.21.1's ShulkerBulletEntity (class_1678): only its type is checked.
package net.minecraft;

public class class_1678 extends class_1676 {
    public class_1678(class_1299<? extends class_1678> type, class_1937 world) { super(type, world); }
}
