// Stand-in for Minecraft's render tick counter: the partial tick, the fraction of the current 50 ms tick.
package net.minecraft;

public interface class_9779 {
	float method_60638();
}
