/*
 * Wraps one SQLite database holding a single table of text rows, each with a selected flag and an
 * int type. The constructor creates the table if it is missing and then closes the connection.
 * Each later method reopens the shared db field if it is closed, runs one statement, and closes it
 * again, so no connection stays open between calls.
 */
package com.garsalix.ta7di.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.garsalix.ta7di.Data;

import java.io.File;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class DBHelper {
	private SQLiteDatabase db = null;
	private Context context = null;
	/**
	 * Being static, it holds the path from the most recently built helper.
	 */
	public static File databasePath = null;

	public DBHelper(Context context) {
		// open uses the argument, because the context field is not yet set.
		open(context);
		this.context = context;
		DBHelper.databasePath = context.getDatabasePath(IDBConstants.DATABASE_NAME);
		db.execSQL(IDBConstants.CREATE_DATA_TABLE);
		db.close();
	}

	private void open(Context context) {
		db = context.openOrCreateDatabase(IDBConstants.DATABASE_NAME,
				Context.MODE_PRIVATE, null);
	}

	public void insertData(String text, int isSelected,int dataType) {
		if (!db.isOpen())
			db = context.openOrCreateDatabase(IDBConstants.DATABASE_NAME,
					Context.MODE_PRIVATE, null);
		ContentValues values = new ContentValues();
		// Because ID is INTEGER PRIMARY KEY, a null value makes SQLite assign the next rowid.
		values.putNull(IDBConstants.ID_COLUMN);
		values.put(IDBConstants.TEXTVAL, text);
		values.put(IDBConstants.ISSELECTED, isSelected);
		values.put(IDBConstants.DATATYPEVAL, dataType);
		db.insert(IDBConstants.DATA_TABLE_NAME, null, values);
		db.close();
	}

	public Data getDataByID(int id){
		if (!db.isOpen())
			db = context.openOrCreateDatabase(IDBConstants.DATABASE_NAME,
					Context.MODE_PRIVATE, null);
		String sqlQuery = "SELECT * FROM " + IDBConstants.DATA_TABLE_NAME
				+ " WHERE " + IDBConstants.ID_COLUMN + "=" + id;
		Cursor cursor = db.rawQuery(sqlQuery, null);
		// An id with no row gives null.
		if (!cursor.moveToFirst()) {
			cursor.close();
			db.close();
			return null;
		}
		// SELECT * returns columns in table order, so indices 0 to 3 are ID, TEXTVAL, ISSELECTED
		// and DATATYPEVAL. Only 1 reads as selected.
		Data data = new Data();
		data.setId(id);
		data.setId(cursor.getInt(0));
		data.setText(cursor.getString(1));
		data.setSelected(cursor.getInt(2) == 1 ? true : false);
		data.setDataType(cursor.getInt(3));
		cursor.close();
		db.close();
		return data;
	}

	public List<Data> getData(int type) throws ParseException {
		List<Data> questionsList = new ArrayList<Data>();
		if (!db.isOpen())
			db = context.openOrCreateDatabase(IDBConstants.DATABASE_NAME,
					Context.MODE_PRIVATE, null);
		String sqlQuery = "SELECT * FROM " + IDBConstants.DATA_TABLE_NAME
				+ " WHERE " + IDBConstants.DATATYPEVAL + "=" + type;
		Cursor cursor = db.rawQuery(sqlQuery, null);
		// When no rows match, the list comes back empty rather than null.
		while (cursor.moveToNext()) {
			Data data = new Data();
			data.setId(cursor.getInt(0));
			data.setText(cursor.getString(1));
			data.setSelected(cursor.getInt(2) == 1 ? true : false);
			data.setDataType(cursor.getInt(3));
			questionsList.add(data);
		}
		cursor.close();
		db.close();

		return questionsList;
	}

	public void updateData(Data data) {
		if (!db.isOpen())
			db = context.openOrCreateDatabase(IDBConstants.DATABASE_NAME,
					Context.MODE_PRIVATE, null);
		ContentValues values = new ContentValues();
		values.put(IDBConstants.TEXTVAL, data.getText());
		// Booleans are stored as 1 or 0, which matches how the reads decode them.
		values.put(IDBConstants.ISSELECTED, data.isSelected() ? 1 : 0);
		values.put(IDBConstants.DATATYPEVAL, data.getDataType());
		// An id with no row makes the update change nothing and raise no error.
		db.update(IDBConstants.DATA_TABLE_NAME, values, IDBConstants.ID_COLUMN
				+ "=" + data.getId(), null);
		db.close();
	}

	public void deleteData(int id) {
		if (!db.isOpen())
			db = context.openOrCreateDatabase(IDBConstants.DATABASE_NAME,
					Context.MODE_PRIVATE, null);
		String sqlQuery = "DELETE FROM " + IDBConstants.DATA_TABLE_NAME
				+ " WHERE " + IDBConstants.ID_COLUMN + "=" + id;
		// Deleting an id that has no row does nothing.
		db.execSQL(sqlQuery);
		db.close();
	}
}
