// Stand-in for the Bukkit API: a player.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.*;

public class Player extends OfflinePlayer {
	public Location location = new Location(0, 64, 0);

	public Player(String name) { super(name); }
	public Location getLocation() { return location; }
	/**
	 * The UUID comes from the bare name bytes, unlike Bukkit, where players keep account-based
	 * UUIDs.
	 */
	public UUID getUniqueId() { return UUID.nameUUIDFromBytes(getName().getBytes()); }

	public void kickPlayer(String reason) {
		online = false;
		Bukkit.server.print(getName() + " kicked: " + reason);
	}
}
