// Stand-in for Minecraft's ServerLevel, with the server and its PlayerList folded in
package net.minecraft.server.level;

import java.io.*;
import java.lang.reflect.Method;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraft.commands.*;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelAccessor;
import net.minecraftforge.event.*;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

public class ServerLevel implements LevelAccessor {
	private final List<Method> subscribers = new ArrayList<>();
	/**
	 * Static, so one queue serves every level: a task handed to any level runs on whichever level
	 * ticks next.
	 */
	private static final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
	private final Commands commands = new Commands(null, false);
	private final List<Player> players = new ArrayList<>(List.of(new Player("Steve")));

	public ServerLevel() throws Exception {
		Path classes = Path.of("target/classes");
		// Subscribers are found by scanning compiled classes rather than registered by Forge, and
		// each is invoked statically.
		for (Path file : Files.walk(classes).filter(path -> path.toString().endsWith(".class")).toList())
			for (Method method : Class.forName(classes.relativize(file).toString().replace(".class", "").replace('/', '.')).getMethods())
				if (method.getDeclaringClass().isAnnotationPresent(Mod.EventBusSubscriber.class) && method.isAnnotationPresent(SubscribeEvent.class))
					subscribers.add(method);
		post(new RegisterCommandsEvent(commands));
	}

	public void post(Object event) throws Exception {
		for (Method method : subscribers)
			if (method.getParameterTypes()[0].isInstance(event))
				method.invoke(null, event);
	}

	public void tick() throws Exception {
		post(new TickEvent.LevelTickEvent(TickEvent.Phase.START, this));
		post(new TickEvent.LevelTickEvent(TickEvent.Phase.END, this));
		for (Runnable task; (task = tasks.poll()) != null;)
			task.run();
	}

	public void input(String line) throws Exception {
		if (line.startsWith("/"))
			commands.m_230957_(m_129893_(), line);
		else
			post(new ServerChatEvent(players.get(0), Component.m_237113_(line)));
	}

	public ServerLevel m_7654_() { return this; } // getServer
	public List<Player> m_6907_() { return players; } // players
	public void m_7967_(Entity entity) { System.out.println(entity.name + " added at " + entity.m_20183_()); } // addFreshEntity
	public void m_7731_(BlockPos pos, String state, int flags) { System.out.println(state + " set at " + pos); } // setBlock
	public boolean m_5776_() { return false; } // isClientSide
	public ServerLevel m_6846_() { return this; } // getPlayerList
	public void m_240416_(Component message, boolean overlay) { System.out.println("[all] " + message.getString()); } // broadcastSystemMessage
	public CommandSourceStack m_129893_() { return new CommandSourceStack(4, false); } // createCommandSourceStack
	public Commands m_129892_() { return commands; } // getCommands
	public void execute(Runnable task) { tasks.add(task); }

	public static void main(String[] args) throws Exception {
		ServerLevel server = new ServerLevel();
		BufferedReader console = new BufferedReader(new InputStreamReader(System.in));
		while (true) {
			while (console.ready())
				server.input(console.readLine());
			server.tick();
			Thread.sleep(50);
		}
	}
}
