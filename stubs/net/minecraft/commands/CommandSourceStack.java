// Stand-in for Minecraft's CommandSourceStack
package net.minecraft.commands;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;

public record CommandSourceStack(int level, boolean silent) {
	public boolean m_6761_(int level) { return this.level >= level; } // hasPermission
	/**
	 * allowLogging is ignored; Minecraft uses it to tell other operators.
	 */
	public void m_288197_(Supplier<Component> message, boolean allowLogging) { if (!silent) System.out.println(message.get().getString()); } // sendSuccess
	public CommandSourceStack m_81324_() { return new CommandSourceStack(level, true); } // withSuppressedOutput
	public CommandSourceStack m_81325_(int level) { return new CommandSourceStack(level, silent); } // withPermission
}
