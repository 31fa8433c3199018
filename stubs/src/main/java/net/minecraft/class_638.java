// Stand-in for Minecraft's client world: its game time counts 20 ticks a second from when it was joined.
package net.minecraft;

public class class_638 {
	public final long joinedAt = System.currentTimeMillis();

	public long method_8510() {
		return (System.currentTimeMillis() - joinedAt) / 50;
	}
}
