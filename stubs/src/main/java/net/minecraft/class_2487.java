// Stand-in for Minecraft 1.21.1's NbtCompound (class_2487): a map of named values; absent keys read as 0/""/false.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_2487 {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public boolean method_10545(String key) { return values.containsKey(key); }
    public void method_10551(String key) { values.remove(key); }
    public void method_10548(String key, float v) { values.put(key, v); }
    public void method_10549(String key, double v) { values.put(key, v); }
    public void method_10569(String key, int v) { values.put(key, v); }
    public void method_10567(String key, byte v) { values.put(key, v); }
    public void method_10556(String key, boolean v) { values.put(key, (byte) (v ? 1 : 0)); }
    public void method_10582(String key, String v) { values.put(key, v); }

    private Number number(String key) { return values.get(key) instanceof Number n ? n : 0; }
    public float method_10583(String key) { return number(key).floatValue(); }
    public double method_10574(String key) { return number(key).doubleValue(); }
    public int method_10550(String key) { return number(key).intValue(); }
    public byte method_10571(String key) { return number(key).byteValue(); }
    public boolean method_10577(String key) { return method_10571(key) != 0; }
    public String method_10558(String key) { return values.get(key) instanceof String s ? s : ""; }

    public class_2487 method_10553() { class_2487 copy = new class_2487(); copy.values.putAll(values); return copy; }
    @Override public boolean equals(Object o) { return o instanceof class_2487 n && n.values.equals(values); }
    @Override public int hashCode() { return values.hashCode(); }
    /**
     * Prints Java map form here, such as {a=1}, not Minecraft's SNBT text.
     */
    @Override public String toString() { return values.toString(); }
}
