/*
 * Stores ad item rows in one SQLite table and reads them back by position. insertAd writes an
 * AdItem's fields into columns. queryAds selects rows with a raw SQL string built from the column
 * names and turns each row back into an AdItem through readRow. clearTable runs one statement on
 * the table. The three public operations are synchronized on the helper instance, and queryAds and
 * insertAd close the database when they finish.
 */
package com.teltavo.my.ads.core.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.teltavo.my.clean.booster.common.StringDecoder;

import java.util.ArrayList;

public class AdDatabase extends SQLiteOpenHelper {
    private static final String dbName = StringDecoder.decode("");
    private final static String tableName = StringDecoder.decode("");
    public static final String COLUMN_KEY = StringDecoder.decode("");
    public static final String COLUMN_VALUE = StringDecoder.decode("");
    public static final String COLUMN_POSITION = StringDecoder.decode("");
    public static final String COLUMN_WEIGHT = StringDecoder.decode("");
    public final static String COLUMN_LIMIT = StringDecoder.decode("");
    public final static String COLUMN_ENABLED = StringDecoder.decode("");

    public AdDatabase(Context context) {
        // Schema version 1; because onUpgrade is empty, raising this number would leave an
        // existing table unchanged.
        super(context, dbName, null, 1);
    }

    /**
     * The columns map crosswise: COLUMN_WEIGHT fills priority, COLUMN_LIMIT fills weight and
     * COLUMN_POSITION fills type. insertAd writes them the same way, so a row read back carries
     * the same values as the AdItem inserted.
     */
    private AdItem readRow(Cursor cursor) {
        AdItem config = new AdItem();

        int i = cursor.getColumnIndex(COLUMN_KEY);
        config.id = cursor.getString(i);

        i = cursor.getColumnIndex(COLUMN_VALUE);
        config.imageUrl = cursor.getString(i);

        i = cursor.getColumnIndex(COLUMN_POSITION);
        config.type = cursor.getInt(i);

        i = cursor.getColumnIndex(COLUMN_WEIGHT);
        config.priority = cursor.getInt(i);

        i = cursor.getColumnIndex(COLUMN_LIMIT);
        config.weight = cursor.getInt(i);

        i = cursor.getColumnIndex(COLUMN_ENABLED);
        config.status = cursor.getInt(i);

        return config;
    }

    /**
     * Filters on COLUMN_POSITION, which holds each item's type field, and on COLUMN_ENABLED.
     * Returns an empty list, not null, when the database is not open or the query fails.
     */
    public synchronized ArrayList<AdItem> queryAds(int position) {
        SQLiteDatabase db = getReadableDatabase();
        ArrayList<AdItem> list = new ArrayList<AdItem>();
        if (db.isOpen()) {
            String sql = StringDecoder.decode("") + tableName + StringDecoder.decode("") + COLUMN_POSITION + StringDecoder.decode("") + position + StringDecoder.decode("") + COLUMN_ENABLED + StringDecoder.decode("");
            Cursor cursor = null;
            try {
                cursor = db.rawQuery(sql, null);
                while (cursor.moveToNext()) {
                    AdItem config = readRow(cursor);
                    list.add(config);
                }
                cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Closing in finally means every call opens the database again through
                // getReadableDatabase.
                db.close();
            }
        }

        return list;
    }

    public synchronized void clearTable() {
        SQLiteDatabase db = getWritableDatabase();
        if (db.isOpen()) {
            db.execSQL(StringDecoder.decode("") + tableName);
        }
    }

    public synchronized void insertAd(AdItem config) {
        SQLiteDatabase db = getWritableDatabase();
        if (db.isOpen()) {
            ContentValues values = new ContentValues();
            values.put(COLUMN_KEY, config.id);
            values.put(COLUMN_VALUE, config.imageUrl);
            values.put(COLUMN_POSITION, config.type);
            values.put(COLUMN_LIMIT, config.weight);
            values.put(COLUMN_WEIGHT, config.priority);
            values.put(COLUMN_ENABLED, config.status);

            db.insert(tableName, null, values);
            db.close();
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The schema is built from the same column constants that readRow and insertAd use;
        // onCreate runs only when no database file exists yet.
        String SQL = StringDecoder.decode("") + tableName
                + StringDecoder.decode("")
                + COLUMN_KEY + StringDecoder.decode("") + COLUMN_VALUE + StringDecoder.decode("") + COLUMN_POSITION + StringDecoder.decode("") + COLUMN_WEIGHT + StringDecoder.decode("") + COLUMN_LIMIT + StringDecoder.decode("") + COLUMN_ENABLED + StringDecoder.decode("") + StringDecoder.decode("");
        db.execSQL(SQL);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
