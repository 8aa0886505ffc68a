// Stand-in for Minecraft 1.21.1's DamageSources (class_8109): factories of damage sources.
package net.minecraft;

public class class_8109 {
    /**
     * Each source is named by a plain string here, while the game looks its damage type up in the
     * world's registry.
     */
    public class_1282 method_48802(class_1657 player) { return new class_1282("player_attack", player, player, null); }
    public class_1282 method_48812(class_1309 mob) { return new class_1282("mob_attack", mob, mob, null); }
    public class_1282 method_48821(class_1297 source) { return new class_1282("sonic_boom", source, source, null); }
    public class_1282 method_48830() { return new class_1282("generic", null, null, null); }
    public class_1282 method_48811(class_1297 arrow, class_1297 owner) { return new class_1282("arrow", arrow, owner, null); }
    public class_1282 method_48815(class_1297 trident, class_1297 owner) { return new class_1282("trident", trident, owner, null); }
}
