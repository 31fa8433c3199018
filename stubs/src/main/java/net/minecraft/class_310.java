// Stand-in for Minecraft's client: the one client, its text renderer and window, and the player, world and
// interaction manager of the joined world (null until a world is joined), and the tasks other threads hand to
// its main thread.
package net.minecraft;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class class_310 {
	private static final class_310 INSTANCE = new class_310();
	private final class_1041 window = new class_1041();
	public final class_327 field_1772 = new class_327();
	public class_746 field_1724;
	public class_638 field_1687;
	public class_636 field_1761;
	public final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();

	public static class_310 method_1551() {
		return INSTANCE;
	}

	public class_1041 method_22683() {
		return window;
	}

	public void execute(Runnable task) {
		tasks.add(task);
	}
}
