// Stand-in for the Fabric loader: the game folder's config folder, made if absent. The game folder is the
// working folder, or the one the system property game.dir names.
package net.fabricmc.loader.api;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

public class FabricLoader {
	private static final FabricLoader INSTANCE = new FabricLoader();

	public static FabricLoader getInstance() {
		return INSTANCE;
	}

	public Path getConfigDir() {
		try {
			return Files.createDirectories(Path.of(System.getProperty("game.dir", ""), "config"));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
