// Stand-in for the Bukkit API: a player chats.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

/**
 * Fired on the calling thread here, whereas Bukkit usually fires it asynchronously.
 */
public class AsyncPlayerChatEvent {
	final Player player;
	public String message;
	public boolean cancelled;

	public AsyncPlayerChatEvent(Player player, String message) { this.player = player; this.message = message; }

	public Player getPlayer() { return player; }
	public String getMessage() { return message; }
	public void setMessage(String message) { this.message = message; }
	public void setCancelled(boolean cancelled) { this.cancelled = cancelled; }
}
