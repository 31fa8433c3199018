// Stand-in for Minecraft's interaction manager: using the item in the selected hotbar slot goes to the absent
// server and so is printed.
package net.minecraft;

public class class_636 {
	public void method_2919(class_746 player, class_1268 hand) {
		System.out.println("[to server] item in slot " + player.method_31548().selectedSlot + " used with " + hand);
	}
}
