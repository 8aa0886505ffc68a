// Stand-in for Minecraft 1.21.1's EntityModel (class_583).
package net.minecraft;

public abstract class class_583<T extends class_1297> extends class_3879 {
    protected class_583() { super(class_1921::method_23576); }
}
