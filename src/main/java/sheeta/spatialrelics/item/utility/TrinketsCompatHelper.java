/*
 * Connects items to the optional trinkets mod using only reflection, so none of that mod's types
 * are referenced directly. When the mod id "trinkets" is not loaded, registerTrinket and
 * registerRenderer do nothing and findEquippedItem returns field_8037. Otherwise API classes and
 * methods are looked up on first use and stored in volatile statics under a class-wide lock. They
 * come in two groups: a common group for registration and equipped-item lookup, and a client group
 * for renderers, so each path resolves only what it needs. registerTrinket gives every item one
 * shared proxy Trinket, and findEquippedItem walks the entity's equipped list through accessors
 * cached per runtime class.
 */
package sheeta.spatialrelics.item.utility;

import com.google.common.collect.LinkedHashMultimap;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.loader.api.FabricLoader;

public final class TrinketsCompatHelper {
    private static final String TRINKETS_MOD_ID = "trinkets";
    private static final String TRINKETS_API = "dev.emi.trinkets.api.TrinketsApi";
    private static final String TRINKET = "dev.emi.trinkets.api.Trinket";
    private static final String DROP_RULE = "dev.emi.trinkets.api.TrinketEnums$DropRule";
    private static final String TRINKET_RENDERER = "dev.emi.trinkets.api.client.TrinketRenderer";
    private static final String TRINKET_RENDERER_REGISTRY = "dev.emi.trinkets.api.client.TrinketRendererRegistry";

    /**
     * Used for every Class.forName and every proxy, and forName passes false so trinkets classes
     * are not statically initialized at lookup time.
     */
    private static final ClassLoader CLASS_LOADER = TrinketsCompatHelper.class.getClassLoader();
    /**
     * Read once when this class initializes, so a mod loaded later would not be seen.
     */
    private static final boolean TRINKETS_LOADED = FabricLoader.getInstance().isModLoaded(TRINKETS_MOD_ID);
    /**
     * Caches per concrete component class. Optional.empty() records a failed lookup so it is not
     * retried, because ConcurrentHashMap cannot store null values.
     */
    private static final Map<Class<?>, Optional<Method>> ALL_EQUIPPED_METHODS = new ConcurrentHashMap<>();
    /**
     * Same miss-caching scheme as above, keyed by the runtime class of each equipped-list element.
     */
    private static final Map<Class<?>, Optional<Method>> PAIR_STACK_METHODS = new ConcurrentHashMap<>();
    /**
     * The fields below are written inside the synchronized blocks and read without the lock, and
     * volatile is what makes those unlocked fast-path reads see completed writes.
     */
    private static volatile Method registerTrinketMethod;
    private static volatile Method getTrinketComponentMethod;
    private static volatile Method registerRendererMethod;
    private static volatile Class<?> trinketClass;
    private static volatile Class<?> trinketRendererInterface;
    private static volatile Object trinketProxy;
    private static volatile Object defaultDropRule;

    private TrinketsCompatHelper() {
    }

    public static boolean isAvailable() {
        return TRINKETS_LOADED;
    }

    /**
     * Lookup failures propagate as ReflectiveOperationException to the caller instead of being
     * swallowed.
     */
    public static void registerTrinket(net.minecraft.class_1792 item) throws ReflectiveOperationException {
        if (!TRINKETS_LOADED) {
            return;
        }

        ensureCommonInitialized();
        // The API method is static, so the receiver is null, and every registered item gets the
        // same proxy instance.
        registerTrinketMethod.invoke(null, item, getTrinketProxy());
    }

    /**
     * Returns the first stack in list order that is non-empty and accepted by matcher. Any
     * ReflectiveOperationException is swallowed and yields field_8037, including
     * InvocationTargetException thrown from inside the mod.
     */
    public static net.minecraft.class_1799 findEquippedItem(
        net.minecraft.class_1309 entity,
        java.util.function.Predicate<net.minecraft.class_1799> matcher
    ) {
        if (!TRINKETS_LOADED) {
            return net.minecraft.class_1799.field_8037;
        }

        try {
            ensureCommonInitialized();
            Optional<?> optionalComponent = (Optional<?>) getTrinketComponentMethod.invoke(null, entity);
            if (optionalComponent.isEmpty()) {
                return net.minecraft.class_1799.field_8037;
            }

            Object component = optionalComponent.get();
            // Keyed by the runtime class rather than an interface, since getMethod is called on
            // whatever component object the API returns.
            Method getAllEquipped = ALL_EQUIPPED_METHODS.computeIfAbsent(
                component.getClass(),
                type -> findNoArgMethod(type, "getAllEquipped")
            ).orElse(null);
            if (getAllEquipped == null) {
                return net.minecraft.class_1799.field_8037;
            }

            List<?> equipped = (List<?>) getAllEquipped.invoke(component);
            // A null element gives field_8037 from extractItemStack rather than a
            // NullPointerException.
            for (Object pair : equipped) {
                net.minecraft.class_1799 stack = extractItemStack(pair);
                if (!stack.method_7960() && matcher.test(stack)) {
                    return stack;
                }
            }
        } catch (ReflectiveOperationException ignored) {
        }

        return net.minecraft.class_1799.field_8037;
    }

    public static void registerRenderer(net.minecraft.class_1792 item, InvocationHandler handler)
        throws ReflectiveOperationException {
        if (!TRINKETS_LOADED) {
            return;
        }

        ensureClientInitialized();
        // The proxy implements only the renderer interface, so every call on it, including
        // toString, hashCode and equals, reaches the caller's handler.
        Object renderer = Proxy.newProxyInstance(CLASS_LOADER, new Class<?>[]{trinketRendererInterface}, handler);
        registerRendererMethod.invoke(null, item, renderer);
    }

    /**
     * Unlike the public methods above, this does not check TRINKETS_LOADED, so callers must check
     * isAvailable first; without the mod, Class.forName throws ClassNotFoundException.
     */
    public static Method getRendererInterfaceMethod(String name, Class<?>... parameterTypes)
        throws ReflectiveOperationException {
        ensureClientInitialized();
        return trinketRendererInterface.getMethod(name, parameterTypes);
    }

    /**
     * Double-checked initialization. All four fields are tested because they are assigned one at a
     * time, so a run that threw partway leaves the check failing and the next call redoes every
     * lookup.
     */
    private static void ensureCommonInitialized() throws ReflectiveOperationException {
        if (
            registerTrinketMethod != null
                && getTrinketComponentMethod != null
                && trinketClass != null
                && defaultDropRule != null
        ) {
            return;
        }

        synchronized (TrinketsCompatHelper.class) {
            if (
                registerTrinketMethod == null
                    || getTrinketComponentMethod == null
                    || trinketClass == null
                    || defaultDropRule == null
            ) {
                Class<?> apiClass = Class.forName(TRINKETS_API, false, CLASS_LOADER);
                // trinketClass must be resolved before registerTrinket is looked up, because it is
                // part of that method's parameter signature.
                trinketClass = Class.forName(TRINKET, false, CLASS_LOADER);
                Class<?> dropRuleClass = Class.forName(DROP_RULE, false, CLASS_LOADER);

                registerTrinketMethod = apiClass.getMethod("registerTrinket", net.minecraft.class_1792.class, trinketClass);
                getTrinketComponentMethod = apiClass.getMethod("getTrinketComponent", net.minecraft.class_1309.class);
                // Reads the static enum constant reflectively; getProxy's getDropRule returns it.
                defaultDropRule = dropRuleClass.getField("DEFAULT").get(null);
            }
        }
    }

    /**
     * Kept apart from the common group so that registering trinkets or searching equipment never
     * loads the api.client classes.
     */
    private static void ensureClientInitialized() throws ReflectiveOperationException {
        if (registerRendererMethod != null && trinketRendererInterface != null) {
            return;
        }

        synchronized (TrinketsCompatHelper.class) {
            if (registerRendererMethod == null || trinketRendererInterface == null) {
                trinketRendererInterface = Class.forName(TRINKET_RENDERER, false, CLASS_LOADER);
                Class<?> registryClass = Class.forName(TRINKET_RENDERER_REGISTRY, false, CLASS_LOADER);
                registerRendererMethod = registryClass.getMethod(
                    "registerRenderer",
                    net.minecraft.class_1792.class,
                    trinketRendererInterface
                );
            }
        }
    }

    /**
     * Built once, lazily. ensureCommonInitialized runs inside the lock, which is fine because
     * synchronized is reentrant, and trinketClass and defaultDropRule must be set before the proxy
     * uses them.
     */
    private static Object getTrinketProxy() throws ReflectiveOperationException {
        if (trinketProxy != null) {
            return trinketProxy;
        }

        synchronized (TrinketsCompatHelper.class) {
            if (trinketProxy == null) {
                ensureCommonInitialized();
                // Dispatches on the method name alone, so every overload of a listed name gets the
                // same answer. Any other method, including interface default methods, returns null
                // instead of running its default body.
                trinketProxy = Proxy.newProxyInstance(CLASS_LOADER, new Class<?>[]{trinketClass}, (proxy, method, args) -> {
                    return switch (method.getName()) {
                        case "canEquip", "canUnequip" -> true;
                        case "canEquipFromUse" -> false;
                        case "getModifiers" -> LinkedHashMultimap.create();
                        case "getDropRule" -> defaultDropRule;
                        case "toString" -> "SpatialRelicsTrinketProxy";
                        // hashCode and equals use identity, so the proxy is equal only to itself.
                        case "hashCode" -> System.identityHashCode(proxy);
                        case "equals" -> args != null && args.length == 1 && proxy == args[0];
                        default -> null;
                    };
                });
            }
        }
        return trinketProxy;
    }

    private static net.minecraft.class_1799 extractItemStack(Object pair) throws ReflectiveOperationException {
        if (pair == null) {
            return net.minecraft.class_1799.field_8037;
        }

        // The resolved accessor is cached per pair class, so the name search and the scan below
        // run once per class.
        Method accessor = PAIR_STACK_METHODS.computeIfAbsent(pair.getClass(), type -> {
            // Names are tried in order and the first public one that exists wins; for example, a
            // class with both getB and getA resolves to getB.
            Optional<Method> namedAccessor = findNoArgMethod(
                type,
                "method_15441",
                "getB",
                "getSecond",
                "method_15442",
                "getA"
            );
            if (namedAccessor.isPresent()) {
                return namedAccessor;
            }

            // Fallback: takes a public no-arg method whose return type is exactly class_1799, not
            // a subtype. getMethods has no fixed order, so if several match, which one is picked
            // is not defined.
            for (Method method : type.getMethods()) {
                if (
                    method.getDeclaringClass() != Object.class
                        && method.getParameterCount() == 0
                        && method.getReturnType() == net.minecraft.class_1799.class
                ) {
                    return Optional.of(method);
                }
            }

            return Optional.empty();
        }).orElse(null);

        if (accessor == null) {
            return net.minecraft.class_1799.field_8037;
        }

        Object value = accessor.invoke(pair);
        // If the accessor returns something other than class_1799, such as a getA result of
        // another type, the result is field_8037 rather than a ClassCastException.
        return value instanceof net.minecraft.class_1799 stack ? stack : net.minecraft.class_1799.field_8037;
    }

    /**
     * getMethod finds only public methods, including inherited ones; a name that is missing is
     * skipped and the next name is tried.
     */
    private static Optional<Method> findNoArgMethod(Class<?> type, String... methodNames) {
        for (String methodName : methodNames) {
            try {
                return Optional.of(type.getMethod(methodName));
            } catch (NoSuchMethodException ignored) {
            }
        }
        return Optional.empty();
    }
}
