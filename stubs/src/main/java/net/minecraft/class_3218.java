// Stand-in for Minecraft 1.21.1's ServerWorld (class_3218): a world of the integrated server, recording particles.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 {
    private final MinecraftServer server;
    /** Particle effects spawned, one entry per call. */
    public final List<class_2394> particles = new ArrayList<>();

    public class_3218(MinecraftServer server, class_5321<class_1937> key) { super(false, key); this.server = server; }

    @Override public MinecraftServer method_8503() { return server; }
    /**
     * Only records the particle and returns count; Minecraft returns how many players it reached.
     */
    public <T extends class_2394> int method_14199(T particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        particles.add(particle);
        return count;
    }
    public class_1297 method_14190(UUID uuid) {
        for (class_1297 e : entities()) if (e.method_5667().equals(uuid)) return e;
        return null;
    }
    @Override
    public List<class_3222> method_18456() { return all(class_3222.class); }
}
