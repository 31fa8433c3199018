// Stand-in for the game as the Fabric loader starts it: it loads the mod's entrypoints from fabric.mod.json,
// joins a world, and every 50 ms on its main thread runs the tasks handed to the client and a HUD frame, taking
// between frames the lines a second thread reads from standard input: chat <text>, wait <seconds>, hud, config,
// set <entry title>=<value>, reset <entry title>, save, datagen, quit.
package net.fabricmc.loader;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.terraformersmc.modmenu.api.ModMenuApi;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import me.shedaniel.clothconfig2.api.ConfigScreen;
import me.shedaniel.clothconfig2.api.FieldEntry;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.message.v1.ClientReceiveMessageEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_636;
import net.minecraft.class_638;
import net.minecraft.class_746;

public class GameLauncher {
	private static JsonObject mod;

	/** A new instance of each class that fabric.mod.json names under the key. */
	public static <T> List<T> entrypoints(String key, Class<T> type) {
		if (mod == null) {
			InputStream in = GameLauncher.class.getClassLoader().getResourceAsStream("fabric.mod.json");
			if (in == null)
				throw new IllegalStateException("fabric.mod.json is not on the classpath");
			mod = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
		}
		List<T> instances = new ArrayList<>();
		for (JsonElement name : mod.getAsJsonObject("entrypoints").getAsJsonArray(key)) {
			try {
				instances.add(type.cast(Class.forName(name.getAsString()).getDeclaredConstructor().newInstance()));
			} catch (ReflectiveOperationException | ClassCastException e) {
				throw new IllegalStateException("entrypoint " + key + " " + name.getAsString() + " can't be loaded: " + e);
			}
		}
		return instances;
	}

	/** Initialises the mod as the loader does, then joins a world. */
	public static void start() {
		entrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
		entrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
		mod.getAsJsonObject("entrypoints").keySet().forEach(key -> entrypoints(key, Object.class));
		System.out.println("Loaded mod " + mod.get("id").getAsString() + " " + mod.get("version").getAsString());
		class_310 client = class_310.method_1551();
		client.field_1724 = new class_746();
		client.field_1687 = new class_638();
		client.field_1761 = new class_636();
	}

	/** Runs the tasks handed to the client, then renders one HUD frame and returns its draws. */
	public static class_332 frame() {
		for (Runnable task; (task = class_310.method_1551().tasks.poll()) != null;)
			task.run();
		class_332 context = new class_332();
		long sinceJoined = System.currentTimeMillis() - class_310.method_1551().field_1687.joinedAt;
		HudRenderCallback.EVENT.invoker().onHudRender(context, () -> sinceJoined % 50 / 50f);
		return context;
	}

	/** The server sends a game message. */
	public static void chat(String text) {
		ClientReceiveMessageEvents.GAME.invoker().onReceiveGameMessage(class_2561.method_43470(text), false);
	}

	/** Opens the mod's Mod Menu screen, with no parent. */
	public static ConfigScreen openConfig() {
		return (ConfigScreen) entrypoints("modmenu", ModMenuApi.class).get(0).getModConfigScreenFactory().create(null);
	}

	/** Runs the data-generation entrypoints on a new generator. */
	public static FabricDataGenerator datagen() {
		FabricDataGenerator generator = new FabricDataGenerator();
		entrypoints("fabric-datagen", DataGeneratorEntrypoint.class).forEach(entry -> entry.onInitializeDataGenerator(generator));
		return generator;
	}

	private static ConfigScreen open(ConfigScreen screen) {
		if (screen == null)
			throw new IllegalStateException("no config screen is open");
		return screen;
	}

	public static void main(String[] args) throws InterruptedException {
		try {
			start();
		} catch (IllegalStateException e) {
			System.out.println("The game can't start: " + e.getMessage());
			System.exit(1);
		}
		BlockingQueue<String> lines = new LinkedBlockingQueue<>();
		Thread reader = new Thread(() -> {
			try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
				for (String line; (line = in.readLine()) != null;)
					lines.add(line);
			} catch (IOException e) {
				System.out.println("Standard input can't be read: " + e);
			}
			lines.add("quit");
		});
		reader.setDaemon(true);
		reader.start();
		class_332 last = frame();
		ConfigScreen screen = null;
		long waitUntil = 0;
		while (true) {
			String line = System.currentTimeMillis() < waitUntil ? null : lines.poll();
			if (line != null) {
				String[] words = line.trim().split(" ", 2);
				String rest = words.length > 1 ? words[1] : "";
				try {
					switch (words[0]) {
						case "chat" -> chat(rest);
						case "wait" -> waitUntil = System.currentTimeMillis() + (long) (Double.parseDouble(rest) * 1000);
						case "hud" -> {
							System.out.println(last.draws.isEmpty() ? "hud: nothing drawn" : "hud: " + last.draws.size() + " draws");
							last.draws.forEach(draw -> System.out.println("  " + draw));
						}
						case "config" -> {
							screen = openConfig();
							System.out.println(screen);
						}
						case "set" -> {
							String[] titleAndValue = rest.split("=", 2);
							FieldEntry<?> entry = open(screen).entry(titleAndValue[0]);
							entry.set(titleAndValue.length > 1 ? titleAndValue[1] : "");
							System.out.println(entry);
						}
						case "reset" -> {
							FieldEntry<?> entry = open(screen).entry(rest);
							entry.reset();
							System.out.println(entry);
						}
						case "save" -> {
							open(screen).save();
							System.out.println("saved");
						}
						case "datagen" -> System.out.println("datagen: " + datagen().packs.size() + " pack(s) made");
						case "quit" -> {
							System.out.println("The game closes");
							System.exit(0);
						}
						default -> System.out.println("unknown line: " + line);
					}
				} catch (RuntimeException e) {
					System.out.println(e.getMessage());
				}
			}
			Thread.sleep(50);
			last = frame();
		}
	}
}
