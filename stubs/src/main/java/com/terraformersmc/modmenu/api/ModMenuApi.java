// Stand-in for Mod Menu's entrypoint: a mod hands in the factory of its config screen.
package com.terraformersmc.modmenu.api;

public interface ModMenuApi {
	ConfigScreenFactory<?> getModConfigScreenFactory();
}
