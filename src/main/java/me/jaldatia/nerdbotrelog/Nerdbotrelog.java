/*
 * Common entry point whose initialization hook does nothing when the loader calls it.
 */
package me.jaldatia.nerdbotrelog;

import net.fabricmc.api.ModInitializer;

public class Nerdbotrelog implements ModInitializer {
	@Override
	public void onInitialize() {
	}
}
