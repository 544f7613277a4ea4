package se.talvazo.tenta1;

import java.io.Serializable;

/**
 * Player of one game, serialized as part of the highscore table in hsList.ser.
 */
public class Person implements Serializable {
    /**
     * Fixed so a hsList.ser written earlier still deserializes; changing it makes saved highscores
     * unreadable.
     */
    private static final long serialVersionUID = 4171386092581315529L;
    private String name;
    /**
     * A new player starts at zero before any right answers.
     */
    private int points = 0;

    public Person(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public int getPoints() {
        return points;
    }

    /**
     * Adds to the points; Quiz calls it with 1 for every right answer.
     */
    public void addPoints(int points) {
        this.points += points;
    }
}
