// Stand-in for brigadier's StringArgumentType
package com.mojang.brigadier.arguments;

import net.minecraft.commands.Commands;

public class StringArgumentType {
	public static StringArgumentType greedyString() { return new StringArgumentType(); }
	/**
	 * A missing name gives null here; brigadier throws.
	 */
	public static String getString(Commands.Context context, String name) { return context.arguments().get(name); }
}
