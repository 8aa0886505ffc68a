// Stand-in for Minecraft 1.21.1's SoundEvents (class_3417): the sounds the mod plays, named by their intermediary field.
package net.minecraft;

public class class_3417 {
    public static final class_3414 field_14600 = sound("field_14600");
    public static final class_3414 field_14670 = sound("field_14670");
    public static final class_3414 field_14700 = sound("field_14700");
    public static final class_3414 field_14890 = sound("field_14890");
    public static final class_3414 field_15016 = sound("field_15016");
    public static final class_3414 field_15075 = sound("field_15075");
    public static final class_3414 field_15119 = sound("field_15119");
    /**
     * Both references carry a null key, unlike the game's.
     */
    public static final class_6880.class_6883<class_3414> field_23060 = new class_6880.class_6883<>(null, sound("field_23060"));
    public static final class_6880.class_6883<class_3414> field_23117 = new class_6880.class_6883<>(null, sound("field_23117"));
    public static final class_3414 field_23199 = sound("field_23199");
    public static final class_3414 field_26980 = sound("field_26980");
    public static final class_3414 field_34375 = sound("field_34375");
    public static final class_3414 field_38830 = sound("field_38830");
    public static final class_3414 field_47195 = sound("field_47195");
    public static final class_3414 field_47197 = sound("field_47197");

    /**
     * Ids are the field name under minecraft, not the game's real sound path.
     */
    private static class_3414 sound(String name) { return new class_3414(class_2960.method_60656(name)); }
}
