package me.jaldatia.nerdbotrelog.client;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.message.v1.ClientReceiveMessageEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_1268;
import net.minecraft.class_1661;
import net.minecraft.class_310;
import net.minecraft.class_746;

@Environment(EnvType.CLIENT)
public class NerdbotrelogClient implements ClientModInitializer {
	private class_310 client;
	private class_746 player;
	public static final NerdbotrelogConfig CONFIG = NerdbotrelogConfig.load();

	/**
	 * Set only after the hotbar item has been used. While it is true, a reconnect message runs the
	 * relog command and clears it.
	 */
	private boolean attemptingRelog = false;

	@Override
	public void onInitializeClient() {
		System.out.println("Loaded NerdBotRelog...");
		client = class_310.method_1551();
		// Usually null at startup because no world is joined yet, so the player is re-read before
		// each use.
		player = client.field_1724;

		// Render callbacks
		HudRenderCallback.EVENT.register((drawContext, renderTickCounter) -> {
			Renderer.renderRestartText(drawContext, renderTickCounter.method_60638());
		});

		// When a message is received, check if we should trigger the render, and
		// come back after 1 minute. Also run an automatic relogger if configured to
		// so.
		ClientReceiveMessageEvents.GAME.register((message, overlay) -> {
			// Lowercased so matching against the lowercase config triggers ignores case.
			String msg = message.getString().toLowerCase();
			if (msg.contains(CONFIG.restartTriggerMessage)) {
				// Start rendering
				Renderer.startDisplay();

				if (CONFIG.enableAutoRelog) {
					autoRelog();
				}
			} else if (attemptingRelog && msg.contains(CONFIG.reconnectTriggerMessage)) {
				// Reached only after auto relog has been armed, so an unrelated reconnect message
				// does nothing.
				attemptRelog();
				attemptingRelog = false;
			}
		
		});
	}

	private void autoRelog() {
		// Wait 66 seconds, then switch the hotbar slot and use the held item
		new Thread(() -> {
			try {
				// 66 s is six seconds past the end of the 60 s restart display.
				Thread.sleep(66000);
			} catch (InterruptedException e) {
			}

			client.execute(() -> {
				player = client.field_1724;
				if (player != null) {
					class_1661 playerInventory = player.method_31548();
					// Selects hotbar slot index 1 (the second slot) before using the main-hand item.
					playerInventory.method_61496(1);
					client.field_1761.method_2919(player, class_1268.field_5808);
					attemptingRelog = true;
				
					// Wait up to 5 minutes to get back online
					new Thread(() -> {
						try {
							// Fallback: if no reconnect message clears the flag within five minutes,
							// relog anyway.
							Thread.sleep(300000); 
						} catch (InterruptedException e) {
						}

						client.execute(() -> {
							if (attemptingRelog) {
								attemptRelog();
								attemptingRelog = false;
							}
						});
					}).start();
				}
			});
		}).start();
	}

	private void attemptRelog() {
		player = client.field_1724;
		if (player != null) {
			player.field_3944.method_45730(CONFIG.commandToReconnect);
			new Thread(() -> {
				// Afk after 10 seconds if we should
				try {
					// The afk command follows the relog command by 10 s.
					Thread.sleep(10000);
				} catch (InterruptedException e) {
				}

				if (CONFIG.enableAutoAFK) {
					client.execute(() -> player.field_3944.method_45730("afk " + CONFIG.afkMessage));
				}
			}).start();
		}
	}
}
