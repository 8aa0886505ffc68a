/*
 * Connects the Lodestone Anchor to Trinkets rendering through reflection. TrinketsCompatHelper
 * registers an InvocationHandler for the anchor, and that handler answers renderer-interface calls
 * by method name. Building the handler looks up two interface methods up front, so a failed lookup
 * surfaces during registration. On each 13-argument render call for a player wearer, the handler
 * pushes the pose stack, aligns and offsets it to the chest, draws the stack's item model and pops
 * the pose again.
 */
package sheeta.spatialrelics.client.integration;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_572;
import net.minecraft.class_583;
import net.minecraft.class_591;
import net.minecraft.class_742;
import net.minecraft.class_7833;
import net.minecraft.class_811;

import sheeta.spatialrelics.item.ModItems;
import sheeta.spatialrelics.item.utility.TrinketsCompatHelper;

/**
 * Handles Trinkets renderer registration for Spatial Relics items using direct
 * reflection.
 */
@Environment(EnvType.CLIENT)
public final class TrinketsRegistration {

    private TrinketsRegistration() {
    }

    /**
     * Any ReflectiveOperationException, from the helper or from the handler's constructor lookups,
     * is wrapped in an unchecked RuntimeException, so a failed lookup stops registration instead
     * of being ignored.
     */
    public static void registerLodestoneAnchorRenderer() {
        try {
            TrinketsCompatHelper.registerRenderer(
                    ModItems.LODESTONE_ANCHOR,
                    new LodestoneAnchorRenderHandler());
        } catch (final ReflectiveOperationException error) {
            throw new RuntimeException("Failed to register Trinkets renderer for Lodestone Anchor", error);
        }
    }

    @Environment(EnvType.CLIENT)
    private static final class LodestoneAnchorRenderHandler implements InvocationHandler {

        /**
         * Both fields are invoked with a null receiver, which Java only permits for static
         * methods, so they are used as static helpers of the renderer interface.
         */
        private final java.lang.reflect.Method followBodyRotations;
        private final java.lang.reflect.Method translateToChest;

        private LodestoneAnchorRenderHandler() throws ReflectiveOperationException {
            this.followBodyRotations = TrinketsCompatHelper.getRendererInterfaceMethod(
                    "followBodyRotations",
                    class_1309.class,
                    class_572.class);
            this.translateToChest = TrinketsCompatHelper.getRendererInterfaceMethod(
                    "translateToChest",
                    class_4587.class,
                    class_591.class,
                    class_742.class);
        }

        @Override
        public Object invoke(Object proxy, java.lang.reflect.Method method, Object[] args) throws Throwable {
            // Calls are dispatched by name plus argument count. Only a 13-argument render draws,
            // reading the stack at index 0, model at 2, pose stack at 3, buffers at 4, light at 5
            // and wearer at 6; the remaining arguments are unused.
            if ("render".equals(method.getName()) && args != null && args.length == 13) {
                class_1799 stack = (class_1799) args[0];
                class_583<? extends class_1309> contextModel = (class_583<? extends class_1309>) args[2];
                class_4587 poseStack = (class_4587) args[3];
                class_4597 multiBufferSource = (class_4597) args[4];
                int light = (Integer) args[5];
                class_1309 livingEntity = (class_1309) args[6];

                // A non-player wearer or a model that is not a class_591 draws nothing, but the
                // render call still returns null.
                if (contextModel instanceof class_591<?> rawPlayerModel && livingEntity instanceof class_742 player) {
                    @SuppressWarnings("unchecked")
                    class_591<class_742> playerModel = (class_591<class_742>) rawPlayerModel;

                    // Render the Lodestone Anchor on the player's chest
                    poseStack.method_22903(); // Push pose

                    // Align rendering to player's body rotation
                    followBodyRotations.invoke(null, livingEntity, playerModel);

                    // Translate to player's chest position
                    translateToChest.invoke(null, poseStack, playerModel, player);

                    // 1. Move slightly down on the chest
                    poseStack.method_22904(0.0, -0.2, 0.0);

                    // 2. Scale down to fit properly on the torso
                    poseStack.method_22905(0.35f, 0.35f, 0.35f);

                    // 3. Flip 180 degrees around the X axis
                    poseStack.method_22907(class_7833.field_40714.rotationDegrees(180f));

                    var itemRenderer = class_310.method_1551().method_1480();
                    // Resolve the item's model for the wearer
                    var bakedModel = itemRenderer.method_4019(stack, livingEntity.method_37908(), livingEntity,
                            livingEntity.method_5628());

                    // Draws with the baked model resolved above, the light passed into render and
                    // class_4608.field_21444 as the overlay value.
                    itemRenderer.method_23179(
                            stack,
                            class_811.field_4319,
                            false,
                            poseStack,
                            multiBufferSource,
                            light,
                            class_4608.field_21444,
                            bakedModel);

                    // Pairs with the push at the start of this branch, so the chest transforms do
                    // not carry over into whatever is rendered after the anchor.
                    poseStack.method_22909(); // Pop pose
                }
                return null;
            }

            // Object methods are answered locally, using identity hash and identity equality, so
            // the proxy stays consistent when logged, hashed or compared.
            if ("toString".equals(method.getName())) {
                return "LodestoneAnchorTrinketRendererProxy";
            }
            if ("hashCode".equals(method.getName())) {
                return System.identityHashCode(proxy);
            }
            if ("equals".equals(method.getName()) && args != null && args.length == 1) {
                return proxy == args[0];
            }
            // Any other interface call, including render with a different argument count, returns
            // null.
            return null;
        }
    }
}
