// Stand-in for Fabric API's ModelLoadingPlugin: plugins add extra model ids for the stand-in to bake.
package net.fabricmc.fabric.api.client.model.loading.v1;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.class_2960;

public interface ModelLoadingPlugin {
    List<ModelLoadingPlugin> PLUGINS = new ArrayList<>();

    void onInitializeModelLoader(Context context);

    static void register(ModelLoadingPlugin plugin) { PLUGINS.add(plugin); }

    /** The extra model ids all plugins add. */
    static List<class_2960> extraModels() {
        List<class_2960> ids = new ArrayList<>();
        for (ModelLoadingPlugin plugin : PLUGINS) plugin.onInitializeModelLoader(models -> ids.addAll(Arrays.asList(models)));
        return ids;
    }

    interface Context {
        void addModels(class_2960... ids);
    }
}
