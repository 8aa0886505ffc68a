// Stand-in for Minecraft 1.21.1's EntityType (class_1299): a factory, a spawn group, dimensions and the tracking range in chunks.
package net.minecraft;

/**
 * Registers the listed types when the class loads; method_5883 calls the factory.
 */
public record class_1299<T extends class_1297>(class_4049<T> factory, class_1311 spawnGroup, class_4048 dimensions, int maxTrackDistance) {
    public static final class_1299<class_1667> field_6122 = register("arrow", class_1667::new, class_4048.method_18385(0.5F, 0.5F), 4);
    public static final class_1299<class_1679> field_6135 = register("spectral_arrow", class_1679::new, class_4048.method_18385(0.5F, 0.5F), 4);
    public static final class_1299<class_1685> field_6127 = register("trident", class_1685::new, class_4048.method_18385(0.5F, 0.5F), 4);
    public static final class_1299<class_1542> field_6052 = register("item", class_1542::new, class_4048.method_18385(0.25F, 0.25F), 6);
    public static final class_1299<class_1303> field_6044 = register("experience_orb", class_1303::new, class_4048.method_18385(0.5F, 0.5F), 6);
    public static final class_1299<class_1690> field_6121 = register("boat", class_1690::new, class_4048.method_18385(1.375F, 0.5625F), 10);
    public static final class_1299<class_1308> field_6051 = register("zombie", class_1308::new, class_4048.method_18385(0.6F, 1.95F), 8);
    public static final class_1299<class_5418> field_22281 = register("piglin", class_5418::new, class_4048.method_18385(0.6F, 1.95F), 8);
    public static final class_1299<class_3222> field_6097 = register("player", null, class_4048.method_18385(0.6F, 1.8F), 32);

    private static <T extends class_1297> class_1299<T> register(String id, class_4049<T> factory, class_4048 dimensions, int trackRange) {
        // Every type shares one spawn group here; the game puts zombies and piglins in another
        // group than items and arrows.
        return class_2378.method_10230(class_7923.field_41177, class_2960.method_60656(id), new class_1299<>(factory, class_1311.field_17715, dimensions, trackRange));
    }

    public T method_5883(class_1937 world) { return factory.create(this, world); }

    /** EntityFactory. */
    public interface class_4049<T extends class_1297> {
        T create(class_1299<T> type, class_1937 world);
    }
}
