// Stand-in for Bukkit's FileConfiguration: config.yml kept with SnakeYAML. Dotted paths are nested sections,
// getters fall back to the defaults, and with copyDefaults the defaults missing from the file are written on save.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.inventory.ItemStack;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
    private final Map<String, Object> defaults = new LinkedHashMap<>();
    private Map<String, Object> root = new LinkedHashMap<>();
    private boolean copyDefaults;

    /**
     * This returns the configuration itself, whereas Bukkit returns a separate options object on
     * which copyDefaults is set.
     */
    public FileConfiguration options() {
        return this;
    }

    public FileConfiguration copyDefaults(boolean value) {
        copyDefaults = value;
        return this;
    }

    public void addDefault(String path, Object value) {
        defaults.put(path, value);
    }

    public Object get(String path) {
        Object value = root;
        // An empty path finds nothing here, whereas Bukkit's get("") returns the section itself.
        for (String key : path.split("\\.")) {
            value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
        }
        return value != null ? value : defaults.get(path);
    }

    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    public boolean getBoolean(String path) {
        return get(path) instanceof Boolean value && value;
    }

    public int getInt(String path) {
        return get(path) instanceof Number value ? value.intValue() : 0;
    }

    public List<?> getList(String path) {
        return get(path) instanceof List<?> value ? value : null;
    }

    @SuppressWarnings("unchecked")
    public void set(String path, Object value) {
        Map<String, Object> section = root;
        String[] keys = path.split("\\.");
        for (int i = 0; i < keys.length - 1; i++) {
            section = (Map<String, Object>) section.computeIfAbsent(keys[i], key -> new LinkedHashMap<>());
        }
        // A null value is stored here as a null entry, whereas Bukkit's set removes the key.
        section.put(keys[keys.length - 1], value);
    }

    @SuppressWarnings("unchecked")
    public void load(File file) throws IOException {
        root = new LinkedHashMap<>();
        // A missing file leaves the config empty here, whereas Bukkit's load(File) throws
        // FileNotFoundException.
        if (!file.exists()) return;
        try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            Object data = fromYaml(new Yaml().load(reader));
            if (data instanceof Map) root = (Map<String, Object>) data;
        }
    }

    public void save(File file) throws IOException {
        if (copyDefaults) {
            //Paths in the file keep their value: get() finds them before the defaults
            defaults.forEach((path, value) -> set(path, get(path)));
        }
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        file.getParentFile().mkdirs();
        Files.writeString(file.toPath(), new Yaml(options).dump(toYaml(root)), StandardCharsets.UTF_8);
    }

    private static Object toYaml(Object value) {
        if (value instanceof ItemStack item) return item.serialize();
        if (value instanceof List<?> list) return new ArrayList<>(list.stream().map(FileConfiguration::toYaml).toList());
        if (value instanceof Map<?, ?> map) {
            Map<Object, Object> copy = new LinkedHashMap<>();
            map.forEach((key, item) -> copy.put(key, toYaml(item)));
            return copy;
        }
        return value;
    }

    @SuppressWarnings("unchecked")
    private static Object fromYaml(Object value) {
        if (value instanceof List<?> list) return new ArrayList<>(list.stream().map(FileConfiguration::fromYaml).toList());
        if (value instanceof Map<?, ?> map) {
            if (map.containsKey("==")) return ItemStack.deserialize((Map<String, Object>) map);
            Map<Object, Object> copy = new LinkedHashMap<>();
            map.forEach((key, item) -> copy.put(key, fromYaml(item)));
            return copy;
        }
        return value;
    }
}
