/*
 * Names the database, table and columns that DBHelper uses, along with the statement that creates
 * the table.
 */
package com.garsalix.ta7di.util;

public class IDBConstants {

	public static String DATABASE_NAME = "SPIN_DATABASE";
	public static String DATA_TABLE_NAME = "DATA_TABLE";
	public static String ID_COLUMN  = "ID";
	public static String TEXTVAL = "TEXTVAL";
	public static String ISSELECTED = "ISSELECTED";
	public static String DATATYPEVAL = "DATATYPEVAL";
	/**
	 * The column order here sets the cursor indices that DBHelper reads.
	 */
	public static String CREATE_DATA_TABLE = "CREATE TABLE IF NOT EXISTS "
		+ DATA_TABLE_NAME
		+ "( " 
		+ ID_COLUMN
		+ " INTEGER PRIMARY KEY,"
		+ TEXTVAL
		+ " TEXT,"
		+ ISSELECTED
		+ " INTEGER,"
		+ DATATYPEVAL
		+ " INTEGER)";
}
