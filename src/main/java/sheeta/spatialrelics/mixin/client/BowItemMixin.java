/*
 * Records on a bow stack which tracked arrow it is about to fire. On entry to method_7836, and
 * only when world.field_9236 is false, two boolean keys in the stack's class_9334.field_49628 data
 * are cleared. One of them is then set to match the ammo that method_18808 finds.
 */
package sheeta.spatialrelics.mixin.client;

import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1753;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import sheeta.spatialrelics.item.ModItems;

@Mixin(class_1753.class)
public class BowItemMixin {

    @Inject(
            method = "method_7836",
            at = @At("HEAD")
    )

    private void spatialrelics$syncArrowType(class_1937 world, class_1657 user, class_1268 hand, CallbackInfoReturnable<class_1271<class_1799>> cir) {
        if(!world.field_9236) {
            class_1799 stack = user.method_5998(hand);
            class_1799 ammoStack = user.method_18808(stack);

            // Both keys are removed before either is set, so a flag from an earlier draw never
            // survives. With a TRANSPOSITION_ARROW last time and other ammo now, neither key
            // remains.
            stack.method_57368(class_9334.field_49628, class_9279.field_49302, data -> data
                    .method_57451(compound -> {
                        compound.method_10551("TranspositionLoaded");
                        compound.method_10551("SpectralLoaded");
                    }));

            // At most one key is set. Ammo matching neither item leaves both cleared.
            if (ammoStack.method_31574(ModItems.TRANSPOSITION_ARROW)) {
                stack.method_57368(class_9334.field_49628, class_9279.field_49302, data -> data
                        .method_57451(compound -> {
                            compound.method_10556("TranspositionLoaded", true);
                        }));

            } else if (ammoStack.method_31574(class_1802.field_8236)) {
                stack.method_57368(class_9334.field_49628, class_9279.field_49302, data -> data
                        .method_57451(compound -> {
                            compound.method_10556("SpectralLoaded", true);
                        }));
            }
        }
    }

}
