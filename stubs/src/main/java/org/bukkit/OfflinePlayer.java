// Stand-in for the Bukkit API: a player, online or not.
package org.bukkit;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class OfflinePlayer extends CommandSender {
	public boolean online, banned;

	public OfflinePlayer(String name) { super(name); }
	public boolean isOnline() { return online; }
	public Player getPlayer() { return online ? (Player) this : null; }
	public void setBanned(boolean banned) { this.banned = banned; }
}
