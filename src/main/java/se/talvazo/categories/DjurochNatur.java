/*
 * A question-and-answer entry for the animals-and-nature group. printCategorie prints whatever
 * category the constructor was given to standard output.
 */
package se.talvazo.categories;

import java.io.Serializable;

public class DjurochNatur extends QandA implements Serializable {
    /**
     * Serialized question lists in qanda.ser read back only while this value matches.
     */
    private static final long serialVersionUID = -6285343578440702905L;

    public DjurochNatur(String question, String answer, Categorie categorie) {
        super(question, answer, categorie);

    }

    public void printCategorie() {
        System.out.println(categorie);
    }

}
