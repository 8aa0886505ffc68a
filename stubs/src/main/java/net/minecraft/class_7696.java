// Stand-in for Minecraft 1.21.1's FeatureFlag (class_7696).
package net.minecraft;

public class class_7696 {
}
