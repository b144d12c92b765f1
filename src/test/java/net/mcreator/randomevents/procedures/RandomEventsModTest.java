/*
 * Drives the mod's handlers through ServerLevel, which finds them by scanning target/classes, and
 * checks what they print to captured stdout. JUnit builds a new instance per test, so each test
 * starts with a fresh level, an empty buffer and a config naming phi3. Chat and commands go in
 * through input, and time passes through tick.
 */
package net.mcreator.randomevents.procedures;

import static org.junit.Assert.*;

import java.io.*;
import java.nio.file.*;
import java.util.*;

import org.junit.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;

public class RandomEventsModTest {
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private final Path config = Path.of("config/ollama_chaos_config.json");
	private final ServerLevel server;

	public RandomEventsModTest() throws Exception {
		System.setOut(new PrintStream(out, true));
		Files.createDirectories(config.getParent());
		Files.writeString(config, "{\"model\": \"phi3\"}");
		server = new ServerLevel();
	}

	@Test
	public void onlyAnOperatorSetsAndSavesTheModel() throws Exception {
		server.input("/ollama model llama3");
		assertTrue(out.toString().contains("Model set to: §fllama3"));
		// A source lowered to permission level 1 runs the command directly, and the saved model
		// must stay llama3.
		server.m_129892_().m_230957_(server.m_129893_().m_81325_(1), "/ollama model mistral");
		assertTrue(Files.readString(config).contains("llama3"));
	}

	@Test
	public void ollamaAnswersTheChatWithACommandThatIsCleanedAnnouncedAndRun() throws Exception {
		server.input("first line");
		server.input("second line");
		// Ollama down: nothing is announced; the next 600 ticks ask again
		assertFalse(tickUntil("Chaos", 1100));
		// With this Python server up, the broadcast must name model phi3 and only Steve's last
		// chat line.
		Process ollama = new ProcessBuilder("python3", "stubs/ollama.py").start();
		try {
			assertTrue(tickUntil("[all] §6§l[Ollama Chaos] §fsay phi3 heard Steve: second line\n", 2000));
			// Backticks, the Command: prefix, the slash and the quotes must all be stripped before
			// the command is announced and run.
			server.input("`Command: /ollama model \"mistral\"`");
			assertTrue(tickUntil("Chaos] §follama model mistral\n", 2000));
			assertTrue(Files.readString(config).contains("mistral"));
		} finally {
			ollama.destroy();
		}
	}

	@Test(timeout = 60000)
	public void eachRandomEventStrikesEveryPlayer() throws Exception {
		server.m_6907_().add(new Player("Alex"));
		ServerLevel nether = new ServerLevel(); // a second world
		var changes = Map.of("A gift from the gods!", "Steve got ItemStack[item=diamond, count=3]", "You've been targeted!", "lightning_bolt added at %s",
				"Behind you...", "creeper added at %2$s", "Enjoy the view!", "Steve teleported to %3$s",
				"Sudden starvation!", "Steve food level 0", "It's getting hot in here!", "lava set at %s");
		Set<String> seen = new HashSet<>();
		while (seen.size() < 6) {
			// Read before ticking, since the teleport moves Steve; from (0,64,0), the creeper is
			// expected at z -2 and the teleport at y 79.
			BlockPos pos = server.m_6907_().get(0).m_20183_();
			out.reset();
			for (int i = 0; i < 1200; i++) {
				server.tick();
				nether.tick();
			}
			String[] lines = out.toString().split("\n");
			// Each 1200-tick round gives six lines, and Alex's event message must match Steve's.
			assertEquals(6, lines.length);
			assertEquals(lines[1].replace("Steve", "Alex"), lines[3]);
			String message = lines[1].substring(lines[1].indexOf("Event: ") + 7);
			assertEquals(String.format(changes.get(message), pos, pos.m_122013_(2), new BlockPos(pos.m_123341_(), pos.m_123342_() + 15, pos.m_123343_())), lines[0]);
			seen.add(message);
		}
	}

	private boolean tickUntil(String text, int ticks) throws Exception {
		for (int i = 0; i < ticks && !out.toString().contains(text); i++) {
			server.tick();
			// The 1 ms pause lets work on other threads finish before the next tick runs queued
			// tasks.
			Thread.sleep(1);
		}
		return out.toString().contains(text);
	}
}
