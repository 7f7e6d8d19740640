// Stand-in for the Bukkit API: a command.
package org.bukkit.command;

public class Command {
	public CommandExecutor executor;

	public void setExecutor(CommandExecutor executor) { this.executor = executor; }
	/**
	 * Only the source receives the message, whereas Bukkit also sends it to admins.
	 */
	public static void broadcastCommandMessage(CommandSender source, String message) { source.sendMessage(message); }
}
