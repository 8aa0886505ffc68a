// Stand-in for Minecraft 1.21.1's MemoryModuleType (class_4140): the memories the mod forgets.
package net.minecraft;

import java.util.UUID;

public record class_4140<U>(String name) {
    public static final class_4140<UUID> field_22333 = new class_4140<>("angry_at");
    public static final class_4140<class_1309> field_22355 = new class_4140<>("attack_target");
    public static final class_4140<Boolean> field_30243 = new class_4140<>("universal_anger");
}
