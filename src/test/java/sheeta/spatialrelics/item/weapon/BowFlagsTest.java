/*
 * Draws and releases a vanilla bow and then a composite bow. For each bow it uses transposition,
 * spectral and plain arrows in slot 1, and after each draw reads which loaded flag the bow
 * carries. flags reads the custom data component and returns the flags present, in fixed order. If
 * the component is missing, it falls back to the default passed to the lookup.
 */
package sheeta.spatialrelics.item.weapon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.List;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;

import net.minecraft.class_1268;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2487;
import net.minecraft.class_9279;
import net.minecraft.class_9334;
import net.minecraft.client.main.Main;
import sheeta.spatialrelics.GameTest;
import sheeta.spatialrelics.item.ModItems;

/** The vanilla bow's loaded-arrow flags (BowItemMixin), and the same flag on the composite bow. */
class BowFlagsTest extends GameTest {
    static List<String> flags(class_1799 bow) {
        class_2487 nbt = bow.method_57825(class_9334.field_49628, class_9279.field_49302).method_57461();
        return Stream.of("TranspositionLoaded", "SpectralLoaded").filter(nbt::method_10545).toList();
    }

    @Test
    void drawingABowOnTheServerFlagsTheAmmoItWouldFireAndClearsTheStaleFlag() {
        for (class_1792 bowItem : List.of(class_1802.field_8102, ModItems.COMPOSITE_BOW)) {
            Main.start();
            class_1799 bow = new class_1799(bowItem);
            Main.give(0, bow);
            Object[][] draws = {
                {ModItems.TRANSPOSITION_ARROW, List.of("TranspositionLoaded")},
                {class_1802.field_8236, List.of("SpectralLoaded")},
                {class_1802.field_8107, List.of()},
            };
            for (Object[] d : draws) {
                // Slot 1 is replaced on each draw, so the flag from the previous ammo must be
                // cleared, and plain arrows must leave no flag.
                Main.give(1, new class_1799((class_1792) d[0], 4));
                Main.use(class_1268.field_5808);
                Main.release();
                assertEquals(d[1], flags(bow), bowItem + " with " + d[0]);
            }
            // The client player's stack read here must not carry the component, so the flags are
            // only set on the server side.
            assertFalse(Main.clientPlayer.method_6047().method_57826(class_9334.field_49628));
        }
    }
}
