// Stand-in for Minecraft's Commands, brigadier's dispatcher, nodes and context folded in
package net.minecraft.commands;

import java.util.*;
import java.util.function.*;

import com.mojang.brigadier.arguments.StringArgumentType;

import net.minecraft.network.chat.Component;

public class Commands {
	private final String name;
	private final boolean greedy;
	private final List<Commands> children = new ArrayList<>();
	private Predicate<CommandSourceStack> requirement = source -> true;
	private ToIntFunction<Context> command;

	public Commands(String name, boolean greedy) { this.name = name; this.greedy = greedy; }

	public static Commands m_82127_(String name) { return new Commands(name, false); } // literal
	/**
	 * The type is ignored: every argument node swallows the whole rest of the line, unlike
	 * brigadier, which parses by type.
	 */
	public static Commands m_82129_(String name, StringArgumentType type) { return new Commands(name, true); } // argument
	public void register(Commands command) { children.add(command); }
	public Commands then(Commands child) { children.add(child); return this; }
	public Commands requires(Predicate<CommandSourceStack> requirement) { this.requirement = requirement; return this; }
	public Commands executes(ToIntFunction<Context> command) { this.command = command; return this; }

	// performPrefixedCommand
	public void m_230957_(CommandSourceStack source, String line) {
		try {
			run(line.replaceFirst("^/", ""), new Context(source, new HashMap<>()));
		} catch (RuntimeException e) {
			// Failures print through sendSuccess with an error prefix, where Minecraft uses
			// sendFailure.
			source.m_288197_(() -> Component.m_237113_("error: " + e.getMessage()), false);
		}
	}

	private int run(String line, Context context) {
		if (line.isEmpty() && command != null)
			return command.applyAsInt(context);
		String[] words = line.split(" ", 2);
		for (Commands child : children)
			if (!line.isEmpty() && child.requirement.test(context.getSource()) && (child.greedy || child.name.equals(words[0]))) {
				if (child.greedy)
					context.arguments().put(child.name, line);
				return child.run(child.greedy || words.length < 2 ? "" : words[1], context);
			}
		throw new RuntimeException(line.isEmpty() ? "Incomplete command" : "Unknown command");
	}

	public record Context(CommandSourceStack getSource, Map<String, String> arguments) {
	}
}
