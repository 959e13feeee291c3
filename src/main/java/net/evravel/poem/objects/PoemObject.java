/*
 * Holds one poem row read from the database: id, text, poet, subject and the essential flag. Each
 * setter returns the same object so calls can be chained, as CursorToArray does. Serializable, so
 * it can be stored or passed as a serialized value.
 */
package net.evravel.poem.objects;

import java.io.Serializable;

public class PoemObject implements Serializable {
	private static final long serialVersionUID = 1L;

	private String poem, poet, subject;
	private long _id;
	/**
	 * Set from getEssential in the database helper, which gives true when the stored column value
	 * is 0.
	 */
	private boolean essential;

	public String getSubject() {
		return subject;
	}

	public long get_id() {
		return _id;
	}

	public PoemObject set_id(long _id) {
		this._id = _id;
		return this;
	}

	public String getPoem() {
		return poem;
	}

	public PoemObject setPoem(String poem) {
		this.poem = poem;
		return this;
	}

	public String getPoet() {
		return poet;
	}

	public PoemObject setPoet(String poet) {
		this.poet = poet;
		return this;
	}

	public PoemObject setSubject(String subject) {
		this.subject = subject;
		return this;
	}

	public boolean getEssential() {
		return essential;
	}

	public PoemObject setEssential(boolean essential) {
		this.essential = essential;
		return this;
	}

}
