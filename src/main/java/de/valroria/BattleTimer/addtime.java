/*
 * Handles /addtime <name> <hours> for ops by lowering that name's playtime count, which raises the
 * time left before the limit.
 */
package de.valroria.BattleTimer;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.Scoreboard;

public class addtime implements CommandExecutor {
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		Scoreboard sb = Bukkit.getScoreboardManager().getMainScoreboard();
		if (args.length == 2 && sender.isOp()) {
			Score s = sb.getObjective("playtime").getScore(args[0]);
			// Subtracting hours times 3600 grants time, e.g. 2 lowers the count by 7200; a
			// non-numeric hour value makes Integer.valueOf throw NumberFormatException.
			s.setScore(s.getScore()-(Integer.valueOf(args[1])*60*60));
			sender.sendMessage("§c-> Du hast "+args[0]+" "+args[1]+" Stunde(n) mehr Spielzeit gegeben.");
			return true;
		}
		// Returning false makes Bukkit show the command's usage text.
		return false;
	}
}
