/*
 * Registers the transposition arrow entity type under spatialrelics:transposition_arrow. It has a
 * 0.5 by 0.5 box, a 4-chunk tracking range and a tracked update rate of 20.
 */
package sheeta.spatialrelics.entity;

import net.fabricmc.fabric.api.object.builder.v1.entity.FabricEntityTypeBuilder;
import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_4048;
import net.minecraft.class_7923;

import sheeta.spatialrelics.SpatialRelics;

public class ModEntities {
    /**
     * Registration runs in the static initializer, the first time this class is initialized.
     */
    public static final class_1299<TranspositionArrowEntity> TRANSPOSITION_ARROW = class_2378.method_10230(
            class_7923.field_41177,
            class_2960.method_60655("spatialrelics", "transposition_arrow"),
            FabricEntityTypeBuilder.<TranspositionArrowEntity>create(class_1311.field_17715, TranspositionArrowEntity::new)
                    .dimensions(class_4048.method_18385(0.5f, 0.5f))
                    .trackRangeChunks(4).trackedUpdateRate(20)
                    .build()
    );

    public static void registerModEntities() {
        // This method only logs, but calling it initializes the class and so runs the registration
        // above.
        SpatialRelics.LOGGER.info("Registering entities for {}", "spatialrelics");
    }
}
