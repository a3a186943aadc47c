/*
 * Stand-in for ExoPlayer's database.DatabaseProvider (com.google.android.exoplayer2, patched 2.16 line),
 * written from the player code's calls (com.bitmovin.player); plain behaviour, no media work.
 */
package com.google.android.exoplayer2.database;

import android.database.sqlite.SQLiteDatabase;

/** Gives the database that indexes are kept in. */
public interface DatabaseProvider {
    SQLiteDatabase getWritableDatabase();

    SQLiteDatabase getReadableDatabase();
}
