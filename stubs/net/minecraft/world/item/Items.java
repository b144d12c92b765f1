// Stand-in for Minecraft's Items
package net.minecraft.world.item;

public class Items {
	public static final String f_42415_ = "diamond"; // DIAMOND
}
