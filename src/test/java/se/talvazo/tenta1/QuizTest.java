/*
 * Tests the quiz game from the outside by starting Main in a separate JVM, typing a whole script
 * of menu choices and answers into its standard input, and checking the console text it prints.
 * Each test gets its own temporary working folder, so the saved highscore file always starts
 * absent, and the save test runs two processes in the same folder. The string constants and game()
 * build scripts that remove every built-in question and add one with the known answer "svar", so
 * the score equals the count of right answers.
 */
package se.talvazo.tenta1;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.jupiter.api.Nested;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs the game as a user does: Main in its own java process, in a fresh folder, with typed lines on
 * its standard input.
 */
class QuizTest {
	/**
	 * Menu choice 3 followed by 1 removes the first listed question; doing it fifteen times clears
	 * all fifteen built-in questions.
	 */
	private static final String REMOVE_BUILT_INS = "3\n1\n".repeat(15);
	private static final String ONE_QUESTION = REMOVE_BUILT_INS + "2\n1\nVem?\nsvar\n";
	private static final String EXIT = "7\nja\n";

	/**
	 * Starts a game under the given name, gives the right answer the given number of times, then
	 * answers wrong three times, which ends the game.
	 */
	private static String game(String name, int right) {
		return "1\n" + name + "\n" + "svar\n".repeat(right) + "fel\nfel\nfel\n";
	}

	private static String run(Path dir, String input) throws IOException, InterruptedException {
		// Uses the same Java runtime as the test and the compiled classes in target/classes.
		String java = Paths.get(System.getProperty("java.home"), "bin", "java").toString();
		Process process = new ProcessBuilder(java, "-Dfile.encoding=UTF-8", "-cp",
				Paths.get("target", "classes").toAbsolutePath().toString(), "se.talvazo.tenta1.Main")
				.directory(dir.toFile()).redirectErrorStream(true).start();
		// Closing stdin after the script gives the game end of input, so it cannot block waiting
		// for more lines.
		try (OutputStream in = process.getOutputStream()) {
			in.write(input.getBytes(StandardCharsets.UTF_8));
		}
		// All output is read before waitFor(); waiting first could hang if the pipe buffer filled
		// up.
		String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		process.waitFor();
		// Windows line endings are turned into \n so the expected texts match on every platform.
		return output.replace("\r\n", "\n");
	}

	private static int count(String text, String part) {
		// A limit of -1 keeps trailing empty pieces, so "a,b," split on "," gives 3 pieces and a
		// count of 2.
		return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
	}

	@Test
	void playsUntilThreeWrongAnswers(@TempDir Path dir) throws Exception {
		String out = run(dir, ONE_QUESTION + game("Anna", 2) + EXIT);
		assertTrue(out.contains("Välkommen Anna!"), out);
		assertTrue(out.contains("Du svarade fel på tre frågor och förlorade spelet!\nDin poäng var 2"), out);
	}

	@Test
	void addsQuestionOnlyInKnownCategory(@TempDir Path dir) throws Exception {
		String out = run(dir, REMOVE_BUILT_INS + "2\n4\n" + "2\n3\nVem?\nsvar\n" + "3\n2\n" + EXIT);
		assertTrue(out.contains("Du måste skriva 1, 2 eller 3."), out);
		assertTrue(out.contains("1. DJUROCHNATUR Q: Vem? A: svar\n\n2. TILLBAKA TILL MENY"), out);
	}

	@Test
	void removesChosenQuestionOnly(@TempDir Path dir) throws Exception {
		// Choice 16 goes back and choice 17 is refused, so the list prints three times with Kina
		// first. After 1 removes it, the back choice becomes 15.
		String out = run(dir, "3\n16\n" + "3\n17\n" + "3\n1\n" + "3\n15\n" + EXIT);
		assertTrue(out.contains("Du måste skriva en siffra!!"), out);
		assertEquals(3, count(out, "1. GEOGRAFI Q: I vilken världsdel ligger Kina? A: Asien"), out);
		assertEquals(3, count(out, "16. TILLBAKA TILL MENY"), out);
		assertTrue(out.contains("1. GEOGRAFI Q: I vilken av följande världsdelar ligger Brasilien?"), out);
		assertTrue(out.contains("15. TILLBAKA TILL MENY"), out);
	}

	@Test
	void statsShowIntegerMeanOfAllScores(@TempDir Path dir) throws Exception {
		// The scores 1, 2 and 4 sum to 7, and 7 / 3 is truncated to 2.
		String out = run(dir, ONE_QUESTION + game("A", 1) + game("B", 2) + game("C", 4) + "5\n" + EXIT);
		assertTrue(out.contains("Alla spelarnas medelvärde 2"), out);
	}

	@Test
	void saveAndExitKeepsQuestionsAndHighscore(@TempDir Path dir) throws Exception {
		run(dir, ONE_QUESTION + game("Anna", 2) + "6\nja\n");
		String out = run(dir, "3\n2\n4\n" + EXIT);
		assertTrue(out.contains("1. GEOGRAFI Q: Vem? A: svar\n\n2. TILLBAKA TILL MENY"), out);
		assertTrue(out.contains("1. Anna 2\n2. platsen är tom"), out);
	}

	@Test
	void exitWithoutSaveForgetsHighscoreAndNejReturnsToMenu(@TempDir Path dir) throws Exception {
		String first = run(dir, game("Anna", 0) + "7\nnej\n4\n" + EXIT);
		assertTrue(first.contains("1. Anna 0"), first);
		String second = run(dir, "4\n" + EXIT);
		assertTrue(second.contains("1. platsen är tom"), second);
	}

	@Test
	void menuAnswersNonNumberAndOutOfRange(@TempDir Path dir) throws Exception {
		String out = run(dir, "x\n8\n" + EXIT);
		assertTrue(out.contains("Du måste skriva in en siffra!"), out);
		assertTrue(out.contains("Du måste välja ett tal mellan 1 och 7"), out);
	}

	@Nested
	class Highscore {
		@Test
		void listsPlayersInOrderOfScore(@TempDir Path dir) throws Exception {
			String out = run(dir, ONE_QUESTION + game("A", 1) + game("B", 3) + game("C", 2) + "4\n" + EXIT);
			assertTrue(out.contains("1. B 3\n2. C 2\n3. A 1\n4. platsen är tom"), out);
		}

		@Test
		void fullTableRefusesTieWithLastAndPlacesMiddleTieBelow(@TempDir Path dir) throws Exception {
			// After five games fill the table, F ties the last score of 1 and is refused. G ties
			// C's 3 and goes below C, which pushes A off.
			String out = run(dir, ONE_QUESTION + game("E", 5) + game("D", 4) + game("C", 3) + game("B", 2)
					+ game("A", 1) + game("F", 1) + game("G", 3) + "4\n" + EXIT);
			assertTrue(out.contains("Du platsa ej på highscorelistan!"), out);
			assertTrue(out.contains("1. E 5\n2. D 4\n3. C 3\n4. G 3\n5. B 2\n"), out);
		}
	}
}
