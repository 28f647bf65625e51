/*
 * Stores upload history records in a SQLite table named history, one row per PutKey, with insert,
 * list-all and delete-by-key operations.
 */
package com.zalvoto.android.storage.persistent.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zalvoto.android.storage.HistoryRecord;

import java.util.ArrayList;
import java.util.List;

public class DBHelper extends SQLiteOpenHelper {

    public DBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // PutKey is the primary key, so inserting a record whose key already exists fails, and
        // insert returns -1 instead of a row id.
        String sql = "create table if not exists history(" +
                "PutKey varchar primary key," +
                "UpToken varchar," +
                "SysPath varchar," +
                "UserData varchar)";
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    public long insert(HistoryRecord record) {
        ContentValues values = new ContentValues();
        values.put("PutKey", record.PutKey());
        values.put("UpToken", record.UpToken());
        values.put("SysPath", record.SysPath());
        values.put("UserData", record.UserData());

        return getWritableDatabase().insert("history", null, values);
    }

    public List<HistoryRecord> history() {
        List<HistoryRecord> historyRecords = new ArrayList<>();
        // An empty selection returns every row. The columns are read by index 0 to 3, which relies
        // on the column order declared in onCreate.
        Cursor cursor = getReadableDatabase().query("history", new String[]{"*"}, "", null, null, null, null);
        while (cursor.moveToNext()) {
            String PutKey = cursor.getString(0);
            String UpToken = cursor.getString(1);
            String SysPath = cursor.getString(2);
            String UserData = cursor.getString(3);
            HistoryRecord record = new HistoryRecord(PutKey, UpToken, SysPath, UserData);
            historyRecords.add(record);
        }
        // The cursor is closed once every row has been copied into a record, so the returned list
        // does not depend on it.
        cursor.close();
        return historyRecords;
    }

    public int delete(HistoryRecord record) {
        // Returns the number of rows removed, which is 0 when no row has that key.
        return getWritableDatabase().delete("history", "PutKey=?", new String[]{record.PutKey()});
    }
}
