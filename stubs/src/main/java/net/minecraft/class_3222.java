// Stand-in for Minecraft 1.21.1's ServerPlayerEntity (class_3222): the server's side of a player.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    public final MinecraftServer server;

    public class_3222(MinecraftServer server, class_3218 world) { super(world); this.server = server; }

    /** Teleport, moving the player to another world when it differs. */
    public void method_14251(class_3218 world, double x, double y, double z, float yaw, float pitch) {
        if (world != method_37908()) {
            method_37908().removeEntity(this);
            world.method_8649(this);
        }
        method_5814(x, y, z);
        method_36456(yaw);
        method_36457(pitch);
    }
}
