// Stand-in for Minecraft 1.21.1's ParticleTypes (class_2398): the particles the mod spawns, named by their intermediary field.
package net.minecraft;

public class class_2398 {
    public static final class_2400 field_11207 = new class_2400("field_11207");
    public static final class_2400 field_11214 = new class_2400("field_11214");
    public static final class_2396<class_2392> field_11218 = new class_2396<>("field_11218");
    public static final class_2400 field_23190 = new class_2400("field_23190");
    public static final class_2400 field_28479 = new class_2400("field_28479");
    public static final class_2400 field_29644 = new class_2400("field_29644");
    public static final class_2400 field_38002 = new class_2400("field_38002");
    public static final class_2400 field_38908 = new class_2400("field_38908");
}
