// Stand-in for Minecraft 1.21.1's BakedModelManager (class_1092): models baked from assets/<ns>/models/*.json on the
// class path: every item's inventory model, and the extra models a ModelLoadingPlugin adds; the rest are missing.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1092 {
    private final class_1087 missing = new class_1087(class_2960.method_60656("builtin/missing"), false);
    private final Map<Object, class_1087> models = new HashMap<>();

    /** Bakes the model of the given id if its file is on the class path; also under its inventory ModelIdentifier for item models. */
    public void bake(class_2960 id, class_1091 inventoryId) {
        String path = "assets/" + id.namespace() + "/models/" + id.path() + ".json";
        java.net.URL file = class_1092.class.getClassLoader().getResource(path);
        if (file == null) return;
        boolean builtin;
        try (java.io.InputStream in = file.openStream()) {
            builtin = new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8).contains("builtin/entity");
        } catch (java.io.IOException e) {
            throw new IllegalStateException("Cannot read model " + path, e);
        }
        class_1087 model = new class_1087(id, builtin);
        models.put(id, model);
        if (inventoryId != null) models.put(inventoryId, model);
    }

    public class_1087 method_4742(class_1091 id) { return models.getOrDefault(id, missing); }
    public class_1087 getModel(class_2960 id) { return models.getOrDefault(id, missing); }
    public class_1087 method_4744() { return missing; }
}
