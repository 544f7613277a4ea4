package se.talvazo.categories;

import java.io.Serializable;

/**
 * A question-and-answer entry for the geography group. printCategorie prints the category passed
 * to the constructor to standard output.
 */
public class Geografi extends QandA implements Serializable {
    private static final long serialVersionUID = 2213329292975308571L;

    public Geografi(String question, String answer, Categorie categorie) {
        super(question, answer, categorie);
    }

    public void printCategorie() {
        System.out.println(categorie);
    }
}
