// Stand-in for Minecraft's draw context of one frame: nothing is rendered, each draw is recorded.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_332 {
	public record Draw(String what, int x, int y, int width, int height, int argb, boolean shadow, boolean found) {
		@Override
		public String toString() {
			return String.format("%s at %d,%d size %dx%d colour %08X shadow %b%s", what, x, y, width, height, argb,
					shadow, found ? "" : " (resource missing)");
		}
	}

	public final List<Draw> draws = new ArrayList<>();

	public void method_51439(class_327 renderer, class_2561 text, int x, int y, int argb, boolean shadow) {
		draws.add(new Draw("text \"" + text.getString() + "\"", x, y, renderer.method_27525(text), renderer.field_2000,
				argb, shadow, true));
	}

	/**
	 * The pipeline, u, v and texture size are ignored. Only the rectangle, colour and whether the
	 * asset exists are recorded.
	 */
	public void method_25291(String pipeline, class_2960 id, int x, int y, float u, float v, int width, int height,
			int textureWidth, int textureHeight, int argb) {
		boolean found = class_332.class.getClassLoader().getResource("assets/" + id.namespace() + "/" + id.path()) != null;
		draws.add(new Draw("texture " + id, x, y, width, height, argb, false, found));
	}
}
