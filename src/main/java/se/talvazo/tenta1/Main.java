/*
 * Starts the program; the Quiz constructor itself runs the menu loop.
 */
package se.talvazo.tenta1;

public class Main {
	
	public static void main(String[] args) {
		
		new Quiz();
	}
}
