/* Stand-in for the Bukkit API (see README): a configuration read from a YAML file by SnakeYAML. */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

    /** A missing or empty file gives an empty configuration. */
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        try {
            if (file.isFile()) {
                Object values = new Yaml().load(Files.readString(file.toPath(), StandardCharsets.UTF_8));
                if (values instanceof Map<?, ?> map) {
                    map.forEach((key, value) -> config.root.put(String.valueOf(key), value));
                }
            }
        } catch (IOException | RuntimeException e) {
            System.err.println("Cannot load " + file + ": " + e);
        }
        return config;
    }
}
