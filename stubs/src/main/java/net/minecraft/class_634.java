// Stand-in for Minecraft's client connection: a chat command goes to the absent server and so is printed.
package net.minecraft;

public class class_634 {
	public void method_45730(String command) {
		System.out.println("[to server] command /" + command);
	}
}
