// Stand-in for the Bukkit API: objectives and teams.
package org.bukkit.scoreboard;

import java.util.*;

import org.bukkit.OfflinePlayer;

public class Scoreboard {
	final Map<String, Objective> objectives = new LinkedHashMap<>();
	public final Map<String, Team> teams = new LinkedHashMap<>();
	public final Map<String, Team> playerTeams = new LinkedHashMap<>();

	public Objective getObjective(String name) { return objectives.get(name); }

	/**
	 * In this stub taken names are replaced, as in registerNewTeam; Bukkit throws.
	 */
	public void registerNewObjective(String name, String criteria) { objectives.put(name, new Objective()); }

	public Team registerNewTeam(String name) {
		teams.put(name, new Team(name));
		return teams.get(name);
	}

	public Team getPlayerTeam(OfflinePlayer player) { return playerTeams.get(player.getName()); }
}
