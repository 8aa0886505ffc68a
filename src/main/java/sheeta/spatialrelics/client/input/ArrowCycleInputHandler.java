/*
 * Registers a client key binding (default B, in the mod's category) and, at the end of each client
 * tick, sends an ArrowCyclePacket to the server for each pass of the method_1436 loop while the
 * stack from method_6047 holds a CompositeBowItem. The tick listener reads cycleKey, so register
 * must run before any client tick.
 */
package sheeta.spatialrelics.client.input;

import org.lwjgl.glfw.GLFW;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1799;
import net.minecraft.class_304;
import net.minecraft.class_3675;

import sheeta.spatialrelics.item.weapon.CompositeBowItem;
import sheeta.spatialrelics.network.packet.ArrowCyclePacket;

/**
 * Listens for the arrow cycle keybinding and sends packets to cycle arrows.
 */
@Environment(EnvType.CLIENT)
public final class ArrowCycleInputHandler {

    /**
     * Assigned once by register. It stays null until register has run.
     */
    private static class_304 cycleKey;

    public static void register() {
        cycleKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.spatialrelics.cycle_arrow",
                class_3675.class_307.field_1668,
                GLFW.GLFW_KEY_B, // Default key - 'B'
                "category.spatialrelics"));

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Skips the tick while client.field_1724 is null, since the stack lookup below reads
            // from it.
            if (client.field_1724 == null) return;

            // Loops rather than checking once, so every true result in one tick sends its own
            // packet. The held item is checked on every pass, and a non-bow stack still drains the
            // loop without sending.
            while (cycleKey.method_1436()) {
                class_1799 stack = client.field_1724.method_6047();
                if (stack.method_7909() instanceof CompositeBowItem) {
                    ClientPlayNetworking.send(new ArrowCyclePacket());
                }
            }
        });
    }
}
