// Stand-in for Minecraft 1.21.1's SpriteIdentifier (class_4730): an atlas and a texture in it.
package net.minecraft;

public record class_4730(class_2960 atlas, class_2960 texture) {
    public class_2960 method_24144() { return atlas; }
    public class_1058 method_24148() { return new class_1058(atlas, texture); }
}
