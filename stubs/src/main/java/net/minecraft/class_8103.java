// Stand-in for Minecraft 1.21.1's DamageTypeTags (class_8103): the damage type tags the mod and the host test.
package net.minecraft;

import java.util.Set;

public class class_8103 {
    /**
     * Fixed members, unlike the game, which loads tag members from data packs.
     */
    public static final class_6862<String> field_43116 = new class_6862<>(class_2960.method_60656("bypasses_shield"), Set.of("sonic_boom", "out_of_world", "generic_kill"));
    public static final class_6862<String> field_42242 = new class_6862<>(class_2960.method_60656("bypasses_invulnerability"), Set.of("out_of_world", "generic_kill"));
    public static final class_6862<String> field_42247 = new class_6862<>(class_2960.method_60656("is_projectile"), Set.of("arrow", "trident", "thrown"));
}
