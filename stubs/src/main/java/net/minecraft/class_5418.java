// Stand-in for Minecraft 1.21.1's AbstractPiglinEntity (class_5418): an angerable mob with brain memories.
package net.minecraft;

import java.util.UUID;

public class class_5418 extends class_1308 implements class_5354 {
    private UUID angryAt;
    public class_1657 attackingPlayer;

    public class_5418(class_1299<? extends class_5418> type, class_1937 world) { super(type, world); }
    public UUID method_29508() { return angryAt; }
    public void method_29513(UUID uuid) { angryAt = uuid; }
    @Override public void method_29505(class_1657 player) { attackingPlayer = player; }

    /** A piglin hurt by a non-piglin makes itself and the piglins within 16 blocks angry at the attacker. */
    @Override
    public boolean method_5643(class_1282 source, float amount) {
        boolean hurt = super.method_5643(source, amount);
        if (hurt && source.method_5529() instanceof class_1309 attacker && !(attacker instanceof class_5418)) {
            for (class_5418 piglin : method_37908().method_18467(class_5418.class, method_5829().method_1014(16.0))) {
                piglin.method_18868().method_18878(class_4140.field_22333, attacker.method_5667());
            }
        }
        return hurt;
    }
}
