// Stand-in for Minecraft 1.21.1's MinecraftClient (class_310): the client singleton with its local player, world,
// options, renderers and an integrated server; its tick runs queued tasks, ticks the world and fires ClientTickEvents.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.server.MinecraftServer;

public class class_310 implements Executor {
    private static final class_310 INSTANCE = new class_310();
    public class_746 field_1724;
    public class_638 field_1687;
    public final class_315 field_1690 = new class_315();
    public MinecraftServer server;
    public class_636 field_1761 = new class_636(this);
    private final class_1092 bakedModelManager = new class_1092();
    private final class_918 itemRenderer = new class_918(new class_763(bakedModelManager));
    private final class_5599 entityModelLoader = new class_5599();
    public final class_759 heldItemRenderer = new class_759(this, itemRenderer);
    public final class_765 lightmap = new class_765(this);
    public final class_4184 camera = new class_4184();
    private final List<Runnable> tasks = new ArrayList<>();

    public static class_310 method_1551() { return INSTANCE; }
    public class_918 method_1480() { return itemRenderer; }
    public class_1092 method_1554() { return bakedModelManager; }
    public class_5599 method_31974() { return entityModelLoader; }

    @Override public void execute(Runnable task) { tasks.add(task); }

    /**
     * Runs queued tasks inside the tick, between the start and end tick events; the game's client
     * runs its tasks from its render loop instead.
     */
    public void tick() {
        ClientTickEvents.START_CLIENT_TICK.invoker().onStartTick(this);
        List<Runnable> now = new ArrayList<>(tasks);
        tasks.clear();
        now.forEach(Runnable::run);
        if (field_1687 != null) field_1687.tick();
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }
}
