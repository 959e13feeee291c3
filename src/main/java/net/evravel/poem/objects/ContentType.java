/*
 * Names the kinds of content the app can list.
 */
package net.evravel.poem.objects;

public enum ContentType {
	SUBJECT, POET, SUBJECT_POEM, POET_POEM, SEARCH;
}
