// Stand-in for Minecraft 1.21.1's Sprite (class_1058): a texture in an atlas.
package net.minecraft;

public record class_1058(class_2960 atlas, class_2960 texture) {
    /** Quads drawn through the returned consumer carry this sprite's texture. */
    public class_4588 method_24108(class_4588 consumer) {
        return (part, ignored, light, overlay) -> consumer.quad(part, texture, light, overlay);
    }
}
