/*
 * Keeps recent search strings in a SQLite table, pruned to the newest 25, and reads them back
 * newest first. A shared instance from getInstance wraps HistoryDB, and onCreate and onDowngrade
 * build or rebuild the table in a database they are given. In one transaction, addSearchString
 * removes any earlier case-insensitive copy of a query, stores it with the current time and trims
 * the oldest rows. queryRecentSearches and getRecentSearches read strings back by descending time,
 * and deleteRecentSearches removes one.
 */
package com.ixrozo.wda.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixrozo.wda.model.db.HistoryDB;

import java.util.ArrayList;

/**
 * 最近搜索历史帮助类
 */
public class SearchHistoryHelper {

    // 最大的历史数量是25
    private static final int MAX_ITEMS_IN_DB = 25;
    /**
     * Set once by getInstance and shared afterwards; the static synchronized getInstance guards
     * its creation.
     */
    private static SearchHistoryHelper sInstance;
    private HistoryDB mHistoryDatabase = null;

    public SearchHistoryHelper(Context context) {
        mHistoryDatabase = HistoryDB.getInstance(context);
    }

    /**
     * A factory method that returns a singleton instance of the
     * {@link SearchHistoryHelper} built from the application context.
     *
     * @param context a context used to obtain the application's context
     * @return the singleton instance of the search history helper
     */
    public static final synchronized SearchHistoryHelper getInstance(Context context) {
        if (sInstance == null) {
            // Using the application context means the shared instance holds no reference to a
            // short-lived Activity.
            sInstance = new SearchHistoryHelper(context.getApplicationContext());
        }

        return sInstance;
    }

    public void onCreate(SQLiteDatabase db) {
        // IF NOT EXISTS makes the statement harmless when the table already exists.
        final String query = "CREATE TABLE IF NOT EXISTS "
                + SearchHistoryColumns.NAME + " ("
                + SearchHistoryColumns.SEARCHSTRING + " TEXT NOT NULL,"
                + SearchHistoryColumns.TIMESEARCHED + " LONG NOT NULL"
                + ");";
        db.execSQL(query);
    }

    public void onUpgrade(SQLiteDatabase db, int oldV, int newV) {
    }

    /**
     * Drops the table and recreates it empty, so all stored searches are lost on a downgrade.
     */
    public void onDowngrade(SQLiteDatabase db, int oldV, int newV) {
        final String query = "DROP TABLE IF EXISTS " + SearchHistoryColumns.NAME;
        db.execSQL(query);
        onCreate(db);
    }

    /*
     * We want to insert the string into the database to suggest it
     *
     * @param query the search query
     */
    public void addSearchString(String query) {
        if (query == null) {
            return;
        }

        // Trimming makes " rose " and "rose" the same entry; a query of only whitespace is then
        // ignored.
        query = query.trim();
        if (query.isEmpty()) {
            return;
        }

        final SQLiteDatabase db = mHistoryDatabase.getWritableDatabase();
        db.beginTransaction();
        try {
            // 检测并删除存在的
            db.delete(SearchHistoryColumns.NAME,
                    SearchHistoryColumns.SEARCHSTRING + " = ? COLLATE NOCASE",
                    new String[]{query});

            // 添加新的
            ContentValues values = new ContentValues(2);
            values.put(SearchHistoryColumns.SEARCHSTRING, query);
            values.put(SearchHistoryColumns.TIMESEARCHED, System.currentTimeMillis());
            db.insert(SearchHistoryColumns.NAME, null, values);

            // 按时间查询已有记录
            Cursor c = null;
            try {
                c = db.query(SearchHistoryColumns.NAME,
                        new String[]{SearchHistoryColumns.TIMESEARCHED},
                        null, null, null, null,
                        SearchHistoryColumns.TIMESEARCHED + " ASC");
                // Pruning example: with 27 rows sorted oldest first, position 27 - 25 = 2 holds
                // the third-oldest time. Deleting rows with an earlier time removes the two oldest
                // and leaves 25. Rows sharing that exact time are all kept.
                if (c != null && c.getCount() > MAX_ITEMS_IN_DB) {
                    c.moveToPosition(c.getCount() - MAX_ITEMS_IN_DB);
                    long timeOfRecordToKeep = c.getLong(0);
                    db.delete(SearchHistoryColumns.NAME,
                            SearchHistoryColumns.TIMESEARCHED + " < ?",
                            new String[]{String.valueOf(timeOfRecordToKeep)});
                }
            } finally {
                if (c != null) {
                    c.close();
                }
            }
            db.setTransactionSuccessful();
        } finally {
            // The transaction is marked successful only after all work succeeds, so an exception
            // rolls everything back.
            db.endTransaction();
        }
    }

    /**
     * 删除搜索字符串
     *
     * @param query 要删除的查询条件
     */
    public void deleteRecentSearches(String query) {
        // The match here is exact (SQLite's default case-sensitive comparison), unlike
        // addSearchString's COLLATE NOCASE check, and query is not trimmed.
        SQLiteDatabase db = mHistoryDatabase.getReadableDatabase();
        db.delete(SearchHistoryColumns.NAME, SearchHistoryColumns.SEARCHSTRING + " = ?",
                new String[]{query}
        );
    }

    /**
     * 查询最近搜索的信息
     *
     * @param limit 返回的最大条数
     * @return 包含最近的搜索条件的游标
     */
    public Cursor queryRecentSearches(String limit) {
        // limit is passed on as the SQL LIMIT text, and null returns every row. The caller owns
        // the returned Cursor and must close it.
        SQLiteDatabase db = mHistoryDatabase.getReadableDatabase();
        return db.query(SearchHistoryColumns.NAME, new String[]{SearchHistoryColumns.SEARCHSTRING},
                null, null, null, null,
                SearchHistoryColumns.TIMESEARCHED + " DESC", limit
        );
    }

    /**
     * 获取最近关键字
     */
    public ArrayList<String> getRecentSearches() {
        // Yields at most 25 strings, newest first. An empty table gives an empty list, and the
        // cursor is closed even if reading throws.
        Cursor cursor = queryRecentSearches(String.valueOf(MAX_ITEMS_IN_DB));
        ArrayList<String> list = new ArrayList<>(MAX_ITEMS_IN_DB);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                int keywordIndex = cursor.getColumnIndex(SearchHistoryColumns.SEARCHSTRING);
                do {
                    list.add(cursor.getString(keywordIndex));
                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }


    /**
     * 搜索历史表中的列
     */
    public interface SearchHistoryColumns {
        /**
         * Table and column names shared by every statement in this class; TIMESEARCHED holds
         * System.currentTimeMillis() values.
         */
        String NAME = "searchhistory";
        // 用户输入的搜索查询
        String SEARCHSTRING = "searchstring";
        // 查询被调用的时间
        String TIMESEARCHED = "timesearched";
    }

}
