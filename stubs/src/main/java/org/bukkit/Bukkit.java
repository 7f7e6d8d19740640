// Stand-in for the Bukkit API and a game server: runs plug-ins and the console lines of the README.
package org.bukkit;

import java.io.File;
import java.lang.reflect.Method;
import java.net.*;
import java.util.*;

import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.*;
import org.bukkit.event.player.PlayerLoginEvent.Result;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scoreboard.Scoreboard;
import org.yaml.snakeyaml.Yaml;

public class Bukkit {
	/**
	 * Bukkit's own class cannot be built and only forwards static calls; in this stub each new
	 * instance becomes the server that all static methods use.
	 */
	public static Bukkit server;
	public final List<String> log = new ArrayList<>();
	public final Scoreboard scoreboard = new Scoreboard();
	public final Map<String, Player> players = new LinkedHashMap<>();
	public final Map<String, Command> commands = new LinkedHashMap<>();
	final CommandSender console = new CommandSender("Console");
	final List<Listener> listeners = new ArrayList<>();
	final Map<Runnable, long[]> tasks = new LinkedHashMap<>(); // task -> { next tick, period }
	long tick;

	public Bukkit() {
		server = this;
		console.op = true;
	}

	public static void main(String[] args) throws Exception {
		new Bukkit();
		for (File jar : new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"))) server.load(new URLClassLoader(new URL[] { jar.toURI().toURL() }, Bukkit.class.getClassLoader()));
		for (Scanner in = new Scanner(System.in); in.hasNextLine();) {
			try {
				server.run(in.nextLine());
			} catch (Exception e) {
				server.print("Error: " + (e.getCause() != null ? e.getCause() : e));
			}
		}
	}

	public void load(ClassLoader loader) throws Exception {
		Map<String, Object> yml = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
		for (Object name : ((Map<?, ?>) yml.get("commands")).keySet()) commands.put((String) name, new Command());
		((JavaPlugin) loader.loadClass((String) yml.get("main")).getDeclaredConstructor().newInstance()).onEnable();
	}

	public void print(String line) {
		log.add(line);
		System.out.println(line);
	}

	/**
	 * In this stub the server itself replaces Bukkit's separate scoreboard manager and scheduler.
	 */
	public static Bukkit getScoreboardManager() { return server; }
	public static Bukkit getScheduler() { return server; }
	public static CommandSender getConsoleSender() { return server.console; }
	public static void dispatchCommand(CommandSender sender, String line) { server.dispatch(sender, line); }
	/**
	 * In this stub a name lookup creates and keeps a player, who then shows in getOfflinePlayers;
	 * Bukkit's lookup records nobody.
	 */
	public static OfflinePlayer getOfflinePlayer(String name) { return server.player(name); }
	public static OfflinePlayer[] getOfflinePlayers() { return server.players.values().toArray(new OfflinePlayer[0]); }
	public static List<Player> getOnlinePlayers() { return server.players.values().stream().filter(Player::isOnline).toList(); }

	public static OfflinePlayer getOfflinePlayer(UUID id) {
		// In this stub no match gives null, whereas Bukkit returns an offline player for any UUID.
		for (Player p : server.players.values()) if (p.getUniqueId().equals(id)) return p;
		return null;
	}

	public Player player(String name) { return players.computeIfAbsent(name, Player::new); }
	public Scoreboard getMainScoreboard() { return scoreboard; }
	public Bukkit getPluginManager() { return this; }
	public void registerEvents(Listener listener, JavaPlugin plugin) { listeners.add(listener); }

	public void scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period) {
		tasks.put(task, new long[] { tick + delay, period });
	}

	void callEvent(Object event) throws Exception {
		for (Listener listener : listeners) for (Method m : listener.getClass().getMethods()) {
			if (m.isAnnotationPresent(EventHandler.class) && m.getParameterTypes()[0] == event.getClass()) m.invoke(listener, event);
		}
	}

	void dispatch(CommandSender sender, String line) {
		String[] a = line.split(" ");
		Command command = commands.get(a[0]);
		if (command != null) {
			// In this stub a false result sends "/" plus the label, not the usage text Bukkit
			// takes from plugin.yml.
			if (!command.executor.onCommand(sender, command, a[0], Arrays.copyOfRange(a, 1, a.length))) sender.sendMessage("/" + a[0]);
		} else if (line.startsWith("scoreboard teams join ")) {
			scoreboard.playerTeams.put(a[4], scoreboard.teams.get(a[3]));
		} else if (line.startsWith("scoreboard objectives setdisplay sidebar ")) {
			scoreboard.getObjective(a[4]).forEach((entry, score) -> print("[Sidebar] " + entry + ": " + score.getScore()));
		}
	}

	public void run(String line) throws Exception {
		String[] a = line.split(" ");
		if (line.startsWith("/")) {
			dispatch(console, line.substring(1));
			return;
		}
		if (a[0].equals("wait")) {
			for (long end = tick + 20 * Long.parseLong(a[1]); tick < end;) {
				tick++;
				tasks.forEach((task, t) -> {
					if (tick == t[0]) {
						t[0] += t[1];
						task.run();
					}
				});
			}
			return;
		}
		Player p = player(a[1]);
		switch (a[0]) {
		case "join":
			PlayerLoginEvent login = new PlayerLoginEvent(p.banned ? Result.KICK_BANNED : Result.ALLOWED);
			callEvent(login);
			if (login.result != Result.ALLOWED) {
				print(a[1] + " refused: " + login.message);
				return;
			}
			p.op = a.length > 2;
			p.online = true;
			callEvent(new PlayerJoinEvent(p));
			break;
		case "quit":
			p.online = false;
			break;
		case "chat":
			String text = line.split(" ", 3)[2];
			if (text.startsWith("/")) {
				dispatch(p, text.substring(1));
				return;
			}
			AsyncPlayerChatEvent chat = new AsyncPlayerChatEvent(p, text);
			callEvent(chat);
			if (!chat.cancelled) print("<" + a[1] + "> " + chat.message);
			break;
		case "move":
			Location to = new Location(Double.parseDouble(a[2]), Double.parseDouble(a[3]), Double.parseDouble(a[4]));
			callEvent(new PlayerMoveEvent(p, p.location, to));
			p.location = to;
			break;
		case "die":
			callEvent(new PlayerDeathEvent(p));
			callEvent(new PlayerRespawnEvent(p));
		}
	}
}
