/*
 * An SQLiteOpenHelper that also serves as ExoPlayer's DatabaseProvider. It opens one named
 * database at version 1 under the application context.
 */
package com.bitmovin.player.datasource;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.android.exoplayer2.database.DatabaseProvider;

/**
 * The database the offline download indexes are kept in, one table per content folder. The
 * indexes create their own tables.
 */
public final class OfflineDataSourceFactory extends SQLiteOpenHelper implements DatabaseProvider {
    private static final String DATABASE_NAME = "bitmovin_offline.db";

    public OfflineDataSourceFactory(Context context) {
        // Using the application context keeps the helper from holding on to an Activity.
        super(context.getApplicationContext(), DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    /**
     * With the version fixed at 1, no upgrade is ever requested, so this never runs.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
