// Stand-in for Minecraft 1.21.1's ToolMaterials (class_1834): iron and netherite, with their vanilla numbers.
package net.minecraft;

public enum class_1834 implements class_1832 {
    field_8923(250, 14, 2.0F),
    field_22033(2031, 15, 4.0F);

    private final int durability, enchantability;
    private final float attackDamage;

    class_1834(int durability, int enchantability, float attackDamage) { this.durability = durability; this.enchantability = enchantability; this.attackDamage = attackDamage; }
    public int method_8025() { return durability; }
    public int method_8026() { return enchantability; }
    public float method_8028() { return attackDamage; }
}
