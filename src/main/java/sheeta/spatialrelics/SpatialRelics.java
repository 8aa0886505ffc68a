/*
 * Shared start-up code that registers network packets and their receivers, then entities, then
 * items. Only when the Trinkets helper reports that Trinkets is available does it also add the
 * Lodestone Anchor to the trinket slots.
 */
package sheeta.spatialrelics;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import sheeta.spatialrelics.entity.ModEntities;
import sheeta.spatialrelics.item.ModItems;
import sheeta.spatialrelics.item.utility.TrinketsCompatHelper;
import sheeta.spatialrelics.network.NetworkHandler;

public class SpatialRelics implements ModInitializer {
	public static final String MOD_ID = "spatialrelics";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	@Override
	public void onInitialize() {
		// パケットをレジストリに登録
		NetworkHandler.register();
		// パケット受信ハンドラをセットアップ
		NetworkHandler.registerReceivers();

		// Mod エンティティを登録
		ModEntities.registerModEntities();

		// Mod アイテムを登録
		ModItems.registerModItems();

		// Lodestone Anchor を Trinkets スロットに登録（Trinkets MOD がある場合）
		if (TrinketsCompatHelper.isAvailable()) {
			registerLodestoneAnchorAsTrinket();
		}
	}

	/**
	 * Lodestone Anchor を Trinkets のスロットに登録する。
	 * Trinkets MOD が未導入の場合はこのメソッドは呼び出されない。
	 */
	private static void registerLodestoneAnchorAsTrinket() {
		// Any reflection failure is rethrown as an unchecked exception, so mod start-up stops
		// instead of carrying on with the anchor left unregistered.
		try {
			TrinketsCompatHelper.registerTrinket(ModItems.LODESTONE_ANCHOR);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException("Failed to register Lodestone Anchor as Trinket", e);
		}
	}

}
