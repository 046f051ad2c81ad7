// Stand-in for Bukkit's JavaPlugin: what a plug-in gets from the console server that loads it.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin {
    private final FileConfiguration config = new FileConfiguration();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private Server server;
    private PluginDescriptionFile description;
    private File dataFolder;

    public void init(Server server, PluginDescriptionFile description, File dataFolder) {
        this.server = server;
        this.description = description;
        this.dataFolder = dataFolder;
        reloadConfig();
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public Server getServer() {
        return server;
    }

    public PluginDescriptionFile getDescription() {
        return description;
    }

    public File getDataFolder() {
        return dataFolder;
    }

    public Logger getLogger() {
        return Logger.getLogger(description.getName());
    }

    //The command of that name in plugin.yml, null when it has none
    public PluginCommand getCommand(String name) {
        if (!description.getCommands().containsKey(name)) return null;
        return commands.computeIfAbsent(name, PluginCommand::new);
    }

    public FileConfiguration getConfig() {
        return config;
    }

    public void saveConfig() {
        try {
            config.save(new File(dataFolder, "config.yml"));
        } catch (IOException e) {
            // This throws, whereas Bukkit's saveConfig logs the failure and carries on.
            throw new UncheckedIOException(e);
        }
    }

    public void reloadConfig() {
        try {
            config.load(new File(dataFolder, "config.yml"));
        } catch (IOException e) {
            // Bukkit's reloadConfig logs load errors instead, and also takes its defaults from the
            // config.yml inside the plug-in jar.
            throw new UncheckedIOException(e);
        }
    }
}
