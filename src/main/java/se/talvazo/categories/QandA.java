/*
 * Abstract serializable base that holds a question, its answer and a category. Quiz keeps lists of
 * its subclasses, serializes them to disk and compares user input against getAnswer.
 */
package se.talvazo.categories;

import java.io.Serializable;

public abstract class QandA implements Serializable {
    private static final long serialVersionUID = 324647798459282596L;
    /**
     * The constructor overwrites both "null" text defaults on every call, even with null
     * arguments.
     */
    private String question = "null";
    private String answer = "null";
    protected Categorie categorie;
    
    public QandA(String question, String answer, Categorie categorie) {
        this.question = question;
        this.answer= answer;
        this.categorie = categorie;
    }

    public String getAnswer() {
        return answer;
    }

    public String getQuestion() {
        return question;
    }

    public Categorie getCategorie() {
        return categorie;
    }

    public abstract void printCategorie();

}
