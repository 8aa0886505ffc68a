// Stand-in for Minecraft 1.21.1's MinecraftServer: the integrated server's worlds, task queue and tick.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1937;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5321;
import net.minecraft.class_7924;

public class MinecraftServer implements Executor {
    public static final class_5321<class_1937> OVERWORLD = class_5321.method_29179(class_7924.field_41223, class_2960.method_60656("overworld"));
    public static final class_5321<class_1937> NETHER = class_5321.method_29179(class_7924.field_41223, class_2960.method_60656("the_nether"));
    private final Map<class_5321<class_1937>, class_3218> worlds = new LinkedHashMap<>();
    private final List<Runnable> tasks = new ArrayList<>();
    public int ticks;

    public MinecraftServer() {
        // Only the overworld and the nether exist here, while the game also creates the end.
        worlds.put(OVERWORLD, new class_3218(this, OVERWORLD));
        worlds.put(NETHER, new class_3218(this, NETHER));
    }

    public Iterable<class_3218> method_3738() { return worlds.values(); }
    public class_3218 method_3847(class_5321<class_1937> key) { return worlds.get(key); }
    public class_3218 method_30002() { return worlds.get(OVERWORLD); }
    public List<class_3222> players() {
        List<class_3222> players = new ArrayList<>();
        for (class_3218 world : worlds.values()) players.addAll(world.method_18456());
        return players;
    }

    /** Queued to run at the start of the next tick. */
    @Override public void execute(Runnable task) { tasks.add(task); }
    public void method_40000(Runnable task) { task.run(); }
    public class_3222 player(java.util.UUID uuid) {
        for (class_3222 p : players()) if (p.method_5667().equals(uuid)) return p;
        return null;
    }

    public void tick() {
        ServerTickEvents.START_SERVER_TICK.invoker().onStartTick(this);
        // Queued tasks run inside tick here, while the game runs them in its task loop between
        // ticks.
        List<Runnable> now = new ArrayList<>(tasks);
        tasks.clear();
        now.forEach(Runnable::run);
        for (class_3218 world : worlds.values()) world.tick();
        // The counter rises after the worlds tick here, while the game raises it at the start of
        // its tick.
        ticks++;
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
    }
}
