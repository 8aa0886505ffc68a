// Stand-in for Minecraft 1.21.1's RenderLayer (class_1921): a named layer over a texture.
package net.minecraft;

public record class_1921(String name, class_2960 texture) {
    public static class_1921 method_23576(class_2960 texture) { return new class_1921("entity_cutout", texture); }
    public static class_1921 method_23572(class_2960 texture) { return new class_1921("entity_solid", texture); }
}
