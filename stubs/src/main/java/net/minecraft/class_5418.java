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
}
