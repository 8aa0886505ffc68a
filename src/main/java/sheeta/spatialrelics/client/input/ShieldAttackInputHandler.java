package sheeta.spatialrelics.client.input;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1839;
import net.minecraft.class_746;

import sheeta.spatialrelics.item.ModItems;
import sheeta.spatialrelics.network.packet.ShieldAttackPacket;

/**
 * Handles sending the shield attack packet to the server when the player is
 * blocking with the Echoing Shield and presses the attack button.
 */
@Environment(EnvType.CLIENT)
public class ShieldAttackInputHandler {

    /**
     * Remembers last tick's attack state so a held button sends only one packet per press.
     */
    private static boolean wasAttackDown = false;

    public static void register() {
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            class_746 player = client.field_1724;
            // Clearing the flag when no player exists means the first press after joining counts
            // as a fresh press.
            if (player == null) {
                wasAttackDown = false;
                return;
            }

            // Check if the player IS blocking with the shield
            boolean isGuarding = player.method_6115() && player.method_6030().method_31574(ModItems.ECHOING_SHIELD)
                    && player.method_6030().method_7976() == class_1839.field_8949;

            // Leaving guard resets the flag, so holding attack while raising the shield still
            // fires once on the first guarding tick.
            if (!isGuarding) {
                wasAttackDown = false;
                return;
            }

            // Check if attack key is pressed
            boolean isAttackDown = client.field_1690.field_1886.method_1434();

            // Trigger on key DOWN (False -> True), not hold
            if (isAttackDown && !wasAttackDown) {
                ClientPlayNetworking.send(new ShieldAttackPacket());
            }

            // Updated only while guarding; the early returns above reset it instead.
            wasAttackDown = isAttackDown;
        });
    }
}
