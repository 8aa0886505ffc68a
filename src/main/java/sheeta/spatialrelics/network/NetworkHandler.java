/*
 * Registers codecs for four payload types: two server-to-client and two client-to-server. It also
 * installs server receivers for the two client-to-server types. register() has to run before
 * registerReceivers(), because Fabric needs a payload type registered before a receiver for it.
 * Each receiver ignores the payload's contents and queues its work through
 * context.server().execute, then checks the sending player's current state before acting.
 */
package sheeta.spatialrelics.network;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1799;
import net.minecraft.class_1839;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

import sheeta.spatialrelics.item.shield.EchoingShieldItem;
import sheeta.spatialrelics.item.weapon.CompositeBowItem;
import sheeta.spatialrelics.network.packet.ArrowCyclePacket;
import sheeta.spatialrelics.network.packet.IaidoSlashPacket;
import sheeta.spatialrelics.network.packet.IaidoStatePacket;
import sheeta.spatialrelics.network.packet.ShieldAttackPacket;

public final class NetworkHandler {

	private NetworkHandler() {}

	public static void register() {
		PayloadTypeRegistry.playS2C().register(IaidoSlashPacket.TYPE, IaidoSlashPacket.CODEC);
		PayloadTypeRegistry.playS2C().register(IaidoStatePacket.TYPE, IaidoStatePacket.CODEC);
		PayloadTypeRegistry.playC2S().register(ShieldAttackPacket.TYPE, ShieldAttackPacket.CODEC);
		PayloadTypeRegistry.playC2S().register(ArrowCyclePacket.TYPE, ArrowCyclePacket.CODEC);
	}

	public static void registerReceivers() {
		ServerPlayNetworking.registerGlobalReceiver(ShieldAttackPacket.TYPE, (payload, context) -> {
			context.server().execute(() -> {
				class_3222 player = context.player();
				// Each failed check drops the packet silently, so the shockwave fires only when
				// the player is in a server level and is using an EchoingShieldItem whose use
				// action is field_8949.
				if (!(player.method_37908() instanceof class_3218 serverLevel)) return;
				if (!player.method_6115()) return;

				class_1799 shieldStack = player.method_6030();
				if (!(shieldStack.method_7909() instanceof EchoingShieldItem)) return;
				// 盾牌需處於格擋動作才能觸發衝擊波
				if (shieldStack.method_7976() != class_1839.field_8949) return;

				EchoingShieldItem.tryFireShockwave(serverLevel, player, shieldStack);
			});
		});

		// 伺服器端收到循環射箭封包後，循環背包箭矢格子
		ServerPlayNetworking.registerGlobalReceiver(ArrowCyclePacket.TYPE, (payload, context) -> {
			context.server().execute(() -> {
				class_3222 player = context.player();
				class_1799 bow = player.method_6047();
				// Any other item in the main hand makes the packet a no-op.
				if (bow.method_7909() instanceof CompositeBowItem compositeBow) {
					compositeBow.cycleArrowSlots(player);
				}
			});
		});
	}
}
