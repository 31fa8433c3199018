/*
 * Holds the client settings as public fields and stores them as pretty-printed JSON in
 * nerdbotrelog.json in the loader's config directory. load runs when NerdbotrelogClient
 * initializes its static CONFIG, and the settings screen mutates fields directly and calls save
 * after each edit.
 */
package me.jaldatia.nerdbotrelog.client;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;

@Environment(EnvType.CLIENT)
public class NerdbotrelogConfig {
    public String restartTriggerMessage = "planned restart in 1 minute.";
    public String reconnectTriggerMessage = "has switched to pve";
    public boolean enableRestartWarning = true;
    public boolean enableRestartMovingWarnings = true;
    public boolean enablePants = true;
    public boolean enableAutoRelog = true;
    public boolean enableAutoAFK = true;
    public String commandToReconnect = "pve";
    public String afkMessage = "beep boop";

    private static final Path CONFIG_PATH = FabricLoader.getInstance().getConfigDir().resolve("nerdbotrelog.json");

    public static NerdbotrelogConfig load() {
        try {
            if (Files.exists(CONFIG_PATH)) {
                // Gson builds the object through the no-arg constructor, so keys missing from the
                // file keep the initializer defaults above.
                return new Gson().fromJson(Files.readString(CONFIG_PATH), NerdbotrelogConfig.class);
            }
            NerdbotrelogConfig config = new NerdbotrelogConfig();
            // On first run the defaults are written out so a file exists afterwards.
            config.save();
            return config;
        } catch (IOException e) {
            // A read or write failure here surfaces while NerdbotrelogClient's static CONFIG is
            // being initialized.
            throw new RuntimeException("Failed to load config", e);
        }
    }

    public void save() {
        try {
            // Overwrites the whole file with every current field each time.
            Files.writeString(CONFIG_PATH, new GsonBuilder().setPrettyPrinting().create().toJson(this));
        } catch (IOException e) {
            throw new RuntimeException("Failed to save config", e);
        }
    }
}
