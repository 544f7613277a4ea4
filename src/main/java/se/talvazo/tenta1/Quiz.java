/*
 * Runs a console quiz. The constructor first loads the question list from qanda.ser and the
 * highscore array from hsList.ser, or falls back to built-in questions and empty slots, and
 * creates any missing files. It then enters the menu loop, which only ends through System.exit.
 * Menu actions share one Scanner and the choice field. startGame asks random questions until three
 * wrong answers, appends the score to stats.dat and inserts the player into the highscore array,
 * kept highest first, through hsListCheck and hsListPush. Questions and highscores are written
 * back by Java serialization only from menu option 6.
 */
package se.talvazo.tenta1;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Random;
import java.util.Scanner;

import se.talvazo.categories.Categorie;
import se.talvazo.categories.DjurochNatur;
import se.talvazo.categories.Geografi;
import se.talvazo.categories.Historia;
import se.talvazo.categories.QandA;

public class Quiz {
	/**
	 * Static, so every Quiz instance shares it; loadQ assigns to it directly and
	 * initializeQuestions appends to whatever it already holds.
	 */
	public static ArrayList<QandA> qNa = new ArrayList<QandA>();
	/**
	 * Scratch values for addQuestion; each case overwrites both before it builds the new entry.
	 */
	private String question = null;
	private String answer = null;
	/**
	 * The only reader of standard input; methods mix nextInt or next with nextLine, so each one
	 * discards leftover line ends before reading whole lines.
	 */
	private Scanner scMenu = new Scanner(System.in);

	private int choice = 0;
	private final int MAX_PERSONS = 5;
	/**
	 * Highscores ordered highest first, index 0 the best; null marks an empty slot, and slots fill
	 * from index 0 with no gaps.
	 */
	private Person[] hsList;

	public Quiz() {

		File qFile = new File("qanda.ser");
		File hsLFile = new File("hsList.ser");
		File stats = new File("stats.dat");
		this.hsList = new Person[MAX_PERSONS];

		// A file that exists but is empty gets the built-in questions instead of a deserialization
		// attempt.
		if (qFile.exists() && qFile.length() > 0) {

			qNa = loadQ();
		} else {
			try {
				qFile.createNewFile();
			} catch (IOException e) {

				e.printStackTrace();
			}
			initializeQuestions();

		}

		if (!hsLFile.exists() || hsLFile.length() <= 0) {
			try {
				hsLFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
			for (int i = 0; i < MAX_PERSONS; i++) {
				hsList[i] = null;
			}

		} else {
			// Replaces the array built above with the deserialized one.
			hsList = loadHsL();
		}
		if (!stats.exists()) {
			try {
				stats.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		// Control stays in the menu loop from here until exitGame calls System.exit.
		startProgram();

		
	}

	private void startProgram() {
		System.out.println("Välkommen till frågesport!");
		callMenu();
	}

	private void callMenu() {

		while (true) {
			System.out.println("\n---------Meny---------\n1. Start game.\n2. Add question.\n3. Remove a question.\n"
					+ "4. Highscore.\n5. Show stats\n6. Save and exit.\n7. Exit without save. ");

			try {
				// Non-numeric input makes nextInt throw; the catch below prints a hint and
				// nextLine discards the bad token so the loop doesn't read it again.
				choice = scMenu.nextInt();

				switch (choice) {

				case 1: {
					startGame();
					System.out.println("\n");
					break;
				}

				case 2: {
					addQuestion();
					break;

				}

				case 3: {
					deleteQuestion();
					break;

				}

				case 4: {

					highscore();

					break;

				}

				case 5: {
					
					mValue();

					break;

				}

				// Both files are saved before confirmation is asked, so answering nej returns to
				// the menu with the data already written.
				case 6: {

					saveHsL();
					System.out.println("\n");
					saveQ();
					System.out.println("\n");

					exitGame();

					break;
				}

				case 7: {

					exitGame();
					break;
				}

				default:
					System.out.println("Du måste välja ett tal mellan 1 och 7");
				}

			} catch (Exception e) {

				// Also reached by exceptions escaping menu actions, such as a
				// NumberFormatException from mValue, which print this same hint.
				System.out.println("Du måste skriva in en siffra!");
				scMenu.nextLine();
			}
		}
	}

	private void exitGame() {

		String askExit;

		// Repeats until the answer is ja, which ends the JVM, or nej, which returns to the menu.
		while (true) {
			System.out.println("Är du säker på att du vill avsluta? ja/nej");
			askExit = scMenu.next().toLowerCase();

			if (askExit.equalsIgnoreCase("ja")) {

				System.exit(0);
			}
			if (askExit.equalsIgnoreCase("nej")) {
				break;

			}
		}

	}

	private void startGame() {
		// Discards the line end left by the menu's nextInt; otherwise the name read below would be
		// empty.
		scMenu.nextLine();
		Person person;
		int x, tries;
		tries = 3;

		String userAnswer = null;

		System.out.println("Skriv in ditt namn:");

		try {
			person = new Person(scMenu.nextLine());
			System.out.println("Välkommen " + person.getName() + "!");

			// Each round picks a random question, repeats allowed; a right answer adds one point,
			// a wrong one uses one of three tries. An empty list makes random throw, and the outer
			// handler catches it.
			while (tries != 0) {

				x = random(qNa);
				System.out.println(qNa.get(x).getCategorie() + ":");
				System.out.println(qNa.get(x).getQuestion());
				System.out.println("Svar: ");

				try {
					

					userAnswer = scMenu.nextLine();

					// Matching ignores case only, so 'asien' matches 'Asien' but ' Asien' does
					// not.
					if (userAnswer.toLowerCase().equals(qNa.get(x).getAnswer().toLowerCase())) {

						person.addPoints(1);
					
						
						

					} else
						tries--;
				} catch (Exception e) {
					System.out.println("1.Något blev fel!");
					e.printStackTrace();

				}
			}

			if (tries == 0) {
				saveStats(person);

				System.out.println("Du svarade fel på tre frågor och förlorade spelet!\nDin poäng var "
						+ person.getPoints());

				// Walks from the bottom slot upward. An empty slot 0 means the table was empty. An
				// occupied slot 0 reached here means no lower position fit, so every entry shifts
				// down and the player takes first place.
				for (int i = MAX_PERSONS - 1; i >= 0; i--) {

					if (hsList[i] == null) {
						if (i == 0) {
							hsList[i] = person;
							
							return;
						} else if (hsListCheck(i, person)) {

							hsList[i] = person;
							
							return;
						}

					} else if (hsList[i] != null) {

						if (i == 0) {
							hsListPush(i);
							hsList[i] = person;
							
							return;

						} else if (i==MAX_PERSONS-1 && hsList[i].getPoints() >= person.getPoints()) {
							
							// A full bottom slot holding at least as many points keeps the player
							// off the table; ties favour the listed entry.
							System.out.println("Du platsa ej på highscorelistan!");
							return;
						}

						else if (hsListCheck(i, person)) {

							hsList[i] = person;
							
							return;
						}

					}

				}

			}
		} catch (Exception e) {
			System.out.println("2.Något blev fel!");
			e.printStackTrace();

		}

	}

	/**
	 * Decides whether the player belongs in slot i, with i > 0. An occupied slot fits when the
	 * player beats it and the slot above holds at least as many points; hsListPush then clears it.
	 * An empty slot fits when the slot above is filled with at least as many points. Example:
	 * table 9,7,4 and 5 points. Slots 4 and 3 fail, then slot 2 holds 4<5 under 7>=5, so 4 moves
	 * down and the player takes slot 2.
	 */
	private boolean hsListCheck(int i, Person person) {

		if (hsList[i] != null) {
			
			if (hsList[i].getPoints() < person.getPoints() && hsList[i - 1].getPoints() >= person.getPoints()) {
				
				hsListPush(i);

				return true;

			}

		} else if (hsList[i] == null && hsList[i - 1] != null) {
			if (hsList[i - 1].getPoints() >= person.getPoints()) {
				
				return true;
			}

		}

		return false;

	}

	/**
	 * Shifts entries down one slot from position i and drops the last one. Example with length 5
	 * and i=2: slots 4,3,2 take the values of 3,2,1, and slot 2 then duplicates slot 1 until the
	 * caller writes the player there. For i=0 the loop stops at slot 1 so that x-1 never reaches
	 * -1.
	 */
	private void hsListPush(int i) {
		if (i != 0) {
			for (int x = hsList.length - 1; x >= i; x--) {
				hsList[x] = hsList[x - 1];

				
			}
		} else {
			for (int x = hsList.length - 1; x >= i + 1; x--) {
				hsList[x] = hsList[x - 1];

			
			}
			hsList[i + 1] = hsList[i];
			
		}

	}

	private void addQuestion() {
		scMenu.nextLine();

		System.out.println("Välj kategori\n 1.Geografi \n2.Historia \n3.Djur och Natur");

		try {
			choice = scMenu.nextInt();
			// Consumes the line end after the category number so the question prompt reads a fresh
			// line.
			scMenu.nextLine();
		} catch (Exception e) {
			System.out.println("Du måste skriva in en siffra mellan 1 och 3.");
			scMenu.nextLine();
			// Non-numeric category input returns to the menu after the bad line is discarded.
			return;
		}
		// Each case builds the subclass and enum constant of the chosen category; question and
		// answer are stored as typed, empty lines included.
		switch (choice) {
		case 1: {

			System.out.println("Skriv in din fråga:");
			try {
				question = scMenu.nextLine();
			} catch (Exception e) {

				e.printStackTrace();
			}

			System.out.println("Skriv in ditt svar:");
			try {
				answer = scMenu.nextLine();

			} catch (Exception e) {
				e.printStackTrace();
			}
			qNa.add(new Geografi(question, answer, Categorie.GEOGRAFI));
			break;

		}
		case 2: {
			System.out.println("Skriv in din fråga:");
			try {
				question = scMenu.nextLine();
			} catch (Exception e) {

				e.printStackTrace();
			}

			System.out.println("Skriv in ditt svar:");
			try {
				answer = scMenu.nextLine();
			} catch (Exception e) {

				e.printStackTrace();
			}

			qNa.add(new Historia(question, answer, Categorie.HISTORIA));
			break;

		}
		case 3: {
			System.out.println("Skriv in din fråga:");
			try {
				question = scMenu.nextLine();
			} catch (Exception e) {

				e.printStackTrace();
			}

			System.out.println("Skriv in ditt svar:");
			try {
				answer = scMenu.nextLine();
			} catch (Exception e) {

				e.printStackTrace();
			}

			qNa.add(new DjurochNatur(question, answer, Categorie.DJUROCHNATUR));
			break;

		}
		default:
			System.out.println("Du måste skriva 1, 2 eller 3.");

		}
	}

	private void deleteQuestion() {
		// Consumes the line end left by the menu's nextInt.
		scMenu.nextLine();
		for (int i = 0; i < qNa.size(); i++) {
			System.out.println((i + 1) + ". " + qNa.get(i).getCategorie().toString() + " " + "Q: "
					+ qNa.get(i).getQuestion() + " A: " + qNa.get(i).getAnswer());
		}
		// The option after the last question goes back without removing anything; with the 15
		// built-in questions it is 16.
		System.out.println("\n" + (qNa.size() + 1) + ". TILLBAKA TILL MENY");

		System.out.println("Vilken fråga vill du ta bort?");
		try {
			// Entry n removes list index n-1; 0 or values above size+1 throw
			// IndexOutOfBoundsException and get the same message as non-numeric input.
			choice = scMenu.nextInt();
			if (choice != ((qNa.size()) + 1)) {
				qNa.remove(choice - 1);
			}

		} catch (Exception e) {
			System.out.println("Du måste skriva en siffra!!");

		}
		// Discards the rest of the line, including a non-numeric token that nextInt left unread.
		scMenu.nextLine();
	}

	private int random(ArrayList<QandA> qNa) {
		Random random = new Random();
		// Needs a non-empty list; nextInt(0) throws IllegalArgumentException.
		return random.nextInt(qNa.size());
	}

	private void highscore() {
		System.out.println("  Highscore: ");
		for (int i = 0; i < MAX_PERSONS; i++) {
			if (hsList[i] == null) {
				System.out.println((i + 1) + ". platsen är tom ");
			} else
				System.out.println((i + 1) + ". " + hsList[i].getName() + " " + hsList[i].getPoints());

		}
	}

	/**
	 * Appends 15 built-in questions, five per category, to the shared list.
	 */
	private void initializeQuestions() {

//------------------Geografi Frågor--------------
		qNa.add(new Geografi("I vilken världsdel ligger Kina?", "Asien", Categorie.GEOGRAFI));
		qNa.add(new Geografi("I vilken av följande världsdelar ligger Brasilien?", "Sydamerika", Categorie.GEOGRAFI));
		qNa.add(new Geografi("Hur många människor bor på Madagaskar, i miljoner?", "21", Categorie.GEOGRAFI));
		qNa.add(new Geografi("Vilken nation är Eu:s folkrikaste?", "Tyskland", Categorie.GEOGRAFI));
		qNa.add(new Geografi("Vilken stad är Brasiliens huvudstad?", "Brasilia", Categorie.GEOGRAFI));

//------------------Historia Frågor--------------

		qNa.add(new Historia("När blev Götakanal färdig", "1832", Categorie.HISTORIA));
		qNa.add(new Historia("När infördes fria skolmåltider i Sverige?", "1946", Categorie.HISTORIA));
		qNa.add(new Historia("När utdelades de första nobelprisen?", "1901", Categorie.HISTORIA));
		qNa.add(new Historia("När öppnades den första tunnelbanesträckan i Stockholm?", "1950", Categorie.HISTORIA));
		qNa.add(new Historia("Vilket datum är Sveriges nationaldag? ", "6 juni", Categorie.HISTORIA));

//------------------Djur och Natur Frågor--------------

		qNa.add(new DjurochNatur("Hur många ben har en giraff?", "4", Categorie.DJUROCHNATUR));
		qNa.add(new DjurochNatur("Vad heter ämnet som ger växterna dess gröna färg?", "klorofyll",
				Categorie.DJUROCHNATUR));
		qNa.add(new DjurochNatur("Vilka färger är en Zebra? ___ och ___", "Svart och vit", Categorie.DJUROCHNATUR));
		qNa.add(new DjurochNatur("Är uttern ett däggdjur", "ja", Categorie.DJUROCHNATUR));
		qNa.add(new DjurochNatur("Hur många pucklar har en Dromedar?", "1", Categorie.DJUROCHNATUR));

	}

	/**
	 * Overwrites qanda.ser with the whole list as one serialized ArrayList, the form loadQ casts
	 * back.
	 */
	private void saveQ() {

		FileOutputStream qfileOut;
		try {
			qfileOut = new FileOutputStream("qanda.ser");

			ObjectOutputStream out = new ObjectOutputStream(qfileOut);
			out.writeObject(qNa);
			out.close();
			qfileOut.close();
			System.out.printf("Serialized data is saved in qanda.ser");
		} catch (FileNotFoundException e) {

			e.printStackTrace();
		} catch (IOException e) {

			e.printStackTrace();
		}
	}

	/**
	 * Overwrites hsList.ser with the whole array, empty slots stored as nulls.
	 */
	private void saveHsL() {
		FileOutputStream hsLFileOut;
		try {
			hsLFileOut = new FileOutputStream("hsList.ser");

			ObjectOutputStream out = new ObjectOutputStream(hsLFileOut);
			out.writeObject(hsList);
			out.close();
			hsLFileOut.close();
			System.out.printf("\nSerialized data is saved in hsList.ser");
		} catch (FileNotFoundException e) {

			e.printStackTrace();
		} catch (IOException e) {

			e.printStackTrace();
		}

	}

	/**
	 * On a read failure the built-in questions are used, as when no saved file exists.
	 */
	private ArrayList<QandA> loadQ() {

		try {
			FileInputStream qfileIn = new FileInputStream("qanda.ser");
			ObjectInputStream in = new ObjectInputStream(qfileIn);
			// Unchecked cast that also assigns the shared static list; a ClassNotFoundException
			// leaves the list as it stood.
			qNa = (ArrayList<QandA>) in.readObject();
			in.close();
			qfileIn.close();
		} catch (IOException e) {
			e.printStackTrace();
			initializeQuestions();
		} catch (ClassNotFoundException e) {

		}
		return qNa;

	}

	/**
	 * On a read failure the highscore table stays empty.
	 */
	private Person[] loadHsL() {

		try {
			FileInputStream hsLFileIn = new FileInputStream("hsList.ser");
			ObjectInputStream objin = new ObjectInputStream(hsLFileIn);
			// The stored array replaces the field, so its length is whatever was saved.
			hsList = (Person[]) objin.readObject();
			objin.close();
			hsLFileIn.close();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {

		}
		return hsList;
	}

	/**
	 * Prints the integer mean of every score in stats.dat.
	 */
	private void mValue() {
		BufferedReader br = null;
		int summa = 0;
		String line = null;
		try {
			br = new BufferedReader(new FileReader("stats.dat"));
			try {
				String[] array = null;
				// saveStats never writes a newline, so all scores sit on one line; each pass
				// overwrites array, leaving the last line's fields.
				while ((line = br.readLine()) != null) {
					array = line.split(";");
				}
				// No game has been played yet while stats.dat is empty.
				if (array == null) {
					System.out.println("Inga spel har spelats än.");
					return;
				}

				// split drops the trailing empty field after the final ';'. Example: '3;4;' gives
				// 3 and 4, sum 7, and integer division by 2 prints 3. A non-numeric field throws
				// NumberFormatException, which propagates to the menu loop.
				for (String str : array) {
					summa += Integer.parseInt(str.trim());
				}

				summa /= array.length;
				
				System.out.println("Alla spelarnas medelvärde " + summa);

			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				// Also runs after the early return above, so the reader is closed there too.
				try {
					br.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

	}

	private void saveStats(Person person) {
		BufferedWriter bw = null;

		try {
			// Append mode adds 'points;' after each lost game, so '3;' followed by '5;' becomes
			// '3;5;'.
			bw = new BufferedWriter(new FileWriter("stats.dat", true));

			bw.write(person.getPoints() + ";");

		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				bw.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

}
