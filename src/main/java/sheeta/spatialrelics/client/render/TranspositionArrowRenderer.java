/*
 * Renders TranspositionArrowEntity using class_876's inherited behaviour, replacing only the
 * texture lookup so every arrow uses the mod's transposition_arrow.png.
 */
package sheeta.spatialrelics.client.render;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;
import net.minecraft.class_5617;
import net.minecraft.class_876;

import sheeta.spatialrelics.entity.TranspositionArrowEntity;

@Environment(EnvType.CLIENT)
public class TranspositionArrowRenderer extends class_876<TranspositionArrowEntity> {

    /**
     * One shared identifier in the spatialrelics namespace; method_3931 ignores its entity
     * argument and always returns it.
     */
    private static final class_2960 TEXTURE = class_2960.method_60655(
            "spatialrelics",
            "textures/entity/projectiles/transposition_arrow.png");

    public TranspositionArrowRenderer(class_5617.class_5618 ctx) {
        super(ctx);
    }

    @Override
    public class_2960 method_3931(TranspositionArrowEntity entity) {
        return TEXTURE;
    }
}
