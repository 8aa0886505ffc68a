/*
 * Single entry point that registers the item property providers for shields, the anchor and bows,
 * calling each helper's register in that order. The private constructor prevents instances.
 */
package sheeta.spatialrelics.client.render;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import sheeta.spatialrelics.client.render.property.AnchorItemProperties;
import sheeta.spatialrelics.client.render.property.BowItemProperties;
import sheeta.spatialrelics.client.render.property.ShieldItemProperties;

/**
 * Registers item properties for Spatial Relics items
 */
@Environment(EnvType.CLIENT)
public final class ModItemProperties {

    private ModItemProperties() {
    }

    public static void register() {
        ShieldItemProperties.register();
        AnchorItemProperties.register();
        BowItemProperties.register();
    }
}
