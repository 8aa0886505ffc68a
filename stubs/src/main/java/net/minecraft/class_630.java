// Stand-in for Minecraft 1.21.1's ModelPart (class_630): a named part with rotations and children; rendering
// sends one quad per part to the consumer.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_630 {
    public final String name;
    public float field_3654, field_3675, field_3674;
    private final Map<String, class_630> children = new LinkedHashMap<>();

    public class_630(String name, String... children) {
        this.name = name;
        for (String child : children) this.children.put(child, new class_630(child));
    }
    public class_630 method_32086(String name) { return children.get(name); }
    /**
     * Ignores the matrices and visibility here; Minecraft draws each cuboid.
     */
    public void method_22698(class_4587 matrices, class_4588 consumer, int light, int overlay) {
        consumer.quad(name, null, light, overlay);
        for (class_630 child : children.values()) child.method_22698(matrices, consumer, light, overlay);
    }
}
