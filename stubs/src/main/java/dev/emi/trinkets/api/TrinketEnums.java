// Stand-in for Trinkets' TrinketEnums: the drop rules.
package dev.emi.trinkets.api;

public final class TrinketEnums {
    public enum DropRule { KEEP, DROP, DESTROY, DEFAULT }
}
