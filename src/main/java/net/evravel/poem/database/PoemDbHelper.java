/*
 * Ships a prebuilt SQLite file of poems from the app assets and reads it. The constructor copies
 * the asset into the app database folder when no file exists there yet, then opens it read-write
 * into db_object, which every query method uses afterwards. Query methods return raw cursors over
 * the poem table, or over poem joined with allow_subject. CursorToArray and the column readers
 * turn those rows into PoemObject lists by fixed column index. Other methods build distinct
 * subject and poet lists, count rows and set a subject's allow flag.
 */
package net.evravel.poem.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Set;

import net.evravel.poem.R;
import net.evravel.poem.objects.PoemObject;

public class PoemDbHelper extends SQLiteOpenHelper {

	/**
	 * Static, so it is shared by all instances; each constructor call sets it again, ending in a
	 * slash so DB_NAME can be appended.
	 */
	public static String DB_PATH;

	private static String TABLE = "poem", KEY_ID = "_id",
			KEY_POEM = "poem", KEY_POET = "poet", KEY_SUBJECT = "subject",
			KEY_ESSENTIAL = "essential", TABLE_ALLOW = "allow_subject",
			KEY_ALLOW = "allow";

	public static String DB_NAME = "poem.sqlite";
	/**
	 * A handle opened directly on the copied file, separate from the one SQLiteOpenHelper manages;
	 * all queries go through it.
	 */
	private SQLiteDatabase db_object;
	private final Context context;

	public PoemDbHelper(Context context) {
		super(context, DB_NAME, null, 1);
		this.context = context;

		// The path must be set before createDataBase and openDataBase, which both build the file
		// path from it.
		DB_PATH = context.getDatabasePath(DB_NAME).getParent() + "/";

		// The copy must come before the open, or the open would fail or find an empty database on
		// first run.
		try {
			createDataBase();
		} catch (IOException e) {
			throw new Error("Unable to create database");
		}

		try {
			openDataBase();
		} catch (SQLException sqle) {
			throw sqle;
		}

	}

	public void openDataBase() throws SQLException {
		String path = DB_PATH + DB_NAME;
		db_object = SQLiteDatabase.openDatabase(path, null,
				SQLiteDatabase.OPEN_READWRITE);
	}

	/**
	 * Copies only when the file is missing, so an existing database, with any allow flags already
	 * changed, is kept.
	 */
	public void createDataBase() throws IOException {
		boolean db_Exist = checkDataBase();
		if (!db_Exist) {
			// Lets SQLiteOpenHelper create the databases folder and an empty version-1 file, which
			// copyDataBase then overwrites.
			this.getWritableDatabase();
			try {
				copyDataBase();
			} catch (IOException e) {
				throw new Error("Error copying database");
			}
		}
	}

	private boolean checkDataBase() {
		File database_path = new File(DB_PATH + DB_NAME);
		return database_path.exists();

	}

	private void copyDataBase() throws IOException {

		// Open your local db as the input stream
		InputStream myInput = context.getAssets().open(DB_NAME);

		// Path to the just created empty db
		String outFileName = DB_PATH + DB_NAME;

		// Open the empty db as the output stream
		OutputStream myOutput = new FileOutputStream(outFileName);

		// transfer bytes from the input file to the output file
		byte[] buffer = new byte[1024];
		int length;
		// read returns -1 at end of the asset, which ends the loop; each pass writes only the
		// bytes actually read, up to 1024.
		while ((length = myInput.read(buffer)) > 0) {
			myOutput.write(buffer, 0, length);
		}

		// Close the streams
		myOutput.flush();
		myOutput.close();
		myInput.close();

	}

	@Override
	public void onCreate(SQLiteDatabase db) {

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	@Override
	public synchronized void close() {

		// Closes the direct handle first, then the handle SQLiteOpenHelper opened in
		// createDataBase.
		if (db_object != null)
			db_object.close();

		super.close();

	}

	public Cursor getAllItemData() {
		String Query = "Select * from " + TABLE;

		return db_object.rawQuery(Query, null);

	}

	public Cursor getAllItemByPoet(String poet) {
		String Query = "Select * from " + TABLE + " where " + KEY_POET + " =?";

		return db_object.rawQuery(Query, new String[] { String.valueOf(poet) });

	}

	public Cursor getAllItemBySubject(String subject) {
		String Query = "Select * from " + TABLE + " where " + KEY_SUBJECT
				+ " = ?";

		return db_object.rawQuery(Query,
				new String[] { String.valueOf(subject) });

	}

	/**
	 * The int is joined into the SQL text as a number rather than bound as an argument.
	 */
	public Cursor getAllItemByEssential(int essential) {
		String Query = "Select * from " + TABLE + " where " + KEY_ESSENTIAL
				+ " = " + essential;

		return db_object.rawQuery(Query, null);

	}

	public Cursor getAllItemByPoetAndEssential(String poet, int essential) {
		String Query = "Select * from " + TABLE + " where " + KEY_POET
				+ " = ? and " + KEY_ESSENTIAL + " = " + essential;

		return db_object.rawQuery(Query, new String[] { String.valueOf(poet) });

	}

	/**
	 * The term is wrapped in % on both sides, so any substring matches; a % or _ inside the term
	 * also acts as a wildcard.
	 */
	public Cursor getSearchOnPoem(String poem) {
		String q = "SELECT * from " + TABLE + " where " + KEY_POEM + " like ?";
		return db_object.rawQuery(q, new String[] { "%" + poem + "%" });

	}

	/**
	 * Needs a cursor whose first five columns are id, poem, poet, subject and essential; an empty
	 * cursor gives an empty list, and the cursor is left open for the caller.
	 */
	public ArrayList<PoemObject> CursorToArray(Cursor c) {

		ArrayList<PoemObject> temp = new ArrayList<PoemObject>();

		c.moveToFirst();
		for (int i = 0; i < c.getCount(); i++) {

			PoemObject poem = new PoemObject();
			poem.set_id(getId(c)).setPoem(getPoem(c)).setPoet(getPoet(c))
					.setSubject(getSubject(c)).setEssential(getEssential(c));
			temp.add(poem);
			c.moveToNext();

		}

		return temp;
	}

	public long getId(Cursor c) {

		return c.getLong(0);

	}

	public String getPoem(Cursor c) {

		return c.getString(1);

	}

	public String getPoet(Cursor c) {

		return c.getString(2);

	}

	public String getSubject(Cursor c) {

		return c.getString(3);

	}

	/**
	 * Gives true only when the stored value is 0; a stored 1 gives false.
	 */
	public boolean getEssential(Cursor c) {

		return c.getInt(4) == 0;

	}

	public ArrayList<String> getListSubject() {

		// Grouping leaves one row per distinct subject value.
		String query = "SELECT " + KEY_SUBJECT + " FROM " + TABLE + " group by "
				+ KEY_SUBJECT;

		Cursor c = db_object.rawQuery(query, null);
		c.moveToFirst();

		ArrayList<String> array = new ArrayList<String>();
		for (int i = 0; i < c.getCount(); i++) {
			array.add(c.getString(0));
			c.moveToNext();

		}
		c.close();

		return array;
	}

	/**
	 * Grouping gives one row per poet; only poets whose essential column reads 0 and whose name is
	 * not empty are kept.
	 */
	public ArrayList<String> getListPoets() {

		String query = "SELECT * from " + TABLE + " group by " + KEY_POET
				+ " order by " + KEY_ESSENTIAL;

		Cursor c = db_object.rawQuery(query, null);
		c.moveToFirst();

		ArrayList<String> array = new ArrayList<String>();
		for (int i = 0; i < c.getCount(); i++) {
			if (getEssential(c) && !TextUtils.isEmpty(getPoet(c)))
				array.add(getPoet(c));
			c.moveToNext();

		}
		c.close();

		// The set drops duplicates; the sort then orders names ignoring case, e.g. "b" and "A"
		// become "A", "b".
		Set<String> set = new HashSet<String>(array);

		ArrayList<String> setArray = new ArrayList<String>(set);
		Collections.sort(setArray, new Comparator<String>() {
			public int compare(String s1, String s2) {
				return s1.compareToIgnoreCase(s2);
			}
		});

		// The "other" label is always appended last, even when no poet passed the filter.
		setArray.add(context.getResources().getString(R.string.other));

		return setArray;
	}

	public int getCountByPoet(String Poet) {
		// COUNT of the poet column counts only non-null values; a null argument becomes the text
		// "null" through String.valueOf.
		String query = "SELECT COUNT(" + KEY_POET + ") AS count" + " FROM "
				+ TABLE + " where " + KEY_POET + " = ?";

		Cursor c = db_object.rawQuery(query,
				new String[] { String.valueOf(Poet) });
		c.moveToFirst();

		return c.getInt(0);
	}

	public int getCountBySubject(String Subject) {
		String query = "SELECT COUNT(" + KEY_SUBJECT + ") AS count" + " FROM "
				+ TABLE + " where " + KEY_SUBJECT + " = ?";

		Cursor c = db_object.rawQuery(query,
				new String[] { String.valueOf(Subject) });
		c.moveToFirst();

		return c.getInt(0);
	}

	/**
	 * Counts rows from the same substring search that getSearchOnPoem runs.
	 */
	public int getCountBySearch(String Search) {

		Cursor c = getSearchOnPoem(Search);
		c.moveToFirst();

		return c.getCount();
	}

	/**
	 * Stores true as 1 and false as 0, and returns true only when at least one allow_subject row
	 * for that subject changed.
	 */
	public boolean UpdateData(String subject, boolean allow) {

		int allowValue;
		if (allow)
			allowValue = 1;
		else
			allowValue = 0;

		ContentValues initialValues = new ContentValues();
		initialValues.put(KEY_ALLOW, allowValue);

		return db_object.update(TABLE_ALLOW, initialValues, KEY_SUBJECT + "=?",
				new String[] { String.valueOf(subject) }) > 0;
	}

	public Cursor getAllItemByAllow() {

		// Keeps only poems whose subject has a row in allow_subject with allow equal to 1; the
		// result carries the columns of both tables.
		String q = "SELECT * from " + TABLE + " inner join " + TABLE_ALLOW
				+ " on " + TABLE + "." + KEY_SUBJECT + "=" + TABLE_ALLOW + "."
				+ KEY_SUBJECT + " where " + TABLE_ALLOW + "." + KEY_ALLOW
				+ " = 1 ";
		return db_object.rawQuery(q, null);

	}

	/**
	 * Runs the joined query and looks only at its first row.
	 */
	public boolean getAllow() {
		Cursor c = getAllItemByAllow();
		c.moveToFirst();

		// Reads column 7 of the first joined row; with no row, no subject is allowed.
		return c.getCount() > 0 && c.getInt(7) == 1;
	}

}
