// Stand-in for the Bukkit API: who runs a command.
package org.bukkit.command;

import org.bukkit.Bukkit;

public class CommandSender {
	final String name;
	public boolean op;

	public CommandSender(String name) { this.name = name; }
	public String getName() { return name; }
	public boolean isOp() { return op; }
	public void sendMessage(String message) { Bukkit.server.print("[" + name + "] " + message); }
}
