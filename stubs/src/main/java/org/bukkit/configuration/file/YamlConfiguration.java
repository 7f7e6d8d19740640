// Stand-in for the Bukkit API: settings from a YAML file.
package org.bukkit.configuration.file;

import java.io.*;

public class YamlConfiguration extends FileConfiguration {
	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration config = new YamlConfiguration();
		// Any read error silently leaves the config empty, whereas Bukkit logs errors other than a
		// missing file.
		try {
			config.load(file);
		} catch (IOException e) {
		}
		return config;
	}
}
