/*
 * Handles /zeit by telling the calling player how much of Main.maxplaytime is left, formatted as
 * hours, minutes and seconds.
 */
package de.valroria.BattleTimer;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.Scoreboard;

public class Zeit
  implements CommandExecutor
{
  public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
  {
    // Console and other non-player senders get no reply.
    if (!(sender instanceof Player)) return true;
    Scoreboard s = Bukkit.getScoreboardManager().getMainScoreboard();
    
    int left = Main.maxplaytime - s.getObjective("playtime").getScore(sender.getName()).getScore();
    sender.sendMessage("§6-> Du hast noch " + getTime(left) + " Minuten!");
    
    return true;
  }
 
  /**
   * Splits seconds into HH:MM:SS, e.g. 3800 gives 01:03:20; once the limit is passed the remainder
   * is negative and so are the fields.
   */
  private String getTime(int totalSeconds) {
    int hours = totalSeconds / 3600;
    int minutes = totalSeconds % 3600 / 60;
    int seconds = totalSeconds % 60;
    return String.format("%02d:%02d:%02d", hours, minutes, seconds);
  }
}
