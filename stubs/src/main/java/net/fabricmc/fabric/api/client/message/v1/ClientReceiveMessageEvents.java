// Stand-in for Fabric API's chat events: GAME fires for each game message the server sends.
package net.fabricmc.fabric.api.client.message.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_2561;

public final class ClientReceiveMessageEvents {
	public static final Event<Game> GAME = new Event<>(listeners -> (message, overlay) ->
			listeners.forEach(listener -> listener.onReceiveGameMessage(message, overlay)));

	public interface Game {
		void onReceiveGameMessage(class_2561 message, boolean overlay);
	}
}
