// Stand-in for the Bukkit API: a team.
package org.bukkit.scoreboard;

public class Team {
	final String name;
	public String prefix;

	Team(String name) { this.name = name; }
	public String getName() { return name; }
	public void setPrefix(String prefix) { this.prefix = prefix; }
}
