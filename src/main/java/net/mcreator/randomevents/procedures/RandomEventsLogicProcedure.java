/*
 * Every 600 end-phase ticks of each level, this builds a chat prompt from a fixed system message
 * and the last 20 chat lines, posts it to an Ollama server on localhost, and runs the cleaned
 * first line of the reply as a server command. Chat events fill the shared chatLog buffer, and
 * tick events advance the per-level timer and start the request. The isRequesting flag keeps a new
 * request from starting while one is pending. The model name is loaded from a JSON file in the
 * config directory when commands are registered, and the /ollama model command rewrites it.
 */
package net.mcreator.randomevents.procedures;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.arguments.StringArgumentType;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicBoolean;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.ServerChatEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.loading.FMLPaths;

@Mod.EventBusSubscriber
public class RandomEventsLogicProcedure {
	/**
	 * Weak keys let a level that is no longer referenced drop out of the map without explicit
	 * removal.
	 */
	private static final WeakHashMap<Object, Integer> timer = new WeakHashMap<>(); // per world
	/**
	 * Set before a request is built and cleared on the server thread after its reply is handled,
	 * so requests never overlap.
	 */
	private static final AtomicBoolean isRequesting = new AtomicBoolean(false);

	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
	private static final File CONFIG_FILE = new File(FMLPaths.CONFIGDIR.get().toFile(), "ollama_chaos_config.json");
	
	/**
	 * Used until the config file supplies a name or the command changes it.
	 */
	private static String currentModel = "qwen2.5-coder:7b";

	private static final HttpClient client = HttpClient.newBuilder()
			.connectTimeout(Duration.ofSeconds(10))
			.build();

	/**
	 * Holds at most 20 lines in the form name: message, oldest first, and is read whenever a
	 * prompt is built.
	 */
	private static final List<String> chatLog = new ArrayList<>();

	@SubscribeEvent
	public static void onRegisterCommands(RegisterCommandsEvent event) {
		// Load saved model on startup
		if (CONFIG_FILE.exists()) {
			// A file that cannot be read, fails to parse or lacks a model key is ignored, and the
			// current name stays.
			try (FileReader reader = new FileReader(CONFIG_FILE)) {
				currentModel = JsonParser.parseReader(reader).getAsJsonObject().get("model").getAsString();
			} catch (Exception ignored) {}
		}

		// greedyString takes the rest of the input, so a model name containing spaces or colons is
		// kept whole.
		event.getDispatcher().register(
			Commands.m_82127_("ollama")
				.requires(source -> source.m_6761_(2))
				.then(Commands.m_82127_("model")
					.then(Commands.m_82129_("name", StringArgumentType.greedyString())
						.executes(context -> {
							// The new name applies to the very next request; the file write only
							// carries it over to the next registration.
							currentModel = StringArgumentType.getString(context, "name");
							
							// Save to file
							try (FileWriter writer = new FileWriter(CONFIG_FILE)) {
								JsonObject json = new JsonObject();
								json.addProperty("model", currentModel);
								GSON.toJson(json, writer);
							} catch (Exception ignored) {}

							context.getSource().m_288197_(() -> Component.m_237113_("§a[Ollama] Model set to: §f" + currentModel), true);
							return 1;
						})))
		);
	}

	@SubscribeEvent
	public static void onServerChat(ServerChatEvent event) {
		String message = event.getPlayer().m_7755_().getString() + ": " + event.getMessage().getString();
		// Removing index 0 once the size passes 20 drops the oldest line first.
		chatLog.add(message);
		if (chatLog.size() > 20) {
			chatLog.remove(0);
		}
	}

	@SubscribeEvent
	public static void onWorldTick(TickEvent.LevelTickEvent event) {
		if (event.phase == TickEvent.Phase.END && !event.level.m_5776_()) {
			// merge stores 1 for a new level or adds 1 to the count and returns the new total,
			// which is reset to 0 on reaching 600.
			if (timer.merge(event.level, 1, Integer::sum) >= 600) { // 30 seconds
				timer.put(event.level, 0);

				// If a request is still pending, this turn is skipped and the level waits another
				// full 600 ticks, because the counter was already reset.
				if (event.level instanceof ServerLevel serverLevel && !isRequesting.get()) {
					fetchOllamaChaos(serverLevel);
				}
			}
		}
	}

	private static void fetchOllamaChaos(ServerLevel level) {
		// Set on the server thread before the async work starts, so other levels ticking in the
		// same round already see it.
		isRequesting.set(true);

		JsonObject mainRequest = new JsonObject();
		mainRequest.addProperty("model", currentModel);
		mainRequest.addProperty("stream", false);

		JsonArray messages = new JsonArray();
		
		JsonObject systemMsg = new JsonObject();
		systemMsg.addProperty("role", "system");
		systemMsg.addProperty("content", "You are a Minecraft 1.20.1 Forge Engine. Generate ONE random vanilla command for @a (all the players). NO CHAT. NO EXPLANATION. NO MARKDOWN. JUST THE STRING. 50% chance of good, 50% chance of bad. Be fun. React to the chat history provided.");
		
		StringBuilder chatContext = new StringBuilder("Recent Minecraft Chat:\n");
		for (String line : chatLog) {
			chatContext.append(line).append("\n");
		}
		chatContext.append("\nNow generate chaos based on the mood of the chat or just randomly.");

		JsonObject userMsg = new JsonObject();
		userMsg.addProperty("role", "user");
		userMsg.addProperty("content", chatContext.toString());

		messages.add(systemMsg);
		messages.add(userMsg);
		mainRequest.add("messages", messages);

		// With stream set to false the server returns one complete JSON object, whose
		// message.content is read below.
		HttpRequest request = HttpRequest.newBuilder()
				.uri(URI.create("http://localhost:11434/api/chat"))
				.header("Content-Type", "application/json")
				.POST(HttpRequest.BodyPublishers.ofString(mainRequest.toString()))
				.build();

		// The blocking send runs off the server thread; any exception, including a reply without
		// message.content, becomes the sentinel ERROR.
		CompletableFuture.supplyAsync(() -> {
					try {
						HttpResponse<String> response = client.send(request, HttpResponse.BodyHandlers.ofString());
						JsonObject responseJson = JsonParser.parseString(response.body()).getAsJsonObject();
						return responseJson.getAsJsonObject("message").get("content").getAsString();
					} catch (Exception e) {
						return "ERROR";
					}
				})
				.thenAcceptAsync(aiResponse -> {
					// Handling is handed back to the server thread, and the flag clears only after
					// the command has run.
					level.m_7654_().execute(() -> {
						isRequesting.set(true);
						if (!aiResponse.equals("ERROR")) {
							executeCommand(level, aiResponse);
						}
						isRequesting.set(false);
					});
				});
	}

	private static void executeCommand(ServerLevel level, String raw) {
		// Keeps the first line only and strips backticks, double quotes and one leading slash,
		// e.g. "`/time set day`" followed by an explanation line becomes time set day.
		String clean = raw.trim().split("\n")[0].trim()
				.replace("`", "")
				.replace("\"", "")
				.replaceAll("^/", "");

		if (clean.toLowerCase().contains("command:")) {
			// Drops everything up to and including a case-insensitive command: label, which is 8
			// characters, e.g. Command: /weather rain gives weather rain.
			clean = clean.substring(clean.toLowerCase().indexOf("command:") + 8).trim().replaceAll("^/", "");
		}

		// Shorter results, including empty ones, are neither announced nor run.
		if (clean.length() >= 3) {
			level.m_7654_().m_6846_().m_240416_(Component.m_237113_("§6§l[Ollama Chaos] §f" + clean), false);

			CommandSourceStack source = level.m_7654_().m_129893_().m_81324_().m_81325_(2);
			// A command that fails to parse or run is swallowed, so the broadcast above still
			// stands.
			try {
				level.m_7654_().m_129892_().m_230957_(source, clean);
			} catch (Exception ignored) {
			}
		}
	}
}
