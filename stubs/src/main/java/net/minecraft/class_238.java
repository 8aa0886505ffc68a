// Stand-in for Minecraft 1.21.1's Box (class_238): an axis-aligned box.
package net.minecraft;

public class class_238 {
    public final double field_1323, field_1322, field_1321, field_1320, field_1325, field_1324;

    public class_238(double x1, double y1, double z1, double x2, double y2, double z2) {
        field_1323 = Math.min(x1, x2); field_1322 = Math.min(y1, y2); field_1321 = Math.min(z1, z2);
        field_1320 = Math.max(x1, x2); field_1325 = Math.max(y1, y2); field_1324 = Math.max(z1, z2);
    }
    public class_238(class_2338 pos) { this(pos.method_10263(), pos.method_10264(), pos.method_10260(), pos.method_10263() + 1, pos.method_10264() + 1, pos.method_10260() + 1); }
    public class_238(class_243 a, class_243 b) { this(a.field_1352, a.field_1351, a.field_1350, b.field_1352, b.field_1351, b.field_1350); }

    public class_238 method_1009(double x, double y, double z) {
        return new class_238(field_1323 - x, field_1322 - y, field_1321 - z, field_1320 + x, field_1325 + y, field_1324 + z);
    }
    public class_238 method_1014(double v) { return method_1009(v, v, v); }
    public class_238 method_989(double x, double y, double z) {
        return new class_238(field_1323 + x, field_1322 + y, field_1321 + z, field_1320 + x, field_1325 + y, field_1324 + z);
    }
    public class_238 method_18804(class_243 v) {
        return new class_238(field_1323 + Math.min(0, v.field_1352), field_1322 + Math.min(0, v.field_1351), field_1321 + Math.min(0, v.field_1350),
                field_1320 + Math.max(0, v.field_1352), field_1325 + Math.max(0, v.field_1351), field_1324 + Math.max(0, v.field_1350));
    }
    public class_238 method_991(class_238 b) {
        return new class_238(Math.min(field_1323, b.field_1323), Math.min(field_1322, b.field_1322), Math.min(field_1321, b.field_1321),
                Math.max(field_1320, b.field_1320), Math.max(field_1325, b.field_1325), Math.max(field_1324, b.field_1324));
    }
    public boolean method_994(class_238 b) {
        return field_1323 < b.field_1320 && field_1320 > b.field_1323 && field_1322 < b.field_1325 && field_1325 > b.field_1322
                && field_1321 < b.field_1324 && field_1324 > b.field_1321;
    }

    public boolean method_1006(class_243 v) {
        return v.field_1352 >= field_1323 && v.field_1352 < field_1320 && v.field_1351 >= field_1322 && v.field_1351 < field_1325
                && v.field_1350 >= field_1321 && v.field_1350 < field_1324;
    }
    /** The first point of the segment inside the box, found in small steps; null when it misses. */
    public class_243 clip(class_243 from, class_243 to) {
        double length = from.method_1022(to);
        // Tests points at most 0.05 apart, so the result can lie up to one step past the face,
        // while Minecraft's raycast solves the entry point exactly; a segment of length 1.0 gives
        // 20 steps and 21 points.
        int steps = Math.max(1, (int) Math.ceil(length / 0.05));
        for (int i = 0; i <= steps; i++) {
            class_243 p = from.method_1019(to.method_1020(from).method_1021(i / (double) steps));
            if (method_1006(p)) return p;
        }
        return null;
    }
}
