/*
 * Handles /resettime for ops: with no argument it zeroes playtime and lifts the ban for every
 * known offline player, with a name it does so for that one entry.
 */
package de.valroria.BattleTimer;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.scoreboard.Scoreboard;

public class resettime
  implements CommandExecutor
{
  public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
  {
    if (sender.isOp()) {
      Scoreboard s = Bukkit.getScoreboardManager().getMainScoreboard();
      if (args.length <= 0)
      {
        for (OfflinePlayer op : Bukkit.getOfflinePlayers()) {
          s.getObjective("playtime").getScore(op.getName()).setScore(0);
          // Lifting the ban here also clears bans made for team deaths, not only those for
          // playtime.
          op.setBanned(false);
        }
        sender.sendMessage("§c-> Die Spielzeit wurde zurückgesetzt.");
        return true;
      }
      s.getObjective("playtime").getScore(args[0]).setScore(0);
      sender.sendMessage("§c-> Die Spielzeit von " + args[0] + " wurde zurückgesetzt.");
      Bukkit.getOfflinePlayer(args[0]).setBanned(false);
    }
    // Non-ops get no message, and returning true keeps Bukkit from showing the usage text.
    return true;
  }
}
