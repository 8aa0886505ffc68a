// Stand-in for Minecraft 1.21.1's DefaultedRegistry (class_2348).
package net.minecraft;

public class class_2348<T> extends class_2378<T> {
    public class_2348(class_5321<? extends class_2378<T>> key) { super(key); }
}
