// Stand-in for Minecraft 1.21.1's BakedModel (class_1087): a model baked from a model file, known by its id.
package net.minecraft;

public record class_1087(class_2960 id, boolean builtin) {
    public class_809 method_4709() { return new class_809(); }
}
