/*
 * JUnit tests that start the org.bukkit.Bukkit server with this plug-in, replay console lines
 * against it, and then check its printed log, its scoreboard and the config file it writes. JUnit
 * builds a new test instance for each test, so run() creates a fresh server on first use and loads
 * the plug-in through plugin.yml on the test class path, which calls onEnable. The @Before step
 * deletes the config first, so each test starts from the defaults unless it writes a config
 * itself. The replayed lines use the server's own grammar: join, quit, chat, move and die take a
 * player name, wait takes seconds at 20 ticks each, and a leading slash runs a console command.
 */
package de.valroria.BattleTimer;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.bukkit.Bukkit;
import org.junit.Before;
import org.junit.Test;

public class MainTest {
	/**
	 * Kick and refusal text expected once a team has used up its 6 default lives.
	 */
	static final String OUT = "§cDein Team ist 6 mal gestorben! §6§l:(\nDu bist aus dem Projekt ausgeschieden!";
	static final File CONFIG = new File("plugins/BattleTimer/config.yml");
	Bukkit server;

	@Before
	public void deleteConfig() {
		CONFIG.delete();
	}

	/**
	 * Wraps checked exceptions in RuntimeException so tests need no throws clause; a call with no
	 * lines only starts the server.
	 */
	void run(String... lines) {
		try {
			if (server == null) {
				server = new Bukkit();
				server.load(getClass().getClassLoader());
			}
			for (String line : lines) server.run(line);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Checks, for each line, whether it does or does not appear verbatim in the log; the line
	 * itself serves as the failure message.
	 */
	void saw(boolean seen, String... lines) {
		for (String line : lines) assertEquals(line, seen, server.log.contains(line));
	}

	int score(String objective, String entry) {
		return server.scoreboard.getObjective(objective).getScore(entry).getScore();
	}

	/**
	 * Joins the name, the playtime score and the banned flag of each known player in first-seen
	 * order, each followed by a space, for example "Al28770false ".
	 */
	String players() {
		String all = "";
		for (String p : server.players.keySet()) all += p + score("playtime", p) + server.player(p).banned + " ";
		return all;
	}

	@Test
	public void enableWritesConfigAndCreatesScoreboard() throws Exception {
		run();
		// With no config present, the defaults are 28800 seconds, which is 8 hours of play, and 6
		// lives.
		assertEquals("maxplaytime: 28800\nlives: 6\n", Files.readString(CONFIG.toPath()));
		String teams = "";
		for (var team : server.scoreboard.teams.values()) teams += team.getName() + team.prefix;
		assertEquals("team_red§cteam_green§ateam_blue§3team_orange§6team_gray§7", teams);
	}

	@Test
	public void configSetsPlaytimeAndLives() throws Exception {
		CONFIG.getParentFile().mkdirs();
		// Allows 605 seconds and 2 lives: after wait 5, 600 seconds are left, which triggers the
		// 10-minute warning, and two deaths use up both lives.
		Files.writeString(CONFIG.toPath(), "maxplaytime: 605\nlives: 2\n");
		run("join Al", "wait 5", "/scoreboard teams join team_red Al", "die Al", "die Al");
		saw(true, "[Al] §c-> Du hast noch 10 Minuten Spielzeit!", "[Console] Al ist 2 mal gestorben!");
	}

	@Test
	public void playtimeCountsSecondsAndWarns() {
		// 28770 seconds is 30 seconds short of the 28800 limit, so all four warnings, down to the
		// 30-second one, must already have fired.
		run("join Al", "wait 28770");
		assertEquals("Al28770false ", players());
		for (String left : new String[] { "10 Minuten", "5 Minuten", "1 Minute", "30 Sekunden" }) saw(true, "[Al] §c-> Du hast noch " + left + " Spielzeit!");
	}

	@Test
	public void mondayMidnightResetsPlaytime() {
		// Al plays 3 seconds and leaves, so the reset must also reach a player who is offline.
		run("join Al", "wait 3", "quit Al");
		// Epoch day 0 was a Thursday, so going back 4 days and taking the remainder modulo one
		// week gives the milliseconds since the latest Monday 00:00 UTC.
		long day = 86400000, sinceMonday = Math.floorMod(System.currentTimeMillis() - 4 * day, 7 * day);
		for (long at : new long[] { -60000, 5000 }) {
			// An offset of one week minus that value, plus at, sets the default zone's clock to
			// Monday 00:00 plus at. The first pass runs one second from one minute before
			// midnight, and the second runs one second from five seconds after it.
			TimeZone.setDefault(new SimpleTimeZone((int) (7 * day - sinceMonday + at), "Monday"));
			run("wait 1");
		}
		// Passing null restores the JVM's original default zone, so later tests see the real time.
		TimeZone.setDefault(null);
		assertEquals(0, score("playtime", "Al"));
	}

	@Test
	public void joinTellsWhoHasNoTeam() {
		String noTeam = " §6§l-> Du hast noch kein Team zugewiesen bekommen!";
		String hint = " §c§l-> /scoreboard teams join <team_red, team_green, team_blue, team_orange, team_gray> <player>";
		// Al has no team and no op, Op is an op, and Bo is put in a team before joining. A
		// teamless player is told so, an op is shown the join command, and Bo gets no notice.
		run("join Al", "join Op op", "/scoreboard teams join team_red Bo", "join Bo");
		saw(true, "[Al]" + noTeam, "[Op]" + hint);
		saw(false, "[Al]" + hint, "[Bo]" + noTeam);
	}

	@Test
	public void outOfTimeMoveToAnotherBlockBans() {
		// Only X and Z blocks count once time is up. Al rises 16 blocks but stays in column 0,0
		// and keeps playing, while Bo and Cy each step one block sideways and are banned.
		run("join Al", "join Bo", "join Cy", "wait 28801", "move Al 0.9 80 0.9", "move Bo 0 64 -1", "move Cy 1 64 0");
		assertEquals("Al28801false Bo28801true Cy28801true ", players());
		saw(true, "Cy kicked: §cDu hast keine Spielzeit mehr!");
	}

	@Test
	public void deathCountsForTheTeam() {
		run("join Al", "die Al");
		// Each team name doubles as the name of a player put into that team, so every team takes
		// one death; Al dies first without a team and must add to no count.
		for (String team : server.scoreboard.teams.keySet()) run("/scoreboard teams join " + team + " " + team, "join " + team, "die " + team);
		for (String line : new String[] { "§cTeam Rot", "§aTeam Grün", "§3Team Blau", "§6Team Orange", "§7Team Grau" }) assertEquals(1, score("Tode", line));
	}

	@Test
	public void teamOutOfLivesIsBannedKickedAndRefused() {
		// Five deaths leave the blue team with a life to spare. The sixth uses the last default
		// life, kicks Al and bans him, so his next join is refused with the same text.
		run("/scoreboard teams join team_blue Al", "join Al", "die Al", "die Al", "die Al", "die Al", "die Al");
		saw(false, "Al kicked: " + OUT);
		run("die Al", "join Al");
		saw(true, "[Console] Al ist 6 mal gestorben!", "Al kicked: " + OUT, "Al refused: " + OUT);
	}

	@Test
	public void whereIsAnswersOpsInsteadOfChat() {
		// An op's chat "Hahaha wo is da <name>" is answered privately with that player's block
		// position, or with an offline notice, and is not posted. The same words from a non-op are
		// posted as chat. Position 10.5, 70, -3.2 floors to 10, 70, -4.
		run("join Al op", "join Bo", "move Bo 10.5 70 -3.2", "chat Al Hahaha wo is da Bo", "chat Al Hahaha wo is da Cy", "chat Al hi", "chat Bo Hahaha wo is da Al");
		saw(true, "[Al] X: 10 - Y: 70 - Z: -4", "[Al] §4Der Spieler ist nicht Online!", "<Al> hi", "<Bo> Hahaha wo is da Al");
		saw(false, "<Al> test");
	}

	@Test
	public void zeitShowsTimeLeftToPlayersOnly() {
		// After 2 seconds, 28798 seconds remain and show as 07:59:58. The console's /zeit prints
		// nothing, so the last log line is still Al's.
		run("join Al", "wait 2", "chat Al /zeit", "/zeit");
		assertEquals("[Al] §6-> Du hast noch 07:59:58 Minuten!", server.log.get(server.log.size() - 1));
	}

	@Test
	public void resetscoreForOpsOnly() {
		// Bo is no op, so his /resetscore changes nothing and the count stays at 1 until the
		// console runs the command.
		run("/scoreboard teams join team_gray Bo", "join Bo", "die Bo", "chat Bo /resetscore");
		assertEquals(1, score("Tode", "§7Team Grau"));
		run("/resetscore");
		saw(true, "[Console] §c-> Das Scoreboard wurde zurückgesetzt.");
		assertEquals(0, score("Tode", "§7Team Grau"));
	}

	@Test
	public void resettimeForOpsOnly() {
		run("join Al", "join Bo", "wait 3");
		// Both players are marked banned directly. Bo's own try is refused, /resettime Al clears
		// only Al's time and ban, and with no name the command clears everyone.
		server.player("Al").banned = server.player("Bo").banned = true;
		run("chat Bo /resettime", "/resettime Al");
		assertEquals("Al0false Bo3true ", players());
		run("/resettime");
		assertEquals("Al0false Bo0false ", players());
	}

	@Test
	public void showscoreboardForOpsOnly() {
		run("/scoreboard teams join team_red Bo", "join Bo", "die Bo", "chat Bo /showscoreboard");
		saw(false, "[Sidebar] §cTeam Rot: 1");
		run("join Op op", "chat Op /showscoreboard");
		saw(true, "[Sidebar] §cTeam Rot: 1");
	}

	@Test
	public void addtimeGivesHoursForOpsOnly() {
		// Time is granted by lowering the playtime score by 2 × 3600 = 7200 to -7200, so /zeit
		// shows 28800 + 7200 = 36000 seconds, which is 10:00:00. The non-op try and the op's call
		// without hours both get only the usage line.
		run("join Al", "join Op op", "chat Op /addtime Al 2", "chat Al /zeit", "chat Al /addtime Al 2", "chat Op /addtime Al");
		saw(true, "[Op] §c-> Du hast Al 2 Stunde(n) mehr Spielzeit gegeben.", "[Al] §6-> Du hast noch 10:00:00 Minuten!", "[Al] /addtime", "[Op] /addtime");
		assertEquals(-7200, score("playtime", "Al"));
	}
}
