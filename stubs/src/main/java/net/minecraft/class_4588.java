// Stand-in for Minecraft 1.21.1's VertexConsumer (class_4588): receives the quads a model part draws.
package net.minecraft;

public interface class_4588 {
    /** One drawn quad of a model part, with its texture, light and overlay. */
    void quad(String part, class_2960 texture, int light, int overlay);
}
