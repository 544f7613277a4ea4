/*
 * A question-and-answer entry for the history group. printCategorie prints the category passed to
 * the constructor to standard output.
 */
package se.talvazo.categories;

import java.io.Serializable;

public class Historia extends QandA implements Serializable {
    private static final long serialVersionUID = -527051796198145731L;

    public Historia(String question, String answer, Categorie categorie) {
        super(question, answer, categorie);
    }

    public void printCategorie() {
        System.out.println(categorie);
    }



}
