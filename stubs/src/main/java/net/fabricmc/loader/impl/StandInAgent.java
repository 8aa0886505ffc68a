// Stand-in for Fabric Loader's Knot launcher: a -javaagent that boots the real Mixin runtime and its transformer.
package net.fabricmc.loader.impl;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.FabricUtil;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.Config;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class StandInAgent implements ClassFileTransformer {
    /** A class whose transformation threw: the JVM would load it without its mixins and say nothing. */
    public record Failure(String className, Throwable error) {
    }

    static final List<Failure> FAILURES = new CopyOnWriteArrayList<>();
    /** The mixin configs added (Mixin drops them from Mixins.getConfigs() once it has selected them). */
    static final List<Config> CONFIGS = new ArrayList<>();
    /** Each mixin applied, as Mixin names it: "config.json:RelativeName from mod id". */
    static final Set<String> APPLIED = new CopyOnWriteArraySet<>();
    static volatile IMixinTransformer transformer;

    private static final String[] SKIPPED = {"java/", "javax/", "jdk/", "sun/", "com/sun/", "org/spongepowered/",
            "org/objectweb/", "com/google/", "org/junit/", "org/opentest4j/", "org/apiguardian/", "org/apache/maven/",
            "net/fabricmc/loader/"};

    public static void premain(String args, Instrumentation instrumentation) throws ReflectiveOperationException {
        MixinBootstrap.init();
        Map<String, String> configs = StandInLoader.mixinConfigs();
        configs.keySet().forEach(Mixins::addConfiguration);
        for (Config config : Mixins.getConfigs()) {
            // Fabric Loader also decorates each config with a mixin compatibility level; this stub
            // sets only the mod id.
            config.getConfig().decorate(FabricUtil.KEY_MOD_ID, configs.get(config.getName()));
            CONFIGS.add(config);
        }
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        MixinEnvironment environment = MixinEnvironment.getCurrentEnvironment();
        // Knot takes the side from the environment it launched; this stub picks the client
        // whenever Mixin reports the side unknown.
        if (environment.getSide() == MixinEnvironment.Side.UNKNOWN) {
            environment.setSide(MixinEnvironment.Side.CLIENT);
        }
        if (transformer == null) {
            throw new IllegalStateException("Mixin offered no transformer factory to the stand-in service");
        }
        instrumentation.addTransformer(new StandInAgent());
    }

    @Override
    public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
        if (loader == null || name == null || redefined != null) {
            return null;
        }
        for (String prefix : SKIPPED) {
            if (name.startsWith(prefix)) {
                return null;
            }
        }
        String className = name.replace('/', '.');
        try {
            synchronized (StandInAgent.class) {
                byte[] result = transformer.transformClassBytes(className, className, bytes);
                return result == bytes ? null : result;
            }
        } catch (Throwable t) {
            // Under Knot a failed mixin transform stops the class loading; here it loads
            // untransformed, and launch() reports the recorded failure.
            FAILURES.add(new Failure(className, t));
            System.err.println("[StandInAgent] transforming " + className + " failed; it loads without its mixins:");
            t.printStackTrace();
            return null;
        }
    }
}
