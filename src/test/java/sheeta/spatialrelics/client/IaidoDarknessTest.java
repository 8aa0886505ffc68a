/*
 * Compares darkness at amplifier 40, which the mod treats as iaido darkness, with amplifier 39,
 * which keeps vanilla behaviour. Each test applies the effect on the client and lets ticks pass,
 * then reads the effect's factor, the lightmap value, class_758.method_42588, and the fog a
 * rendered frame leaves in RenderSystem.
 */
package sheeta.spatialrelics.client;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_310;
import net.minecraft.class_758;
import net.minecraft.client.main.Main;

import sheeta.spatialrelics.GameTest;

/** The iaido darkness (amplifier 40 and up) against vanilla darkness. */
class IaidoDarknessTest extends GameTest {
    private final class_310 client = class_310.method_1551();

    /** The local player gets darkness (as the server's effect packet gives it), then some ticks pass. */
    private class_1293 darkness(int amplifier, int ticks) {
        // 200 ticks long, so it cannot run out during the 20 or 22 ticks the tests let pass.
        class_1293 effect = new class_1293(class_1294.field_38092, 200, amplifier, false, false, false);
        Main.clientPlayer.method_6092(effect);
        Main.tick(ticks);
        return effect;
    }

    /** One frame's fog: colour, then range, as the game renders it; the fog end. */
    private float fogEnd() {
        // Colour is set up before range, in the order the game renders a frame, and the fog end is
        // then read back from RenderSystem.
        class_758.method_3210(client.camera, 1.0F, client.field_1687, 12, 0.0F);
        class_758.method_3211(client.camera, class_758.class_4596.field_20946, 192.0F, false, 1.0F);
        return RenderSystem.getShaderFogEnd();
    }

    @Test
    void iaidoDarknessDropsTheGammaDarkensAndPullsInTheFogAndFadesFaster() {
        class_1293 effect = darkness(40, 10);
        // After 10 ticks amplifier 40 gives 0.5, where amplifier 39 gives 10/22 (about 0.455)
        // after the same 10 ticks.
        assertEquals(0.5F, effect.method_55653(Main.clientPlayer, 1.0F), 1e-5F);
        // The lightmap value drops to zero and method_42588 returns null, while for amplifier 39
        // both keep a value.
        assertEquals(0.0F, client.lightmap.method_42597(0.0F));
        assertNull(class_758.method_42588(Main.clientPlayer, 0.0F));

        Main.tick(10);
        // After 20 ticks in all the fog ends at 10 and starts at 7.5, three quarters of the end;
        // amplifier 39 still ends at 15 after 22 ticks.
        assertEquals(10.0F, fogEnd(), 1e-4F);
        assertEquals(7.5F, RenderSystem.getShaderFogStart(), 1e-4F);
        // Both the computed fog colour and the colour handed to RenderSystem are full black.
        assertArrayEquals(new float[]{0, 0, 0}, class_758.color(), 1e-6F);
        assertArrayEquals(new float[]{0, 0, 0, 1}, RenderSystem.fogColor, 1e-6F);
    }

    @Test
    void weakerDarknessKeepsVanillaBehaviour() {
        class_1293 effect = darkness(39, 10);
        assertEquals(10.0F / 22.0F, effect.method_55653(Main.clientPlayer, 1.0F), 1e-5F);
        assertTrue(client.lightmap.method_42597(0.0F) > 0.0F);
        assertNotNull(class_758.method_42588(Main.clientPlayer, 0.0F));

        Main.tick(12);
        assertEquals(15.0F, fogEnd(), 1e-4F);
    }
}
