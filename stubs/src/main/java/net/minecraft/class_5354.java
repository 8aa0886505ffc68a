// Stand-in for Minecraft 1.21.1's Angerable (class_5354): a mob that can be angry at an entity.
package net.minecraft;

import java.util.UUID;

public interface class_5354 {
    UUID method_29508();
    void method_29513(UUID uuid);
    class_1309 method_5968();
    void method_5980(class_1309 target);
    void method_6015(class_1309 attacker);
    void method_29505(class_1657 player);

    default void method_29922() {
        method_6015(null);
        method_29513(null);
        method_5980(null);
    }
}
