package com.normedor.booster.bassbooster.equalizer;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * Wraps the presets table, where each row holds ten integer band values b1 to b10 and a name. open
 * must be called before any other method, because db is null until then.
 */
public class DBAdapter {
	
	// ===========================================================
	// Constants
	// ===========================================================

	static final String KEY_ROWID = "_id";
	static final String KEY_b1 = "b1";
	static final String KEY_b2 = "b2";
	static final String KEY_b3 = "b3";
	static final String KEY_b4 = "b4";
	static final String KEY_b5 = "b5";
	static final String KEY_b6 = "b6";
	static final String KEY_b7 = "b7";
	static final String KEY_b8 = "b8";
	static final String KEY_b9 = "b9";
	static final String KEY_b10= "b10";
	static final String KEY_NAME= "name";

	static final String TAG = "DBAdapter";

	static final String DATABASE_NAME = "MyDB";
	static final String DATABASE_TABLE = "presets";
	static final int DATABASE_VERSION = 1;

	/**
	 * SQLite names are case-insensitive, so PRESETS and _ID match DATABASE_TABLE and KEY_ROWID.
	 * Every column is NOT NULL.
	 */
	static final String DATABASE_CREATE =
			"CREATE TABLE PRESETS(_ID INTEGER PRIMARY KEY AUTOINCREMENT,b1 INTEGER NOT NULL,b2 INTEGER NOT NULL,b3 INTEGER NOT NULL,b4 INTEGER NOT NULL,b5 INTEGER NOT NULL,b6 INTEGER NOT NULL,b7 INTEGER NOT NULL,b8 INTEGER NOT NULL,b9 INTEGER NOT NULL,b10 INTEGER NOT NULL, NAME TEXT NOT NULL);";

	// ===========================================================
	// Fields
	// ===========================================================
	
	final Context context; 
	
	DatabaseHelper DBHelper;
	SQLiteDatabase db;

	// ===========================================================
	// Constructor
	// ===========================================================
	
	public DBAdapter(Context ctx) {
		this.context = ctx;
		DBHelper = new DatabaseHelper(context);
	}

	private static class DatabaseHelper extends SQLiteOpenHelper {
		
		// ===========================================================
		// Constructor
		// ===========================================================

		DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		// ===========================================================
		// Methods
		// ===========================================================
	
		@Override
		public void onCreate(SQLiteDatabase db) {
			// A SQLException is printed and not rethrown.
			try {
				db.execSQL(DATABASE_CREATE);
				
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			Log.w(TAG, "Upgrading database from version " + oldVersion
					+ " to " + newVersion + ", which will destroy all old data");
			// Any version change drops every stored preset before the empty table is created
			// again.
			db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE);
			onCreate(db);
		}
	}

	// ===========================================================
	// Methods
	// ===========================================================
	
	// Open the database connection.
	public DBAdapter open() throws SQLException {
		// The first call creates the database file, or upgrades it when the version differs.
		db = DBHelper.getWritableDatabase();
		return this;
	}
	

	// Close the database connection.
	public void close() {
		// This also closes db, so open must be called again before further use.
		DBHelper.close();
	}

	//Insert row
	public long insertPreset(String name,int b1,int b2,int b3,int b4,int b5,int b6,int b7,int b8,int b9,int b10) {
		/**
		* CREATE FIELDS WHICH WILL STORE THE VALUES
		*/
		ContentValues initialValues = new ContentValues();
		initialValues.put(KEY_NAME, name);
		initialValues.put(KEY_b1, b1);
		initialValues.put(KEY_b2, b2);
		initialValues.put(KEY_b3, b3);
		initialValues.put(KEY_b4, b4);
		initialValues.put(KEY_b5, b5);
		initialValues.put(KEY_b6, b6);
		initialValues.put(KEY_b7, b7);
		initialValues.put(KEY_b8, b8);
		initialValues.put(KEY_b9, b9);
		initialValues.put(KEY_b10,b10);
		// Returns the new row id. Returns -1 if the insert fails, for example when name is null
		// and breaks the NOT NULL constraint.
		return db.insert(DATABASE_TABLE, null, initialValues);
	}
	
	//Delete a row
	public boolean deletePreset(long rowId) {
		/**
		* DELETE THE ROW HAVING THE GIVEN ROW ID
		*/
		return db.delete(DATABASE_TABLE, KEY_ROWID +"="+ rowId, null) > 0;
	}

	
	//Retrieve all the rows in the database
	public Cursor getAllPresets() {
		/**
		* RETRIEVE ALL THE ROWS AND THEIR COLUMNS
		*/
		return db.query(DATABASE_TABLE, new String[] {KEY_ROWID,KEY_b1,KEY_b2,KEY_b3,KEY_b4,KEY_b5,KEY_b6,KEY_b7,KEY_b8,KEY_b9,KEY_b10,KEY_NAME}, null, null, null, null, null);
	}

	//Retrieve a particular row
	public Cursor getPreset(long rowId) throws SQLException {
		/**
		* CURSOR HELPS TO SCAN/ SEARCH A TABLE
		* IN THIS CASE IT SEARCHES FOR A PARTICULAR ROW (RETRIEVED BY GETTING THE ROW ID)
		* ALL THE COLUMNS WILL BE RETRIEVED AND STORED
		*/
		Cursor mCursor =
				db.query(true, DATABASE_TABLE, new String[] {KEY_ROWID,KEY_b1,KEY_b2,KEY_b3,KEY_b4,KEY_b5,KEY_b6,KEY_b7,KEY_b8,KEY_b9,KEY_b10,KEY_NAME}, 
						KEY_ROWID + " = " + rowId, null,
						null, null, null, null);
		// When no row has rowId, the cursor is empty and moveToFirst does not move onto a row.
		// Callers must check this before reading.
		if (mCursor != null) {
			// move to the first row, if there is one
			mCursor.moveToFirst();
		}
		// The cursor sits on the matching row, and the caller has to close it.
		return mCursor;
	}
	

	//Update a row 
	public boolean updatePreset(long rowId, String name,int b1,int b2,int b3,int b4,int b5,int b6,int b7,int b8,int b9,int b10) {
		/**
		* CREATE FIELDS WHICH WILL STORE THE UPDATED VALUES
		* THIS WILL TAKE THE ROW ID WHICH HAS TO BE UPDATED AND THE VALUES TO BE STORED IN THE TABLE
		*/
		ContentValues args = new ContentValues();
		args.put(KEY_b1, b1);
		args.put(KEY_b2, b2);
		args.put(KEY_b3, b3);
		args.put(KEY_b4, b4);
		args.put(KEY_b5, b5);
		args.put(KEY_b6, b6);
		args.put(KEY_b7, b7);
		args.put(KEY_b8, b8);
		args.put(KEY_b9, b9);
		args.put(KEY_b10,b10);
		args.put(KEY_NAME, name);
		// Returns false when no row has this rowId.
		return db.update(DATABASE_TABLE, args, KEY_ROWID + "=" +rowId,null) > 0;
	}
}
