// Stand-in for Minecraft 1.21.1's Identifier (class_2960): a namespace:path pair.
package net.minecraft;

public record class_2960(String namespace, String path) {
    /**
     * No character check here; Minecraft throws on an invalid id.
     */
    public static class_2960 method_60655(String namespace, String path) { return new class_2960(namespace, path); }
    public static class_2960 method_60656(String path) { return new class_2960("minecraft", path); }
    @Override public String toString() { return namespace + ":" + path; }
}
