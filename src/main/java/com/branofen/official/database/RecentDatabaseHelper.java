package com.branofen.official.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.branofen.official.model.ModelHistory;

import java.util.ArrayList;

/**
 * The watch history: one row per video id in the table recentfavourite.
 */
public class RecentDatabaseHelper extends SQLiteOpenHelper {

    public RecentDatabaseHelper(Context context) {
        // Version 1. onUpgrade does nothing, so raising the version leaves the table unchanged.
        super(context, "recent.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The table has no key or unique constraint. It holds one row per id only because
        // addFavouriteRecent deletes before it inserts.
        db.execSQL("CREATE TABLE recentfavourite (id TEXT, title TEXT, image TEXT, url TEXT, tanggal TEXT, description TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Replaces the row of that id with the given values.
     */
    public void addFavouriteRecent(String table, ContentValues values, String nullColumnHack, int id) {
        SQLiteDatabase db = getWritableDatabase();
        // Deleting first keeps a single row per id. The int is compared as text, so 301 matches
        // the stored "301".
        db.delete(table, "id = ?", new String[]{String.valueOf(id)});
        db.insert(table, nullColumnHack, values);
    }

    public void removeFavouriteRecent(String id) {
        getWritableDatabase().delete("recentfavourite", "id = ?", new String[]{id});
    }

    /**
     * Every row, newest first: tanggal sorts as time, and of rows written in the same second the
     * later one comes first.
     */
    public ArrayList<ModelHistory> getFavouriteRecent() {
        ArrayList<ModelHistory> list = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query("recentfavourite", null, null, null, null, null, "tanggal DESC, rowid DESC");
        while (cursor.moveToNext()) {
            ModelHistory item = new ModelHistory();
            item.setVideoID(cursor.getString(cursor.getColumnIndexOrThrow("id")));
            item.setVideoTitle(cursor.getString(cursor.getColumnIndexOrThrow("title")));
            item.setVideoImage(cursor.getString(cursor.getColumnIndexOrThrow("image")));
            item.setVideoUrl(cursor.getString(cursor.getColumnIndexOrThrow("url")));
            item.setVideoDesc(cursor.getString(cursor.getColumnIndexOrThrow("description")));
            list.add(item);
        }
        // Closed after the last row is read; the list returned no longer depends on the cursor.
        cursor.close();
        return list;
    }
}
