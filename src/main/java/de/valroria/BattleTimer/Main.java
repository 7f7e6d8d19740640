/*
 * Tracks each online player's playtime as a per-second scoreboard count, warns them near the limit
 * and bans them once they move after going past it; it also counts deaths per team and bans
 * members of a team whose total reaches the configured lives. onEnable must run first: it fetches
 * the main scoreboard into s, creates the playtime, maxplaytime and Tode objectives, loads or
 * seeds config.yml, registers the five colour teams, the event handlers and the commands, and
 * starts the repeating tick. The static maxplaytime is read by Zeit, and the command classes act
 * on the same playtime objective.
 */
package de.valroria.BattleTimer;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.defaults.BanCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

public class Main extends JavaPlugin implements Listener {
	
	/**
	 * Main scoreboard, null until onEnable runs; every handler reads its objectives through it.
	 */
	Scoreboard s = null;
	/**
	 * Limit in counted seconds, static so Zeit can read it; overwritten from config in onEnable,
	 * and the default 28800 is eight hours at one count per second.
	 */
	static int maxplaytime = 28800;
	int lives = 6;
	/**
	 * Day of week seen on the previous tick; starting at MONDAY means a server started on a Monday
	 * does not reset playtime on its first tick.
	 */
	int day = Calendar.MONDAY;
	
	File config = new File("plugins/BattleTimer/config.yml");
	FileConfiguration config_c = YamlConfiguration.loadConfiguration(config);

	
	@Override
	public void onEnable() {
		s = Bukkit.getScoreboardManager().getMainScoreboard();
		// registerNewObjective throws IllegalArgumentException when the objective already exists
		// on the persisted scoreboard, so ignoring it lets restarts keep the old counts.
		try {
			s.registerNewObjective("playtime", "dummy");
		} catch (IllegalArgumentException e) {
		}
		
		try {
			s.registerNewObjective("maxplaytime", "dummy");
		} catch (IllegalArgumentException e) {
		}
		
		try {
			s.registerNewObjective("Tode", "dummy");
		} catch (IllegalArgumentException e) {
		}
		
		try {
			config_c.load(config);
		} catch (Exception e) {
		}
		
		boolean save = false;
		
		// Missing keys are filled with defaults and the file is saved once, so it always holds
		// both values for later editing.
		if (!config_c.contains("maxplaytime")) {
			config_c.set("maxplaytime", 28800);
			save = true;
		}
		if (!config_c.contains("lives")) {
			config_c.set("lives", 6);
			save = true;
		}
		
		if (save == true) {
			try {
				config_c.save(config);
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
		
		maxplaytime = config_c.getInt("maxplaytime");
		lives = config_c.getInt("lives");
		
		// Teams persist with the scoreboard, so on later starts registerNewTeam throws and the
		// block ends at the first name that already exists.
		try {
			Team t1 = s.registerNewTeam("team_red");
			t1.setPrefix("§c");
			Team t2 = s.registerNewTeam("team_green");
			t2.setPrefix("§a");
			Team t3 = s.registerNewTeam("team_blue");
			t3.setPrefix("§3");
			Team t4 = s.registerNewTeam("team_orange");
			t4.setPrefix("§6");
			Team t5 = s.registerNewTeam("team_gray");
			t5.setPrefix("§7");
		} catch (IllegalArgumentException e) {
		}
		
		getServer().getPluginManager().registerEvents(this, this);
		// Each command name must be declared in plugin.yml, otherwise getCommand returns null.
		getCommand("zeit").setExecutor(new Zeit());
		getCommand("resetscore").setExecutor(new resetscore());
		getCommand("resettime").setExecutor(new resettime());
		getCommand("showscoreboard").setExecutor(new showscoreboard());
		getCommand("addtime").setExecutor(new addtime());
		
		// Runs on the main thread after 10 ticks and then every 20 ticks, about once a second, so
		// each run adds one second of playtime to every online player.
		Bukkit.getScheduler().scheduleSyncRepeatingTask(this, new Runnable(){
			@Override
			public void run() {
				for (Player p : Bukkit.getOnlinePlayers()) {
					Score playerScore = s.getObjective("playtime").getScore(p.getName());
					playerScore.setScore(playerScore.getScore() + 1);

					// Equality checks make each warning fire once as the count passes that mark;
					// with 28800, for example, the 10-minute warning comes at score 28200.
					if (maxplaytime-playerScore.getScore() == 600) p.sendMessage("§c-> Du hast noch 10 Minuten Spielzeit!");
					if (maxplaytime-playerScore.getScore() == 300) p.sendMessage("§c-> Du hast noch 5 Minuten Spielzeit!");
					if (maxplaytime-playerScore.getScore() == 60) p.sendMessage("§c-> Du hast noch 1 Minute Spielzeit!");
					if (maxplaytime-playerScore.getScore() == 30) p.sendMessage("§c-> Du hast noch 30 Sekunden Spielzeit!");
				}
				// Weekly reset of everyone's playtime on Monday at midnight
				Calendar c = Calendar.getInstance();
				int last = day;
				day = c.get(Calendar.DAY_OF_WEEK);
				// Resets only on the change into Monday, so the rest of Monday's ticks see last
				// equal to MONDAY and skip it.
				if (day == Calendar.MONDAY && last != Calendar.MONDAY) {
					for (OfflinePlayer op : Bukkit.getOfflinePlayers()) {
						// Offline players are reset too, keyed by name just like the online
						// counting.
						s.getObjective("playtime").getScore(op.getName()).setScore(0);
					}
					return;
				}
			}
		}, 10, 20);
	}
	
	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent e) {
		if (s.getPlayerTeam(Bukkit.getOfflinePlayer(e.getPlayer().getUniqueId())) == null) {
			e.getPlayer().sendMessage("§6§l-> Du hast noch kein Team zugewiesen bekommen!");
			if (e.getPlayer().isOp()) e.getPlayer().sendMessage("§c§l-> /scoreboard teams join <team_red, team_green, team_blue, team_orange, team_gray> <player>");
		}
	}
	
	@EventHandler
	public void onMoveEvent(PlayerMoveEvent e) {
		// The ban comes only after the limit is passed and the player changes block X or Z, so a
		// player who stands still, only turns or only moves vertically stays online.
		if (s.getObjective("playtime").getScore(e.getPlayer().getName()).getScore() > maxplaytime) {
			if (e.getFrom().getBlockX() != e.getTo().getBlockX() | e.getFrom().getBlockZ() != e.getTo().getBlockZ()) {
				e.getPlayer().setBanned(true);
				e.getPlayer().kickPlayer("§cDu hast keine Spielzeit mehr!");
			}
		}
	}
	
	@EventHandler
	public void onDeathEvent(PlayerDeathEvent e) {
		// Deaths are counted per team, not per player; players without a team are ignored.
		Team team = s.getPlayerTeam(e.getEntity().getPlayer());
		if (team == null) return;
		Score deaths = s.getObjective("Tode").getScore(replace(team));
		deaths.setScore(deaths.getScore() + 1);
	}
	
	/**
	 * Maps the five team names to the coloured display strings used as score entries in Tode; any
	 * other name gives null.
	 */
	private String replace(Team playerTeam) {
		if (playerTeam.getName().equalsIgnoreCase("team_red")) return "§cTeam Rot";
		if (playerTeam.getName().equalsIgnoreCase("team_green")) return "§aTeam Grün";
		if (playerTeam.getName().equalsIgnoreCase("team_blue")) return "§3Team Blau";
		if (playerTeam.getName().equalsIgnoreCase("team_orange")) return "§6Team Orange";
		if (playerTeam.getName().equalsIgnoreCase("team_gray")) return "§7Team Grau";
		return null;
	}
	
	@EventHandler
	public void onRespawnEvent(PlayerRespawnEvent e) {
		Team team = s.getPlayerTeam(e.getPlayer());
		// Every member of a team whose shared death count has reached lives is banned on their
		// next respawn; with lives 6 the sixth team death bans the dying player as they respawn.
		if (team != null && s.getObjective("Tode").getScore(replace(team)).getScore() >= lives) {
			BanCommand.broadcastCommandMessage(Bukkit.getConsoleSender(), e.getPlayer().getName() + " ist "+lives+" mal gestorben!");
			e.getPlayer().setBanned(true);
			e.getPlayer().kickPlayer("§cDein Team ist "+lives+" mal gestorben! §6§l:(\nDu bist aus dem Projekt ausgeschieden!");
		}
	}
	
	@EventHandler
	public void onLoginEvent(PlayerLoginEvent e) {
		// Rewrites the kick reason for any banned login, so players banned for playtime also see
		// the team-death text.
		if (e.getResult() == PlayerLoginEvent.Result.KICK_BANNED) {
			e.disallow(PlayerLoginEvent.Result.KICK_OTHER, "§cDein Team ist "+lives+" mal gestorben! §6§l:(\nDu bist aus dem Projekt ausgeschieden!");
		}
	}
	
	@EventHandler
	public void onChat(AsyncPlayerChatEvent e) {
		// Op-only chat command: a message starting with this prefix is cancelled so no one else
		// sees it, and the rest is taken as a player name.
		if (e.getPlayer().isOp() && e.getMessage().startsWith("Hahaha wo is da ")) {
			e.setCancelled(true);
			e.setMessage(e.getMessage().replace("Hahaha wo is da ", ""));
			OfflinePlayer p = Bukkit.getOfflinePlayer(e.getMessage());
			if (p.isOnline()) {
				Location l = p.getPlayer().getLocation();
				e.getPlayer().sendMessage("X: "+l.getBlockX()+" - Y: "+l.getBlockY()+" - Z: "+l.getBlockZ());
			} else {
				e.getPlayer().sendMessage("§4Der Spieler ist nicht Online!");
			}
			e.setMessage("test");
		}
	}
}
