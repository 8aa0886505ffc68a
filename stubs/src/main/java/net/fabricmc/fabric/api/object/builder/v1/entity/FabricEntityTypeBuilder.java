// Stand-in for Fabric API's FabricEntityTypeBuilder: builds an entity type from a factory, dimensions and a tracking range.
package net.fabricmc.fabric.api.object.builder.v1.entity;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_4048;

public class FabricEntityTypeBuilder<T extends class_1297> {
    private final class_1311 group;
    private final class_1299.class_4049<T> factory;
    private class_4048 dimensions = class_4048.method_18385(0.6F, 1.8F);
    public int trackRange = 5, trackedUpdateRate;

    private FabricEntityTypeBuilder(class_1311 group, class_1299.class_4049<T> factory) { this.group = group; this.factory = factory; }

    public static <T extends class_1297> FabricEntityTypeBuilder<T> create(class_1311 group, class_1299.class_4049<T> factory) {
        return new FabricEntityTypeBuilder<>(group, factory);
    }
    public FabricEntityTypeBuilder<T> dimensions(class_4048 dimensions) { this.dimensions = dimensions; return this; }
    public FabricEntityTypeBuilder<T> trackRangeChunks(int range) { trackRange = range; return this; }
    public FabricEntityTypeBuilder<T> trackedUpdateRate(int rate) { trackedUpdateRate = rate; return this; }
    /**
     * Fabric API's build passes the tracked update rate into the entity type; this stub's build
     * ignores trackedUpdateRate.
     */
    public class_1299<T> build() { return new class_1299<>(factory, group, dimensions, trackRange); }
}
