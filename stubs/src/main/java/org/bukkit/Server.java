// Stand-in for the Minecraft server that hosts a Bukkit plug-in: a console server. It loads the plug-in that
// plugin.yml names, with the data folder plugins/<name>, and plays one console line at a time:
//   join <name> [op] [world]   quit <name>   <name> /<command> <args…>   /<command> <args…>
//   click <name> <slot> [left|right|shift_left]   stop
// What each player sees is printed on lines starting [<name>], what the console sees on lines starting [console].
// A click that no listener cancels takes the item out of the inventory.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
    final CommandSender console = new CommandSender() {
        public void sendMessage(String message) {
            print("console", message);
        }

        public String getName() {
            return "CONSOLE";
        }

        public boolean hasPermission(String permission) {
            return true;
        }
    };
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final List<Listener> listeners = new ArrayList<>();
    private final TreeMap<Long, List<Runnable>> tasks = new TreeMap<>();
    private final PluginDescriptionFile description;
    private final JavaPlugin plugin;
    private int joined;

    //Load the plug-in with its data folder under the given folder and enable it
    public Server(File folder) throws ReflectiveOperationException {
        Bukkit.server = this;
        description = new PluginDescriptionFile(Server.class.getResourceAsStream("/plugin.yml"));
        plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
        plugin.init(this, description, new File(folder, "plugins/" + description.getName()));
        plugin.onEnable();
        print("console", description.getName() + " " + description.getVersion() + " enabled");
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File(System.getProperty("user.dir")));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null && !line.trim().equals("stop")) {
            try {
                server.handle(line);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        server.handle("stop");
    }

    public static void print(String name, String message) {
        for (String line : message.split("\n", -1)) {
            System.out.println("[" + name + "] " + line);
        }
    }

    //Handle one console line, then the tasks it scheduled
    public void handle(String line) {
        String[] words = line.trim().split(" +");
        switch (words[0]) {
            case "" -> {
            }
            case "stop" -> {
                plugin.onDisable();
                return;
            }
            case "join" -> {
                List<String> rest = Arrays.asList(words).subList(2, words.length);
                String world = rest.stream().filter(word -> !word.equals("op")).findFirst().orElse("world");
                Location spot = new Location(new World(world), 10 * ++joined, 64, 0);
                players.put(words[1].toLowerCase(), new Player(words[1], rest.contains("op"), spot));
                print("console", words[1] + " joined " + spot);
            }
            case "quit" -> players.remove(words[1].toLowerCase());
            case "click" -> {
                Player player = getPlayer(words[1]);
                ClickType click = ClickType.valueOf(words.length > 3 ? words[3].toUpperCase() : "LEFT");
                if (player == null || player.getOpenInventory() == null) {
                    print("console", "No player " + words[1] + " with an inventory open.");
                } else {
                    int slot = Integer.parseInt(words[2]);
                    InventoryClickEvent event = new InventoryClickEvent(player, player.getOpenInventory(), slot, click);
                    callEvent(event);
                    if (!event.isCancelled() && event.getCurrentItem() != null) {
                        print(player.getName(), "takes " + event.getCurrentItem());
                        event.getInventory().setItem(slot, null);
                    }
                }
            }
            default -> {
                CommandSender sender = words[0].startsWith("/") ? console : getPlayer(words[0]);
                int at = words[0].startsWith("/") ? 0 : 1;
                if (sender == null || words.length <= at || !words[at].startsWith("/")) {
                    print("console", "Unknown player or line: " + line);
                    return;
                }
                String label = words[at].substring(1);
                PluginCommand command = plugin.getCommand(label.toLowerCase());
                if (command == null) {
                    sender.sendMessage("Unknown command.");
                } else {
                    command.execute(sender, label, Arrays.copyOfRange(words, at + 1, words.length));
                }
            }
        }
        while (!tasks.isEmpty()) {
            tasks.pollFirstEntry().getValue().forEach(Runnable::run);
        }
    }

    /**
     * Only an exact name matches here, ignoring case, while Bukkit's getPlayer(String) also falls
     * back to a player whose name starts with the given text.
     */
    public Player getPlayer(String name) {
        return players.get(name.toLowerCase());
    }

    public Collection<Player> getOnlinePlayers() {
        return players.values();
    }

    //A permission that plugin.yml gives every player
    public boolean isDefaultPermission(String permission) {
        Map<String, Object> entry = description.getPermissions().get(permission);
        return entry != null && Boolean.TRUE.equals(entry.get("default"));
    }

    /**
     * The delay only orders the tasks: handle runs all of them, lowest delay first, as soon as the
     * current line is done, whereas Bukkit's scheduler waits that many ticks.
     */
    public void schedule(Runnable task, long delay) {
        tasks.computeIfAbsent(delay, key -> new ArrayList<>()).add(task);
    }

    //The server serves as its plugin manager too
    public Server getPluginManager() {
        return this;
    }

    public JavaPlugin getPlugin(String name) {
        return description.getName().equals(name) ? plugin : null;
    }

    /**
     * The owning plug-in is ignored here, whereas Bukkit records it with each registered handler.
     */
    public void registerEvents(Listener listener, JavaPlugin owner) {
        listeners.add(listener);
    }

    //Call every @EventHandler method of the listeners that takes this event
    private void callEvent(Object event) {
        for (Listener listener : listeners) {
            for (Method method : listener.getClass().getMethods()) {
                // Handlers run in registration order, with no EventPriority sorting and no
                // ignoreCancelled check, unlike Bukkit, which orders its handlers by priority.
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
                    try {
                        method.invoke(listener, event);
                    } catch (ReflectiveOperationException e) {
                        e.getCause().printStackTrace();
                    }
                }
            }
        }
    }
}
