// Stand-in for the Bukkit API: YAML settings, through SnakeYAML.
package org.bukkit.configuration.file;

import java.io.*;
import java.nio.file.Files;
import java.util.*;

import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
	Map<String, Object> values = new LinkedHashMap<>();

	public void load(File file) throws IOException { values = new Yaml().load(Files.readString(file.toPath())); }
	public boolean contains(String key) { return values.containsKey(key); }
	public void set(String key, Object value) { values.put(key, value); }
	/**
	 * In this stub a missing key throws, whereas Bukkit's getInt returns 0.
	 */
	public int getInt(String key) { return (Integer) values.get(key); }

	public void save(File file) throws IOException {
		file.getParentFile().mkdirs();
		Files.writeString(file.toPath(), new Yaml().dumpAsMap(values));
	}
}
