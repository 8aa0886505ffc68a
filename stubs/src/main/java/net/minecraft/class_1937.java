// Stand-in for Minecraft 1.21.1's World (class_1937): entities in a list, solid blocks in a map, and the sounds
// played recorded in a list; no physics beyond boxes against solid blocks.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public abstract class class_1937 {
    public final boolean field_9236;
    private final class_5321<class_1937> key;
    private final List<class_1297> entities = new ArrayList<>();
    private final Map<class_2338, class_2680> blocks = new HashMap<>();
    private final class_5819 random = new class_5819(0);
    private final class_8109 damageSources = new class_8109();
    private static final class_5455 REGISTRIES = new class_5455().add(class_1893.createRegistry(), class_7924.field_41265);
    /** Sounds played, in order. */
    public final List<class_3414> sounds = new ArrayList<>();

    protected class_1937(boolean isClient, class_5321<class_1937> key) { field_9236 = isClient; this.key = key; }

    public class_5321<class_1937> method_27983() { return key; }
    public class_5455 method_30349() { return REGISTRIES; }
    public class_8109 method_48963() { return damageSources; }
    public class_5819 method_8409() { return random; }
    /**
     * Null here for every world; Minecraft gives the running server on server worlds.
     */
    public net.minecraft.server.MinecraftServer method_8503() { return null; }

    public class_2680 method_8320(class_2338 pos) { return blocks.getOrDefault(pos, class_2246.field_10124.method_9564()); }
    /**
     * True here even for an unchanged state, with no block updates, unlike Minecraft.
     */
    public boolean method_8501(class_2338 pos, class_2680 state) {
        if (state.method_26215()) blocks.remove(pos); else blocks.put(pos, state);
        return true;
    }
    /** Whether no solid block overlaps the box. */
    public boolean method_8587(class_1297 entity, class_238 box) {
        // Counts only whole solid cubes, not Minecraft's collision shapes or entities.
        for (Map.Entry<class_2338, class_2680> e : blocks.entrySet()) {
            if (e.getValue().method_26204().solid && new class_238(e.getKey()).method_994(box)) return false;
        }
        return true;
    }
    /** The first solid block on the segment, or null. */
    public class_3965 raycastBlock(class_243 from, class_243 to) {
        class_3965 best = null;
        for (Map.Entry<class_2338, class_2680> e : blocks.entrySet()) {
            if (!e.getValue().method_26204().solid) continue;
            class_243 hit = new class_238(e.getKey()).clip(from, to);
            if (hit != null && (best == null || from.method_1022(hit) < from.method_1022(best.method_17784()))) best = new class_3965(hit);
        }
        return best;
    }

    public boolean method_8649(class_1297 entity) {
        // Always succeeds here, adding the entity again if already present.
        entity.setWorld(this);
        entities.add(entity);
        return true;
    }
    public void removeEntity(class_1297 entity) { entities.remove(entity); }
    public List<class_1297> entities() { return List.copyOf(entities); }
    public List<class_1297> method_8335(class_1297 except, class_238 box) {
        return method_8390(class_1297.class, box, e -> e != except);
    }
    public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> predicate) {
        List<T> found = new ArrayList<>();
        for (class_1297 e : entities) {
            if (type.isInstance(e) && !e.method_31481() && e.method_5829().method_994(box) && predicate.test(type.cast(e))) found.add(type.cast(e));
        }
        return found;
    }
    /**
     * Keeps living entities here; Minecraft's filter drops spectators instead.
     */
    public <T extends class_1297> List<T> method_18467(Class<T> type, class_238 box) { return method_8390(type, box, class_1297::method_5805); }
    public List<? extends class_1657> method_18456() { return all(class_1657.class); }
    /** Every entity of a class in the world, wherever it is. */
    protected <T extends class_1297> List<T> all(Class<T> type) {
        return entities.stream().filter(e -> type.isInstance(e) && !e.method_31481()).map(type::cast).toList();
    }

    /**
     * Only records the sound; position, category, volume and pitch go unused.
     */
    public void method_43128(class_1657 except, double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch) { sounds.add(sound); }
    public void method_60511(class_1657 except, double x, double y, double z, class_6880<class_3414> sound, class_3419 category, float volume, float pitch) { sounds.add(sound.comp_349()); }
    public void method_8396(class_1657 except, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch) { sounds.add(sound); }

    /** One tick of every entity in the world. */
    public void tick() {
        for (class_1297 e : List.copyOf(entities)) if (!e.method_31481()) e.method_5773();
    }
}
