// Stand-in for the Bukkit API: a player logs in.
package org.bukkit.event.player;

public class PlayerLoginEvent {
	public enum Result { ALLOWED, KICK_BANNED, KICK_OTHER }

	public Result result;
	public String message;

	public PlayerLoginEvent(Result result) { this.result = result; }
	public Result getResult() { return result; }

	public void disallow(Result result, String message) {
		this.result = result;
		this.message = message;
	}
}
