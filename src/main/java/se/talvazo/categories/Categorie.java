/*
 * The three categories a quiz question can be tagged with.
 */
package se.talvazo.categories;

public enum Categorie {
	GEOGRAFI, HISTORIA, DJUROCHNATUR
}
