/*
 * Starts the game once, then drives each feature through it. Chat messages go in through
 * GameLauncher.chat, and each GameLauncher.frame call first runs the client's queued tasks and
 * then returns the HUD draws that were recorded. Tests share the static CONFIG and Renderer's
 * static timestamps. shiftBack moves a timestamp earlier to skip time without waiting, and tests
 * that change a toggle or the config file restore it in a finally block. Only the auto-relog test
 * waits in real time, 78 seconds in all.
 */
package me.jaldatia.nerdbotrelog.client;

import static me.jaldatia.nerdbotrelog.client.NerdbotrelogClient.CONFIG;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.terraformersmc.modmenu.api.ModMenuApi;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import me.shedaniel.clothconfig2.api.ConfigScreen;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.loader.GameLauncher;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_332.Draw;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Each job of the mod, driven as the stand-in game joins it: entrypoints from fabric.mod.json, events, screen. */
class NerdbotrelogTest {
	/**
	 * The case differs from the default trigger "planned restart in 1 minute.", so a match here
	 * shows the comparison ignores case.
	 */
	private static final String RESTART = "[Server] PLANNED Restart in 1 Minute.";
	/**
	 * Contains the default relog trigger "has switched to pve" in a different case.
	 */
	private static final String SWITCHED = "Jaldatia has switched to PvE";
	/**
	 * The config folder is under the system property game.dir if it is set, otherwise under the
	 * working folder.
	 */
	private static final Path FILE = FabricLoader.getInstance().getConfigDir().resolve("nerdbotrelog.json");

	@BeforeAll
	static void start() {
		// Runs the main and client entrypoints, then sets the client's player, world and
		// interaction manager, which are null until this runs.
		GameLauncher.start();
	}

	@Test
	void loadingNamesEachEntrypointTypeAndKeepsConfigDefaults() throws Exception {
		// Each key must list at least one class, and entrypoints throws if a listed class can't be
		// built or cast to the type.
		Map.of("main", ModInitializer.class, "client", ClientModInitializer.class, "modmenu", ModMenuApi.class,
				"fabric-datagen", DataGeneratorEntrypoint.class)
				.forEach((key, type) -> assertFalse(GameLauncher.entrypoints(key, type).isEmpty(), key));
		try {
			// With no file, load must fall back to every default and write them out, as the next
			// assertion reads back.
			Files.delete(FILE);
			NerdbotrelogConfig.load();
			// Gson's lenient parser accepts the unquoted keys and single quotes, and JsonObject
			// equality ignores key order.
			assertEquals(JsonParser.parseString("{restartTriggerMessage: 'planned restart in 1 minute.',"
					+ " reconnectTriggerMessage: 'has switched to pve', enableRestartWarning: true,"
					+ " enableRestartMovingWarnings: true, enablePants: true, enableAutoRelog: true, enableAutoAFK: true,"
					+ " commandToReconnect: 'pve', afkMessage: 'beep boop'}"), JsonParser.parseString(Files.readString(FILE)));
			// Keys missing from the file must keep their defaults, as the last two assertions
			// check.
			Files.writeString(FILE, "{\"afkMessage\": \"gone\", \"enablePants\": false}");
			NerdbotrelogConfig partial = NerdbotrelogConfig.load();
			assertEquals("gone", partial.afkMessage);
			assertFalse(partial.enablePants);
			assertEquals("pve", partial.commandToReconnect);
			assertTrue(partial.enableAutoRelog);
		} finally {
			// Writes the shared CONFIG back over the partial file, so later tests read its values.
			CONFIG.save();
		}
	}

	@Test
	void restartMessageInAnyCaseStartsThePulsingWarning() throws Exception {
		// CONFIG is shared by all tests, so this toggle is set back in finally.
		CONFIG.enableAutoRelog = false;
		try {
			// Makes any display left by an earlier test older than 60 s, so it draws nothing.
			shiftBack("displayStartTime", 61_000);
			GameLauncher.chat("Planned maintenance tomorrow");
			assertTrue(frame().isEmpty());
			GameLauncher.chat(RESTART);
			List<Draw> draws = frame();
			assertEquals(1, draws.size());
			Draw warning = draws.get(0);
			assertEquals("text \"Restart inbound!\"", warning.what());
			// The warning is centred. 16 characters at 6 px give a width of 96, so x is 213 - 48 =
			// 165.
			assertEquals(427 / 2, warning.x() + warning.width() / 2);
			assertEquals(240 / 2, warning.y());
			// Alpha is masked off and only the red RGB is checked.
			assertEquals(0xFF0000, warning.argb() & 0xFFFFFF);
			assertTrue(warning.shadow());
		} finally {
			CONFIG.enableAutoRelog = true;
		}
	}

	@Test
	void movingTextsSpawnEveryFiveSecondsInsideTheScreen() throws Exception {
		startDisplay();
		for (int spawned = 1; spawned <= 3; spawned++) {
			shiftBack("lastRandomSpawnTime", 5_000);
			shiftBack("lastRenderTime", 10_000);
			frame();
			List<Draw> moving = frame().stream().filter(draw -> !draw.what().contains("Restart")).toList();
			// The count grows 1, 2, 3, so earlier moving texts stay on screen.
			assertEquals(spawned, moving.size());
			for (Draw draw : moving) {
				assertTrue(draw.what().matches("text \"(Pants|Repent)!\""), draw.what());
				// A "Pants!" text is 36 by 9 px, so x may be at most 391 and y at most 231.
				assertTrue(draw.x() >= 0 && draw.y() >= 0 && draw.x() + draw.width() <= 427 && draw.y() + draw.height() <= 240, draw.toString());
			}
		}
	}

	@Test
	void pantsShowFromFiftySecondsUpToHalfAlphaAndAllEndsAtSixty() throws Exception {
		startDisplay();
		// 49.9 s after the restart, still before the 50 s mark, so no texture is drawn.
		shiftBack("displayStartTime", 49_900);
		assertFalse(kinds(frame()).contains("texture"));
		// At 50.1 s the pants appear.
		shiftBack("displayStartTime", 200);
		assertTrue(kinds(frame()).contains("texture"));
		// At 59.95 s, just before the end, alpha should be close to half, 0x7F.
		shiftBack("displayStartTime", 9_850);
		// The texture is the first draw of the frame.
		Draw pants = frame().get(0);
		assertEquals("texture nerdbotrelog:textures/gui/pants.png", pants.what());
		assertTrue(pants.found());
		// The unsigned shift takes the top byte as alpha even when argb is negative.
		assertTrue(pants.argb() >>> 24 > 0x70 && pants.argb() >>> 24 <= 0x7F, pants.toString());
		// At 60.15 s every part of the display has ended.
		shiftBack("displayStartTime", 200);
		assertTrue(frame().isEmpty());
	}

	@Test
	void eachToggleOffRemovesItsPart() throws Exception {
		startDisplay();
		// At 55 s the pants show, and the due spawn adds a moving text.
		shiftBack("displayStartTime", 55_000);
		shiftBack("lastRandomSpawnTime", 5_000);
		assertEquals(Set.of("texture", "warning", "moving"), kinds(frame()));
		for (Map.Entry<String, String> toggle : Map.of("enablePants", "texture", "enableRestartWarning", "warning",
				"enableRestartMovingWarnings", "moving").entrySet()) {
			// getField only finds public fields, which is how the toggles are reached by name.
			Field field = NerdbotrelogConfig.class.getField(toggle.getKey());
			field.setBoolean(CONFIG, false);
			try {
				Set<String> kinds = kinds(frame());
				assertFalse(kinds.contains(toggle.getValue()), toggle.getKey());
				// Switching off one part leaves the other two drawn.
				assertEquals(2, kinds.size(), toggle.getKey());
			} finally {
				field.setBoolean(CONFIG, true);
			}
		}
	}

	@Test
	void autoRelogUsesSlotOneThenSendsRelogAndAfkCommandsFromTheGameThread() throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream sent = new ByteArrayOutputStream();
		// Collects every thread that prints, since each message meant for the server goes through
		// println.
		Set<Thread> senders = ConcurrentHashMap.newKeySet();
		System.setOut(new PrintStream(sent, true) {
			@Override
			public void println(String line) {
				senders.add(Thread.currentThread());
				super.println(line);
			}
		});
		try {
			GameLauncher.chat(RESTART);
			GameLauncher.chat(SWITCHED);
			// After 65 s, nothing has been sent yet.
			Thread.sleep(65_000);
			frame();
			// Output is captured from here on, so the start-up "Loaded mod" line is not included.
			assertEquals("", sent.toString());
			// By 67 s the first frame has selected hotbar slot 1 and used its item.
			Thread.sleep(2_000);
			frame();
			assertEquals(List.of("[to server] hotbar slot 1 selected", "[to server] item in slot 1 used with main hand"),
					sent.toString().lines().toList());
			GameLauncher.chat(SWITCHED);
			// The second relog trigger sends the reconnect command right away.
			assertTrue(sent.toString().endsWith("[to server] command /pve\n"), sent.toString());
			// 11 s later, a frame sends /afk with the default AFK message.
			Thread.sleep(11_000);
			frame();
			assertTrue(sent.toString().endsWith("[to server] command /afk beep boop\n"), sent.toString());
			// chat and frame both run on the test thread, so any work from other threads has to go
			// through the client's task queue that frame drains.
			assertEquals(Set.of(Thread.currentThread()), senders);
		} finally {
			System.setOut(out);
		}
	}

	@Test
	void savingTheScreenLowercasesTriggersAndCommandButNotTheAfkMessage() throws Exception {
		// A round trip through Gson gives a separate copy, which finally uses to restore each
		// field.
		NerdbotrelogConfig before = new Gson().fromJson(new Gson().toJson(CONFIG), NerdbotrelogConfig.class);
		ConfigScreen screen = GameLauncher.openConfig();
		// entry throws if no entry has exactly this title.
		screen.entry("Restart Trigger Message").set("Reboot SOON");
		screen.entry("Relog Trigger Message").set("Back In PvE");
		screen.entry("Relog Command (without '/')").set("HUB");
		screen.entry("AFK Message").set("Gone Fishing");
		// Boolean entries accept only "true" or "false".
		screen.entry("Enable Auto AFK").set("false");
		try {
			// Only entries changed since the screen opened reach their save consumers.
			screen.save();
			JsonObject file = JsonParser.parseString(Files.readString(FILE)).getAsJsonObject();
			assertEquals("reboot soon", file.get("restartTriggerMessage").getAsString());
			assertEquals("back in pve", file.get("reconnectTriggerMessage").getAsString());
			assertEquals("hub", file.get("commandToReconnect").getAsString());
			assertEquals("Gone Fishing", file.get("afkMessage").getAsString());
			assertFalse(file.get("enableAutoAFK").getAsBoolean());
			// Saving also updates the in-memory CONFIG, not just the file.
			assertEquals("reboot soon", CONFIG.restartTriggerMessage);
		} finally {
			for (Field field : NerdbotrelogConfig.class.getFields())
				field.set(CONFIG, field.get(before));
			CONFIG.save();
		}
	}

	@Test
	void dataGenerationMakesOnePack() {
		assertEquals(1, GameLauncher.datagen().packs.size());
	}

	/**
	 * Starts the restart display with auto relog off for that one message, then turns the shared
	 * toggle back on.
	 */
	private static void startDisplay() {
		CONFIG.enableAutoRelog = false;
		GameLauncher.chat(RESTART);
		CONFIG.enableAutoRelog = true;
	}

	/**
	 * Each call first runs the queued client tasks, then renders one frame.
	 */
	private static List<Draw> frame() {
		return GameLauncher.frame().draws;
	}

	private static Set<String> kinds(List<Draw> draws) {
		// A text containing "Restart" counts as the warning, and any other text counts as a moving
		// one.
		return draws.stream().map(draw -> draw.what().startsWith("texture") ? "texture"
				: draw.what().contains("Restart") ? "warning" : "moving").collect(Collectors.toSet());
	}

	/**
	 * Moving a private static long timestamp of Renderer earlier makes that much more time seem to
	 * have passed. An unknown field name throws NoSuchFieldException.
	 */
	private static void shiftBack(String field, long millis) throws Exception {
		Field time = Renderer.class.getDeclaredField(field);
		time.setAccessible(true);
		time.setLong(null, time.getLong(null) - millis);
	}
}
