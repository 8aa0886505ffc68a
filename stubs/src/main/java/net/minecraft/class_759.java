// Stand-in for Minecraft 1.21.1's HeldItemRenderer (class_759): the first-person item, moved by the equip offset.
package net.minecraft;

public class class_759 {
    private final class_310 client;
    private final class_918 itemRenderer;

    public class_759(class_310 client, class_918 itemRenderer) { this.client = client; this.itemRenderer = itemRenderer; }

    /**
     * The pitch, tickDelta and swingProgress arguments are ignored here, while the game also
     * applies the swing animation and draws maps and the bare arm.
     */
    public void method_3228(class_742 player, float tickDelta, float pitch, class_1268 hand, float swingProgress, class_1799 stack,
                            float equipProgress, class_4587 matrices, class_4597 vertexConsumers, int light) {
        boolean main = hand == class_1268.field_5808;
        class_1306 arm = main ? class_1306.field_6183 : class_1306.field_6182;
        matrices.method_22903();
        method_3224(matrices, arm, equipProgress);
        class_811 mode = arm == class_1306.field_6183 ? class_811.field_4322 : class_811.field_4321;
        itemRenderer.method_23179(stack, mode, arm == class_1306.field_6182, matrices, vertexConsumers, light, class_4608.field_21444,
                itemRenderer.method_4019(stack, player.method_37908(), player, player.method_5628()));
        matrices.method_22909();
    }

    private void method_3224(class_4587 matrices, class_1306 arm, float equipProgress) {
        int side = arm == class_1306.field_6183 ? 1 : -1;
        matrices.method_46416(side * 0.56F, -0.52F + equipProgress * -0.6F, -0.72F);
    }
}
