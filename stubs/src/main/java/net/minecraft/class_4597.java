// Stand-in for Minecraft 1.21.1's VertexConsumerProvider (class_4597): a consumer per render layer. The
// stand-in's Recorder keeps every quad drawn, for what a player would see.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public interface class_4597 {
    class_4588 getBuffer(class_1921 layer);

    record Quad(class_1921 layer, String part, class_2960 texture, int light, int overlay) { }

    class Recorder implements class_4597 {
        public final List<Quad> quads = new ArrayList<>();

        @Override public class_4588 getBuffer(class_1921 layer) {
            return (part, texture, light, overlay) -> quads.add(new Quad(layer, part, texture, light, overlay));
        }
    }
}
