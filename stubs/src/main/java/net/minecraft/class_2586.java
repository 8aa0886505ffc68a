// Stand-in for Minecraft 1.21.1's BlockEntity (class_2586): no block here has one.
package net.minecraft;

public class class_2586 {
}
