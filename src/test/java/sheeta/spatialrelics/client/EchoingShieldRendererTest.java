/*
 * Renders echoing shields holding various charges through the client's item renderer and checks
 * the recorded quads: their parts, the texture chosen for each charge tier, and the block light
 * the charge raises. Charged stacks come from ItemPropertiesTest.chargedShield, so this test
 * relies on the same custom-data key that test writes.
 */
package sheeta.spatialrelics.client;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_765;
import net.minecraft.class_811;
import net.minecraft.class_918;
import net.minecraft.client.main.Main;

import sheeta.spatialrelics.GameTest;

/** The echoing shield drawn by its builtin renderer through the item renderer. */
class EchoingShieldRendererTest extends GameTest {
    /**
     * Records one render in mode field_4322 with the given packed light and returns the quads in
     * the order they were emitted.
     */
    private static List<class_4597.Quad> render(float charge, int light) {
        class_310 client = class_310.method_1551();
        class_918 items = client.method_1480();
        class_1799 shield = ItemPropertiesTest.chargedShield(charge);
        class_4597.Recorder out = new class_4597.Recorder();
        items.method_23179(shield, class_811.field_4322, false, new class_4587(), out, light, class_4608.field_21444,
                items.method_4019(shield, client.field_1687, Main.clientPlayer, 0));
        return out.quads;
    }

    @Test
    void eachChargeTierHasItsTextureAndTheChargeRaisesTheBlockLight() {
        // Charges line up by index with textures and lights: 9.9 still uses the plain base
        // texture, 10 is the first charged tier, and 25, 30, 40 and 50 each move up one tier.
        float[] charges = {0, 9.9F, 10, 25, 30, 40, 50};
        String[] textures = {"shield_base_nopattern", "shield_base_nopattern", "echoing_shield_charge_1", "echoing_shield_charge_2",
                "echoing_shield_charge_3", "echoing_shield_charge_4", "echoing_shield_charge_5"};
        // The block light passed in is 3, and it stays 3 through charge 10, then rises to 7, 9, 12
        // and 15; the sky light of 12 is never changed.
        int[] blockLight = {3, 3, 3, 7, 9, 12, 15};
        for (int i = 0; i < charges.length; i++) {
            List<class_4597.Quad> quads = render(charges[i], class_765.method_23687(3, 12));
            // Exactly two quads, handle then plate, are expected at every charge.
            assertEquals(List.of("handle", "plate"), quads.stream().map(class_4597.Quad::part).toList());
            for (class_4597.Quad quad : quads) {
                assertEquals(class_2960.method_60655("spatialrelics", "entity/" + textures[i]), quad.texture());
                assertEquals(class_765.method_23687(blockLight[i], 12), quad.light(), "charge " + charges[i]);
            }
            // The texture file must also exist on the classpath, so a tier cannot name a missing
            // image.
            assertNotNull(getClass().getClassLoader().getResource("assets/spatialrelics/textures/entity/" + textures[i] + ".png"));
        }
        // a brighter block light is kept
        assertEquals(class_765.method_23687(14, 12), render(25, class_765.method_23687(14, 12)).get(0).light());
    }
}
