/*
 * Draws a 60-second restart warning over the HUD: an image that fades in over the last ten
 * seconds, a pulsing red centre message, and short messages that spawn every five seconds and
 * bounce around the screen. startDisplay arms the sequence by stamping the start time.
 * renderRestartText, called each HUD frame, computes elapsed time and progress and dispatches to
 * the helpers that the config flags allow. All state is static, and moving texts keep their
 * positions between frames.
 */
package me.jaldatia.nerdbotrelog.client;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_5819;

@Environment(EnvType.CLIENT)
public class Renderer {
	private static final class_2561 MAIN_TEXT = class_2561.method_43470("Restart inbound!");
	private static final int BASE_COLOR_RED = 0xFFFF0000;
	private static final class_5819 RANDOM = class_5819.method_43047();
	private static final class_2960 PANTS_IMAGE = class_2960.method_60655("nerdbotrelog", "textures/gui/pants.png");

	private static final List<class_2561> RANDOM_MESSAGES = Arrays.asList(
			class_2561.method_43470("Pants!"),
			class_2561.method_43470("Repent!"));

	/**
	 * -1 marks the warning as inactive; renderRestartText returns at once while it holds that
	 * value.
	 */
	private static long displayStartTime = -1L;
	private static long lastRandomSpawnTime = -1L;
	private static final long DISPLAY_DURATION_MS = 60000L;
	private static final long SPAWN_INTERVAL_MS = 5000L;
	private static long lastRenderTime = -1L;

	/**
	 * Each velocity component is a random draw times 150 minus this value, so a draw of 0.2 gives
	 * -45 pixels per second.
	 */
	private static final float MAX_SPEED_PPS = 75.0f;

	private static class RandomTextInstance {
		final long spawnTime;
		float x;
		float y;
		float velocityX;
		float velocityY;
		final class_2561 message;

		RandomTextInstance(long spawnTime, float x, float y, float velocityX, float velocityY, class_2561 message) {
			this.spawnTime = spawnTime;
			this.x = x;
			this.y = y;
			this.velocityX = velocityX;
			this.velocityY = velocityY;
			this.message = message;
		}
	}

	private static final List<RandomTextInstance> randomTexts = new ArrayList<>();

	public static void startDisplay() {
		displayStartTime = System.currentTimeMillis();
		lastRandomSpawnTime = displayStartTime;
		// Resetting lastRenderTime here keeps the first frame's deltaTime from spanning the gap
		// since a previous display.
		lastRenderTime = displayStartTime;
		randomTexts.clear();
	}

	public static void renderRestartText(class_332 context, float tickDelta) {
		if (displayStartTime == -1L)
			return;

		long currentTime = System.currentTimeMillis();
		long elapsedTime = currentTime - displayStartTime;

		if (elapsedTime > DISPLAY_DURATION_MS) {
			// Past 60 seconds the display disarms itself and drops the moving texts, so nothing is
			// drawn until the next trigger.
			displayStartTime = -1L;
			randomTexts.clear();
			return;
		}

		// Wall-clock seconds since the previous frame, for example 0.05 at 20 frames per second,
		// so text speed does not depend on frame rate.
		float deltaTime = (currentTime - lastRenderTime) / 1000.0f;
		lastRenderTime = currentTime;
		double progress = (double) elapsedTime / DISPLAY_DURATION_MS;

		class_310 client = class_310.method_1551();
		class_327 textRenderer = client.field_1772;
		int screenWidth = client.method_22683().method_4486();
		int screenHeight = client.method_22683().method_4502();

		if (NerdbotrelogClient.CONFIG.enablePants) {
			renderFadingImage(context, screenWidth, screenHeight, elapsedTime);
		}

		if (NerdbotrelogClient.CONFIG.enableRestartWarning) {
			renderPulsingText(context, textRenderer, screenWidth, screenHeight, tickDelta, progress);
		}

		if (NerdbotrelogClient.CONFIG.enableRestartMovingWarnings) {

			// The first moving text appears five seconds after start, because startDisplay sets
			// lastRandomSpawnTime to the start time; one more follows every five seconds.
			if (currentTime - lastRandomSpawnTime >= SPAWN_INTERVAL_MS) {
				spawnNewRandomText(textRenderer, screenWidth, screenHeight, currentTime);
				lastRandomSpawnTime = currentTime;
			}

			renderRandomTexts(context, textRenderer, tickDelta, progress, deltaTime, screenWidth, screenHeight);
		}
	}

	private static void renderFadingImage(class_332 context, int screenWidth, int screenHeight, long elapsedTime) {
		long imageFadeStartTime = 50000L;
		long imageFadeDuration = 10000L;

		if (elapsedTime >= imageFadeStartTime) {
			// The image stays hidden for 50 seconds, then alpha ramps to at most half opacity: at
			// 55 seconds fadeProgress is 0.5, opacity 0.25 and alpha 63.
			float fadeProgress = (elapsedTime - imageFadeStartTime) / (float) imageFadeDuration;
			fadeProgress = Math.min(1.0f, fadeProgress);

			float imageOpacity = 0.5f * fadeProgress;
			imageOpacity = Math.min(1.0f, imageOpacity);
			int alpha = (int) (imageOpacity * 255);
			// Alpha goes in the top byte with white RGB, so only the transparency changes the
			// image.
			int imageColor = (alpha << 24) | 0x00FFFFFF;

			context.method_25291(
					class_10799.field_56883,
					PANTS_IMAGE,
					0, 0,
					0.0f, 0.0f,
					screenWidth, screenHeight,
					screenWidth, screenHeight,
					imageColor);
		}
	}

	private static void spawnNewRandomText(class_327 textRenderer, int screenWidth, int screenHeight,
			long currentTime) {
		class_2561 selectedMessage = RANDOM_MESSAGES.get(RANDOM.method_43048(RANDOM_MESSAGES.size()));

		int textWidth = textRenderer.method_27525(selectedMessage);
		int textHeight = textRenderer.field_2000;

		int randX = RANDOM.method_43048(screenWidth - textWidth);
		// randY is offset by one text height against a bound shrunk by two, leaving a text-height
		// margin at top and bottom.
		int randY = RANDOM.method_43048(screenHeight - textHeight * 2) + textHeight;

		float velocityX = (RANDOM.method_43057() * 150.0f) - MAX_SPEED_PPS;
		float velocityY = (RANDOM.method_43057() * 150.0f) - MAX_SPEED_PPS;

		randomTexts.add(new RandomTextInstance(currentTime, randX, randY, velocityX, velocityY, selectedMessage));
	}

	private static void renderPulsingText(class_332 context, class_327 textRenderer, int screenWidth,
			int screenHeight, float tickDelta, double progress) {
		int textWidth = textRenderer.method_27525(MAIN_TEXT);
		int x = (screenWidth / 2) - (textWidth / 2);
		int y = screenHeight / 2;

		// A tick count plus tickDelta divided by 20 ticks per second gives smooth seconds; sin(4t)
		// then gives one pulse about every 1.57 seconds, mapped to 0..1.
		double totalTime = (class_310.method_1551().field_1687.method_8510() + tickDelta) / 20.0;
		float pulse = (float) ((Math.sin(totalTime * 4.0) + 1.0) / 2.0);

		double fadeOutStart = 11.0 / 12.0;
		float opacity = 1.0f;
		if (progress > fadeOutStart) {
			// Fade-out covers the last twelfth, 55 to 60 seconds: at 57 seconds progress is 0.95
			// and opacity is 0.4.
			opacity = 1.0f - (float) ((progress - fadeOutStart) / (1.0 - fadeOutStart));
		}

		// The pulse scales opacity between half and full, and the 0.2 floor keeps the warning at
		// alpha 51 or more until the display ends.
		opacity = Math.max(0.2f, opacity * (0.5f + pulse * 0.5f));
		int finalColor = getFinalColor(opacity);

		context.method_51439(textRenderer, MAIN_TEXT, x, y, finalColor, true);
	}

	private static void renderRandomTexts(class_332 context, class_327 textRenderer, float tickDelta,
			double mainProgress, float deltaTime, int screenWidth, int screenHeight) {
		double fadeOutStart = 11.0 / 12.0;
		float mainOpacity = 1.0f;
		if (mainProgress > fadeOutStart) {
			mainOpacity = 1.0f - (float) ((mainProgress - fadeOutStart) / (1.0 - fadeOutStart));
		}

		double totalTime = (class_310.method_1551().field_1687.method_8510() + tickDelta) / 20.0;
		float gentlePulse = (float) ((Math.sin(totalTime * 2.0) + 1.0) / 2.0);

		// One opacity for every moving text this frame: at most 0.8, using a slower sin(2t) pulse
		// between 0.7 and 1.0 and the same last-twelfth fade as the centre text.
		float finalOpacity = mainOpacity * (0.7f + gentlePulse * 0.3f) * 0.8f;

		int textHeight = textRenderer.field_2000;

		for (RandomTextInstance instance : randomTexts) {

			// Float positions let small steps add up: at 75 pixels per second and deltaTime 0.05,
			// a text moves 3.75 pixels.
			instance.x += instance.velocityX * deltaTime;
			instance.y += instance.velocityY * deltaTime;

			int instanceTextWidth = textRenderer.method_27525(instance.message);

			// Bounce off the screen edges and clamp back inside
			if (instance.x + instanceTextWidth > screenWidth || instance.x < 0) {
				// Reversing and clamping together keeps a text that overshot from staying outside
				// and flipping direction again next frame.
				instance.velocityX *= -1.0f;
				if (instance.x < 0)
					instance.x = 0;
				if (instance.x + instanceTextWidth > screenWidth)
					instance.x = screenWidth - instanceTextWidth;
			}

			if (instance.y + textHeight > screenHeight || instance.y < 0) {
				instance.velocityY *= -1.0f;
				if (instance.y < 0)
					instance.y = 0;
				if (instance.y + textHeight > screenHeight)
					instance.y = screenHeight - textHeight;
			}

			int finalColor = getFinalColor(finalOpacity);

			context.method_51439(textRenderer, instance.message, (int) instance.x, (int) instance.y, finalColor, false);
		}
	}

	private static int getFinalColor(float opacity) {
		// Opacity is clamped to 0..1 and placed in the alpha byte over pure red; 0.4 gives alpha
		// 102, colour 0x66FF0000.
		int alpha = (int) (Math.min(1.0f, Math.max(0f, opacity)) * 255);
		return (alpha << 24) | (BASE_COLOR_RED & 0x00FFFFFF);
	}
}
