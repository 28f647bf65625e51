/*
 * Opens the "searchhistory.db" SQLite database through one shared SQLiteOpenHelper. It leaves
 * creating, upgrading and downgrading the schema to SearchHistoryHelper, passing on the same
 * database handle and version numbers.
 */
package com.ixrozo.wda.model.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixrozo.wda.data.SearchHistoryHelper;

/**
 * Database of the search history. The table itself is defined by SearchHistoryHelper.
 */
public class HistoryDB extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "searchhistory.db";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade, which passes the change to
     * SearchHistoryHelper, when the database is next opened.
     */
    private static final int VERSION = 1;
    private static HistoryDB sInstance;
    private final Context mContext;

    private HistoryDB(Context context) {
        super(context, DATABASE_NAME, null, VERSION);
        mContext = context;
    }

    /**
     * Synchronized, so two threads calling it first at the same time still end up with one
     * instance. Storing the application context keeps the helper from holding an activity.
     */
    public static synchronized HistoryDB getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new HistoryDB(context.getApplicationContext());
        }
        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        SearchHistoryHelper.getInstance(mContext).onCreate(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        SearchHistoryHelper.getInstance(mContext).onUpgrade(db, oldVersion, newVersion);
    }

    /**
     * SQLiteOpenHelper's default onDowngrade throws. Overriding it passes a version drop to
     * SearchHistoryHelper instead.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        SearchHistoryHelper.getInstance(mContext).onDowngrade(db, oldVersion, newVersion);
    }
}
