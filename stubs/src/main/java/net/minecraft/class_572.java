// Stand-in for Minecraft 1.21.1's BipedEntityModel (class_572): arm angles posed from the entity each frame.
package net.minecraft;

public class class_572<T extends class_1309> extends class_583<T> {
    public class_630 field_3401 = new class_630("right_arm");
    public class_630 field_27433 = new class_630("left_arm");

    /** setAngles: arms hang and swing with the walk; a raised shield in the main hand lifts the right arm. */
    public void method_17087(T entity, float limbAngle, float limbDistance, float animationProgress, float headYaw, float headPitch) {
        field_3401.field_3654 = class_3532.method_15362(limbAngle * 0.6662F + (float) Math.PI) * 2.0F * limbDistance * 0.5F;
        field_27433.field_3654 = class_3532.method_15362(limbAngle * 0.6662F) * 2.0F * limbDistance * 0.5F;
        field_3401.field_3675 = field_3401.field_3674 = field_27433.field_3675 = field_27433.field_3674 = 0.0F;
        if (entity.method_6115() && entity.method_6058() == class_1268.field_5808 && entity.method_6030().method_7976() == class_1839.field_8949) {
            field_3401.field_3654 = field_3401.field_3654 * 0.5F - 0.9424779F;
            field_3401.field_3675 = -0.5235988F;
        }
    }
}
