/*
 * Lets an op show the per-team death objective Tode in the sidebar by running the vanilla
 * scoreboard command as the console.
 */
package de.valroria.BattleTimer;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class showscoreboard
  implements CommandExecutor
{
  public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
  {
    if (sender.isOp()) {
      Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "scoreboard objectives setdisplay sidebar Tode");
    }
    return true;
  }
}
