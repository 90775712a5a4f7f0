/*
 * Opens items_db, a one-table database whose text rows game_fragment reads as dares. onCreate
 * builds table_items with an autoincrement _id and an item text column.
 */
package com.selsalia.butilochka;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SQLiteHelper extends SQLiteOpenHelper {

    static final String TABLE_WORDS = "table_items";

    static final String KEY_ID = "_id";

    /**
     * This is the second column, so game_fragment reads it at cursor index 1 when it queries all
     * columns.
     */
    static final String KEY_ITEM = "item";

    private static final String DB_NAME = "items_db";

    /**
     * Moving from 1 to 2 triggers the drop and rebuild in onUpgrade.
     */
    private static final int DB_VERSION = 1;

    public SQLiteHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }


    //creating table
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_WORDS + "(" + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + KEY_ITEM + " TEXT)");
    }

    //function for update our main table
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only the step from 1 to 2 drops the table, and with it every stored item; any other
        // version pair leaves the schema as it is.
        if (oldVersion == 1 && newVersion == 2) {

            //removing old versions of tables if they exist
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_WORDS);

            //creating tables
            onCreate(db);

        }
    }
}
