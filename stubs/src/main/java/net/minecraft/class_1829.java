// Stand-in for Minecraft 1.21.1's SwordItem (class_1829): attack attributes, wear on hits, fast on cobwebs.
package net.minecraft;

public class class_1829 extends class_1831 {
    public class_1829(class_1832 material, class_1792.class_1793 settings) { super(material, settings); }

    public static class_9285 method_57394(class_1832 material, int baseAttackDamage, float attackSpeed) {
        return class_9285.method_57480()
                .method_57487(class_5134.field_23721, new class_1322(class_2960.method_60656("base_attack_damage"), baseAttackDamage + material.method_8028(), class_1322.class_1323.field_6328), class_9274.field_49217)
                .method_57487(class_5134.field_23723, new class_1322(class_2960.method_60656("base_attack_speed"), attackSpeed, class_1322.class_1323.field_6328), class_9274.field_49217)
                .method_57486();
    }
    @Override public boolean method_7873(class_1799 stack, class_1309 target, class_1309 attacker) { return true; }
    @Override public void method_59978(class_1799 stack, class_1309 target, class_1309 attacker) { stack.method_7970(1, attacker, class_1304.field_6173); }
    /**
     * Minecraft also mines sword-efficient blocks at 1.5.
     */
    @Override public float method_58404(class_1799 stack, class_2680 state) { return state.method_27852(class_2246.field_10343) ? 15.0F : 1.0F; }
    @Override public boolean method_7879(class_1799 stack, class_1937 world, class_2680 state, class_2338 pos, class_1309 miner) {
        // Wears 1 per block here; Minecraft wears swords 2, and not on blocks that break
        // instantly.
        stack.method_7970(1, miner, class_1304.field_6173);
        return true;
    }
}
