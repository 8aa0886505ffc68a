// Stand-in for Minecraft 1.21.1's ItemTags (class_3489).
package net.minecraft;

import java.util.Set;

public class class_3489 {
    public static final class_6862<class_1792> field_18317 = new class_6862<>(class_2960.method_60656("arrows"), Set.of(class_1802.field_8107, class_1802.field_8236));
}
