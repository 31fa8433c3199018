// Stand-in for Minecraft's player inventory: selecting a hotbar slot, which goes to the absent server and so
// is printed.
package net.minecraft;

public class class_1661 {
	int selectedSlot;

	public void method_61496(int slot) {
		selectedSlot = slot;
		System.out.println("[to server] hotbar slot " + slot + " selected");
	}
}
