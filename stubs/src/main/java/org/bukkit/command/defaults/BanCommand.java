// Stand-in for the Bukkit API: the ban command.
package org.bukkit.command.defaults;

import org.bukkit.command.Command;

/**
 * Empty in this stub, whereas Bukkit's bans a player.
 */
public class BanCommand extends Command {
}
