/*
 * Builds the renderer registered for the transposition arrow entity type and checks that the arrow
 * texture resource exists on the classpath. It then renders one newly created arrow into a
 * recording buffer. Every recorded quad, and the layer it was drawn in, must use that texture.
 */
package sheeta.spatialrelics.client;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5617;
import net.minecraft.class_897;
import net.minecraft.client.main.Main;

import sheeta.spatialrelics.GameTest;
import sheeta.spatialrelics.entity.ModEntities;
import sheeta.spatialrelics.entity.TranspositionArrowEntity;
import sheeta.spatialrelics.item.ModItems;

/** The transposition arrow drawn with its own texture. */
class TranspositionArrowRendererTest extends GameTest {
    @Test
    void theArrowIsDrawnWithItsOwnTexture() {
        class_310 client = class_310.method_1551();
        class_897<TranspositionArrowEntity> renderer = EntityRendererRegistry.create(ModEntities.TRANSPOSITION_ARROW,
                new class_5617.class_5618(client.method_1480(), client.method_31974()));
        class_2960 texture = class_2960.method_60655("spatialrelics", "textures/entity/projectiles/transposition_arrow.png");
        // The lookup path is assets/<namespace>/<path>, here
        // assets/spatialrelics/textures/entity/projectiles/transposition_arrow.png. A missing file
        // fails the test even if rendering would still record quads.
        assertNotNull(getClass().getClassLoader().getResource("assets/" + texture.namespace() + "/" + texture.path()));
        class_4597.Recorder out = new class_4597.Recorder();
        renderer.method_3936(ModEntities.TRANSPOSITION_ARROW.method_5883(client.field_1687), 0.0F, 0.0F, new class_4587(), out, 0xF000F0);
        // Without this check, the loop below would pass when nothing is drawn at all.
        assertFalse(out.quads.isEmpty());
        for (class_4597.Quad quad : out.quads) {
            assertEquals(texture, quad.texture());
            // Both the quad's own texture and its layer's texture must match, so drawing through a
            // layer built for a different texture also fails.
            assertEquals(texture, quad.layer().texture());
        }
    }
}
