// Stand-in for Minecraft 1.21.1's ModelTransformation (class_809): no display transformations are read, so each is identity.
package net.minecraft;

public class class_809 {
    public class_804 method_3503(class_811 mode) { return class_804.field_4284; }
}
