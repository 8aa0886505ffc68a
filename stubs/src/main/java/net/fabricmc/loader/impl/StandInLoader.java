// Stand-in for Fabric Loader's mod discovery and launch: fabric.mod.json files, entrypoints, mixin targets loaded.
package net.fabricmc.loader.impl;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import org.spongepowered.asm.mixin.transformer.Config;

public final class StandInLoader {
    /** The mods the stand-in host itself stands in for. */
    public static final Set<String> PROVIDED_MODS =
            Set.of("minecraft", "fabricloader", "fabric-api", "player-animator", "trinkets");

    private static Map<String, JsonObject> modJsons;
    private static boolean launched;
    private static RuntimeException launchError;

    private StandInLoader() {
    }

    private static ClassLoader loader() {
        return StandInLoader.class.getClassLoader();
    }

    private static synchronized Map<String, JsonObject> modJsons() {
        if (modJsons == null) {
            modJsons = new LinkedHashMap<>();
            try {
                Enumeration<URL> urls = loader().getResources("fabric.mod.json");
                while (urls.hasMoreElements()) {
                    JsonObject mod = read(urls.nextElement());
                    // A repeated mod id silently keeps its first file. Fabric Loader refuses to
                    // start with duplicate mods.
                    modJsons.putIfAbsent(mod.get("id").getAsString(), mod);
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return modJsons;
    }

    private static JsonObject read(URL url) throws IOException {
        try (Reader in = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(in).getAsJsonObject();
        }
    }

    /** The mods found on the class path: id to version (the provided mods are not listed). */
    public static Map<String, String> mods() {
        Map<String, String> mods = new LinkedHashMap<>();
        modJsons().forEach((id, mod) -> mods.put(id, mod.get("version").getAsString()));
        return mods;
    }

    public static boolean isModLoaded(String id) {
        return PROVIDED_MODS.contains(id) || modJsons().containsKey(id);
    }

    /** Every mixin config named in the "mixins" of a fabric.mod.json, to its mod id (server-only ones skipped). */
    static Map<String, String> mixinConfigs() {
        Map<String, String> configs = new LinkedHashMap<>();
        modJsons().forEach((id, mod) -> {
            for (JsonElement entry : array(mod, "mixins")) {
                if (entry.isJsonPrimitive()) {
                    configs.put(entry.getAsString(), id);
                } else if (!"server".equals(string(entry.getAsJsonObject(), "environment"))) {
                    configs.put(entry.getAsJsonObject().get("config").getAsString(), id);
                }
            }
        });
        return configs;
    }

    /** The mixins the configs list for the client host: each of "mixins" and "client", in its "package". */
    private static Set<String> listedMixins() throws IOException {
        Set<String> names = new TreeSet<>();
        for (String configName : mixinConfigs().keySet()) {
            URL url = loader().getResource(configName);
            if (url == null) {
                throw new IllegalStateException("Mixin config " + configName + " not found on the class path");
            }
            JsonObject config = read(url);
            for (String list : new String[] {"mixins", "client"}) {
                for (JsonElement name : array(config, list)) {
                    names.add(string(config, "package") + "." + name.getAsString());
                }
            }
        }
        return names;
    }

    private static List<String> entrypoints(String key) {
        List<String> classes = new ArrayList<>();
        for (JsonObject mod : modJsons().values()) {
            JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
            for (JsonElement entry : entrypoints == null ? new JsonArray() : array(entrypoints, key)) {
                // Only a class name is taken here. Fabric Loader also accepts Class::member values
                // and other language adapters.
                classes.add(entry.isJsonPrimitive() ? entry.getAsString() : string(entry.getAsJsonObject(), "value"));
            }
        }
        return classes;
    }

    private static JsonArray array(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value != null && value.isJsonArray() ? value.getAsJsonArray() : new JsonArray();
    }

    private static String string(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value != null ? value.getAsString() : null;
    }

    private static Object instantiate(String className) throws ReflectiveOperationException {
        return Class.forName(className, true, loader()).getDeclaredConstructor().newInstance();
    }

    /**
     * Starts the mods once per JVM: each "main" entrypoint, then each "client" entrypoint, then loads every mixin
     * target so that all mixins are applied. Throws (now and on every later call) if any of it failed, if a listed
     * mixin was not applied, or if any class failed its mixin transform.
     */
    public static synchronized void launch() {
        if (!launched) {
            launched = true;
            Throwable error = null;
            try {
                for (String className : entrypoints("main")) {
                    ((ModInitializer) instantiate(className)).onInitialize();
                }
                for (String className : entrypoints("client")) {
                    ((ClientModInitializer) instantiate(className)).onInitializeClient();
                }
                // Fabric Loader applies mixins as their targets load. Here every target is loaded
                // now, so unapplied mixins show up at launch.
                for (String target : mixinTargets()) {
                    Class.forName(target, true, loader());
                }
                Set<String> notApplied = listedMixins();
                notApplied.removeAll(appliedMixins());
                if (!notApplied.isEmpty()) {
                    throw new IllegalStateException("Mixins not applied (target class missing?): " + notApplied);
                }
            } catch (Throwable t) {
                error = t;
            }
            if (error != null || !StandInAgent.FAILURES.isEmpty()) {
                List<String> failures = failures();
                launchError = new IllegalStateException(
                        "Stand-in launch failed" + (failures.isEmpty() ? "" : ": " + failures), error);
                StandInAgent.FAILURES.forEach(failure -> launchError.addSuppressed(failure.error()));
            }
        }
        if (launchError != null) {
            throw launchError;
        }
    }

    /** The classes whose mixin transform failed, each with the root cause of its error. */
    public static List<String> failures() {
        List<String> failures = new ArrayList<>();
        for (StandInAgent.Failure failure : StandInAgent.FAILURES) {
            Throwable cause = failure.error();
            while (cause.getCause() != null) {
                cause = cause.getCause();
            }
            failures.add(failure.className() + ": " + cause);
        }
        return failures;
    }

    private static Set<String> mixinTargets() {
        Set<String> targets = new TreeSet<>();
        for (Config config : StandInAgent.CONFIGS) {
            config.getConfig().getTargets().forEach(target -> targets.add(target.replace('/', '.')));
        }
        return targets;
    }

    /** The class names of the mixins applied so far (all of them once launch() has run), sorted. */
    public static List<String> appliedMixins() {
        Set<String> names = new TreeSet<>();
        for (String applied : StandInAgent.APPLIED) {
            int colon = applied.indexOf(':');
            String name = applied.substring(colon + 1).split(" ")[0];
            for (Config config : StandInAgent.CONFIGS) {
                if (config.getName().equals(applied.substring(0, colon))) {
                    String mixinPackage = config.getConfig().getMixinPackage();
                    names.add(mixinPackage.endsWith(".") ? mixinPackage + name : mixinPackage + "." + name);
                }
            }
        }
        return new ArrayList<>(names);
    }
}
