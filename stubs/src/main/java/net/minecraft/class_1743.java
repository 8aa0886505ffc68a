// Stand-in for Minecraft 1.21.1's AxeItem (class_1743): an axe hit disables a raised shield.
package net.minecraft;

public class class_1743 extends class_1792 {
    public class_1743(class_1792.class_1793 settings) { super(settings); }
}
