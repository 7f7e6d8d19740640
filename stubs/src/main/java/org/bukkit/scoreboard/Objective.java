// Stand-in for the Bukkit API: a score for each entry.
package org.bukkit.scoreboard;

import java.util.LinkedHashMap;

public class Objective extends LinkedHashMap<String, Score> {
	public Score getScore(String entry) { return computeIfAbsent(entry, e -> new Score()); }
}
