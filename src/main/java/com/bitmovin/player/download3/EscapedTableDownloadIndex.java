package com.bitmovin.player.download3;

import android.database.DatabaseUtils;

import com.google.android.exoplayer2.database.DatabaseProvider;
import com.google.android.exoplayer2.offline.DefaultDownloadIndex;

// Escapes the table name before it is used in SQL statements
public final class EscapedTableDownloadIndex extends DefaultDownloadIndex {
    public EscapedTableDownloadIndex(DatabaseProvider databaseProvider, String tableName) {
        super(databaseProvider, tableName);
        // Replaces the name the superclass stored with its quoted, escaped form, which later SQL
        // statements use.
        this.tableName = DatabaseUtils.sqlEscapeString(tableName);
    }
}
