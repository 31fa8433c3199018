// Stand-in for Minecraft's client player: its inventory and its connection to the server.
package net.minecraft;

public class class_746 {
	private final class_1661 inventory = new class_1661();
	public final class_634 field_3944 = new class_634();

	public class_1661 method_31548() {
		return inventory;
	}
}
