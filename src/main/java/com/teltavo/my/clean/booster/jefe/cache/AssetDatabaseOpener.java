package com.teltavo.my.clean.booster.jefe.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

// Opens a database that ships in the assets, copying it to the databases folder the first time.
public class AssetDatabaseOpener {
    private final Context context;

    public AssetDatabaseOpener(Context context) {
        this.context = context;
    }

    /**
     * Returns a read-write handle, or null on any failure, so callers must check for null.
     */
    public SQLiteDatabase openDatabase(String name) {
        try {
            File file = context.getDatabasePath(name);
            // Copies only when no file is there yet, so an existing database and its writes are
            // never overwritten.
            if (!file.isFile()) {
                // The databases folder may not exist on first run, and FileOutputStream cannot
                // create it.
                file.getParentFile().mkdirs();
                InputStream in = context.getAssets().open(name);
                OutputStream out = new FileOutputStream(file);
                byte[] buffer = new byte[8192];
                int count;
                while ((count = in.read(buffer)) > 0) {
                    out.write(buffer, 0, count);
                }
                out.close();
                in.close();
            }
            return SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        } catch (Exception e) {
            return null;
        }
    }
}
