// Stand-in for Fabric Loader's FabricLoader: answers isModLoaded from the fabric.mod.json files on the class path.
package net.fabricmc.loader.api;

import net.fabricmc.loader.impl.StandInLoader;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    private FabricLoader() {
    }

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    public boolean isModLoaded(String id) {
        return StandInLoader.isModLoaded(id);
    }
}
