// Stand-in for Minecraft 1.21.1's SnowballEntity (class_1680): only its type is checked.
package net.minecraft;

public class class_1680 extends class_1676 {
    public class_1680(class_1299<? extends class_1680> type, class_1937 world) { super(type, world); }
}
