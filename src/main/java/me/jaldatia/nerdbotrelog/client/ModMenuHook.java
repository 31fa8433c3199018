/*
 * Supplies the mod menu with a Cloth Config settings screen that edits the shared
 * NerdbotrelogClient.CONFIG in place. Each open builds three tabs and seeds every entry from the
 * current config values. Each entry gets a save consumer that writes the new value into its field
 * and then persists the whole file through save.
 */
package me.jaldatia.nerdbotrelog.client;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import me.shedaniel.clothconfig2.api.ConfigBuilder;
import me.shedaniel.clothconfig2.api.ConfigCategory;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_437;

@Environment(EnvType.CLIENT)
public class ModMenuHook implements ModMenuApi {
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        // The method reference satisfies the factory's single method, which receives the screen to
        // return to; a new screen is built on every open, so it shows whatever CONFIG holds at
        // that moment.
        return this::createConfigScreen;
    }

    private class_437 createConfigScreen(class_437 parent) {
        // Passing the parent lets the finished screen go back to the mod menu list when closed.
        ConfigBuilder builder = ConfigBuilder.create()
            .setParentScreen(parent)
            .setTitle(class_2561.method_43470("My Mod Config"));

        ConfigCategory triggers = builder.getOrCreateCategory(class_2561.method_43470("Triggers"));
        ConfigCategory preRestart = builder.getOrCreateCategory(class_2561.method_43470("Pre-Restart"));
        ConfigCategory relog = builder.getOrCreateCategory(class_2561.method_43470("Relog"));

        triggers.addEntry(builder.entryBuilder()
            .startStrField(class_2561.method_43470("Restart Trigger Message"), NerdbotrelogClient.CONFIG.restartTriggerMessage)
            .setDefaultValue("planned restart in 1 minute.")
            .setSaveConsumer(newValue -> {
                // Lowercased because NerdbotrelogClient lowercases each received game message
                // before calling contains, so a typed "Planned Restart" is stored as "planned
                // restart" and can still match.
                NerdbotrelogClient.CONFIG.restartTriggerMessage = newValue.toLowerCase();
                // Every save consumer ends with save, so each consumer that runs rewrites the full
                // JSON file, not just its own key.
                NerdbotrelogClient.CONFIG.save();
            })
            .build());

        triggers.addEntry(builder.entryBuilder()
            .startStrField(class_2561.method_43470("Relog Trigger Message"), NerdbotrelogClient.CONFIG.reconnectTriggerMessage)
            .setDefaultValue("has switched to pve")
            .setSaveConsumer(newValue -> {
                // This trigger is only checked while a relog is pending after the restart trigger
                // has fired.
                NerdbotrelogClient.CONFIG.reconnectTriggerMessage = newValue.toLowerCase();
                NerdbotrelogClient.CONFIG.save();
            })
            .build());

        // Defaults here repeat the field initializers in NerdbotrelogConfig, so resetting an entry
        // gives the same value a fresh config file would.
        preRestart.addEntry(builder.entryBuilder()
            .startBooleanToggle(class_2561.method_43470("Enable Restart Warning"), NerdbotrelogClient.CONFIG.enableRestartWarning)
            .setDefaultValue(true)
            .setSaveConsumer(newValue -> {
                // Renderer reads these flags on every HUD frame, so a change shows up on the next
                // frame, even mid-countdown.
                NerdbotrelogClient.CONFIG.enableRestartWarning = newValue;
                NerdbotrelogClient.CONFIG.save();
            })
            .build());

        preRestart.addEntry(builder.entryBuilder()
            .startBooleanToggle(class_2561.method_43470("Enable Moving Restart Warnings"), NerdbotrelogClient.CONFIG.enableRestartMovingWarnings)
            .setDefaultValue(true)
            .setSaveConsumer(newValue -> {
                NerdbotrelogClient.CONFIG.enableRestartMovingWarnings = newValue;
                NerdbotrelogClient.CONFIG.save();
            })
            .build());

        preRestart.addEntry(builder.entryBuilder()
            .startBooleanToggle(class_2561.method_43470("Enable Big Pants"), NerdbotrelogClient.CONFIG.enablePants)
            .setDefaultValue(true)
            .setSaveConsumer(newValue -> {
                NerdbotrelogClient.CONFIG.enablePants = newValue;
                NerdbotrelogClient.CONFIG.save();
            })
            .build());

        relog.addEntry(builder.entryBuilder()
            .startBooleanToggle(class_2561.method_43470("Enable Auto Relog"), NerdbotrelogClient.CONFIG.enableAutoRelog)
            .setDefaultValue(true)
            .setSaveConsumer(newValue -> {
                // Checked only when the restart trigger arrives; turning it off does not stop a
                // relog thread that is already sleeping.
                NerdbotrelogClient.CONFIG.enableAutoRelog = newValue;
                NerdbotrelogClient.CONFIG.save();
            })
            .build());

        relog.addEntry(builder.entryBuilder()
            .startBooleanToggle(class_2561.method_43470("Enable Auto AFK"), NerdbotrelogClient.CONFIG.enableAutoAFK)
            .setDefaultValue(true)
            .setSaveConsumer(newValue -> {
                NerdbotrelogClient.CONFIG.enableAutoAFK = newValue;
                NerdbotrelogClient.CONFIG.save();
            })
            .build());

        relog.addEntry(builder.entryBuilder()
            .startStrField(class_2561.method_43470("Relog Command (without '/')"), NerdbotrelogClient.CONFIG.commandToReconnect)
            .setDefaultValue("pve")
            .setSaveConsumer(newValue -> {
                // Sent as a command without a leading slash, and lowercased like the triggers.
                NerdbotrelogClient.CONFIG.commandToReconnect = newValue.toLowerCase();
                NerdbotrelogClient.CONFIG.save();
            })
            .build());

        relog.addEntry(builder.entryBuilder()
            .startStrField(class_2561.method_43470("AFK Message"), NerdbotrelogClient.CONFIG.afkMessage)
            .setDefaultValue("beep boop")
            .setSaveConsumer(newValue -> {
                // Kept as typed; the client appends it after "afk " when sending the AFK command.
                NerdbotrelogClient.CONFIG.afkMessage = newValue;
                NerdbotrelogClient.CONFIG.save();
            })
            .build());

        return builder.build();
    }
}
