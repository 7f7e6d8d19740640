/*
 * Op-only command that sets the death count of all five color-coded team entries in the main
 * scoreboard's Tode objective to 0 and confirms this to the sender. A non-op sender gets false
 * back, and the server answers that with the command's usage line.
 */
package de.valroria.BattleTimer;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.scoreboard.Scoreboard;

public class resetscore
  implements CommandExecutor
{
  public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
  {
    if (sender.isOp())
    {
      // The Tode objective must already be registered, because getObjective gives null for an
      // unknown name.
      Scoreboard s = Bukkit.getScoreboardManager().getMainScoreboard();
      s.getObjective("Tode").getScore("§3Team Blau").setScore(0);
      s.getObjective("Tode").getScore("§cTeam Rot").setScore(0);
      s.getObjective("Tode").getScore("§6Team Orange").setScore(0);
      s.getObjective("Tode").getScore("§7Team Grau").setScore(0);
      s.getObjective("Tode").getScore("§aTeam Grün").setScore(0);
      sender.sendMessage("§c-> Das Scoreboard wurde zurückgesetzt.");
      return true;
    }
    return false;
  }
}
