/*
 * Checks the ShowDamageInChat plug-in end to end by running it from target/classes in the Server
 * class, with a fresh temporary folder for each test. serve feeds "hit|shoot ATTACKER TARGET
 * HEALTH DAMAGE [FINAL]" lines as input and returns the printed player messages for exact
 * comparison. Tests also compare the saved config.yml with the built defaults.
 */
package ua.evridex.sdic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Runs the plug-in in the stand-in server, as its main does, with target/classes as the jar. */
public class sdicMainTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Logger.getLogger returns the same named logger that JavaPlugin.init creates from the
	 * plug-in's name, so handlers added here see the plug-in's log records.
	 */
	private final Logger logger = Logger.getLogger("ShowDamageInChat");

	/**
	 * Read from the build output, so resources must be compiled before these tests run.
	 */
	private final Path defaults = Path.of("target/classes/config.yml");

	private Path config() {
		// Matches the data folder that Server.run hands the plug-in: plugins/ plus its name, under
		// the folder root.
		return folder.getRoot().toPath().resolve("plugins/ShowDamageInChat/config.yml");
	}

	/**
	 * Each call loads, enables and disables the plug-in once; unreadable lines print an error
	 * instead of failing.
	 */
	private String serve(String... lines) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		new Server(new PrintStream(out, true, StandardCharsets.UTF_8)).run(new File("target/classes"), folder.getRoot(),
				new BufferedReader(new StringReader(String.join("\n", lines))));
		return out.toString(StandardCharsets.UTF_8);
	}

	@Test
	public void enablingWritesTheDefaultConfigAndLogs() throws Exception {
		List<String> log = new ArrayList<>();
		logger.addHandler(new Handler() {
			public void publish(LogRecord record) {
				log.add(record.getMessage());
			}

			public void flush() {
			}

			public void close() {
			}
		});
		// With no input the plug-in is enabled and at once disabled.
		serve();
		assertEquals(Files.readString(defaults), Files.readString(config()));
		assertTrue(log.containsAll(List.of("ShowDamageInChat was start!", "ShowDamageInChat was stoped!")));
	}

	@Test
	public void hitsReportTheHealthLeft() throws Exception {
		// The shown health minus the final damage: dragon 200 - 10 = 190.00; with 10 against 3
		// health the cow shows 0.00, not -7.00.
		assertEquals("[Steve] §7You hit §5Dragon§7: §c190.00 HP left\n"
				+ "[Steve] §7You hit §eVillager§7: §c19.50 HP left\n"
				+ "[Steve] §7You hit §bAlex§7: §c18.00 HP left\n"
				+ "[Steve] §7You hit §4Zombie§7: §c16.00 HP left\n"
				+ "[Steve] §7You hit §aCow§7: §c16.00 HP left\n"
				+ "[Steve] §7You hit §aCow§7: §c0.00 HP left\n",
				serve("hit Steve dragon 200 12.5 10", "hit Steve villager 20 1 0.5", "hit Steve Alex 20 5 2",
						"hit Steve zombie 20 6 4", "hit Steve cow 20 6 4", "hit Steve cow 3 10"));
	}

	@Test
	public void arrowsReportTheHealthLeft() throws Exception {
		// With no FINAL word the damage is used: 200 - 12.5 = 187.50.
		assertEquals("[Steve] §7Your arrow hit §5Dragon§7: §c187.50 HP left\n"
				+ "[Steve] §7Your arrow hit §eVillager§7: §c19.00 HP left\n"
				+ "[Steve] §7Your arrow hit §bAlex§7: §c15.00 HP left\n"
				+ "[Steve] §7Your arrow hit §4Skeleton§7: §c14.00 HP left\n"
				+ "[Steve] §7Your arrow hit §aCow§7: §c0.00 HP left\n",
				serve("shoot Steve dragon 200 12.5", "shoot Steve villager 20 1", "shoot Steve Alex 20 5",
						"shoot Steve skeleton 20 6", "shoot Steve cow 3 10"));
	}

	@Test
	public void blowsByCreaturesReportNothing() throws Exception {
		// Attackers that are not players produce no output.
		assertEquals("", serve("shoot skeleton Steve 20 5", "hit zombie Steve 20 5"));
	}

	@Test
	public void editedConfigTakesEffectAndStays() throws Exception {
		String edited = Files.readString(defaults).replace("BeatMonsters: true", "BeatMonsters: false")
				.replaceAll("BeatDamageMessageAnimals: .*", "BeatDamageMessageAnimals: '&6%animals% has %hp%'");
		Files.createDirectories(config().getParent());
		Files.writeString(config(), edited);
		// The melee zombie hit prints nothing while the arrow still does, and the cow line shows
		// &6 turned into §6 with placeholders filled.
		assertEquals("[Steve] §6Cow has 14.00\n[Steve] §7Your arrow hit §4Zombie§7: §c14.00 HP left\n",
				serve("hit Steve zombie 20 6", "hit Steve cow 20 6", "shoot Steve zombie 20 6"));
		// An existing config.yml is left as written.
		assertEquals(edited, Files.readString(config()));
	}
}
