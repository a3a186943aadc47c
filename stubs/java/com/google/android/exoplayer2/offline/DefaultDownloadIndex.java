/*
 * Stand-in for ExoPlayer's offline.DefaultDownloadIndex (com.google.android.exoplayer2, patched 2.16 line),
 * written from the player code's calls (com.bitmovin.player); plain behaviour, no media work.
 */
package com.google.android.exoplayer2.offline;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import com.google.android.exoplayer2.database.DatabaseProvider;
import java.util.ArrayList;
import java.util.List;

/** Keeps downloads in one table of the provider's database, a row per request id. */
public class DefaultDownloadIndex implements WritableDownloadIndex {
    private static final String COLUMNS = "(id TEXT PRIMARY KEY NOT NULL, mime_type TEXT, uri TEXT NOT NULL, stream_keys TEXT NOT NULL,"
            + " custom_cache_key TEXT, data BLOB NOT NULL, state INTEGER NOT NULL, start_time_ms INTEGER NOT NULL,"
            + " update_time_ms INTEGER NOT NULL, content_length INTEGER NOT NULL, stop_reason INTEGER NOT NULL,"
            + " failure_reason INTEGER NOT NULL, percent_downloaded REAL NOT NULL, bytes_downloaded INTEGER NOT NULL)";

    private final DatabaseProvider databaseProvider;
    /** The table's name as it goes into SQL; subclasses may quote it. */
    protected String tableName;
    private boolean initialized;

    public DefaultDownloadIndex(DatabaseProvider databaseProvider, String tableName) {
        this.databaseProvider = databaseProvider;
        // The name is used as the table name as given; ExoPlayer's prefixes it with
        // ExoPlayerDownloads.
        this.tableName = tableName;
    }

    private synchronized SQLiteDatabase database(boolean writable) {
        SQLiteDatabase db = writable || !initialized ? databaseProvider.getWritableDatabase() : databaseProvider.getReadableDatabase();
        if (!initialized) {
            // This stub keeps no schema version; ExoPlayer's records one in a version table and
            // drops and recreates its table when the stored version differs.
            db.execSQL("CREATE TABLE IF NOT EXISTS " + tableName + " " + COLUMNS);
            initialized = true;
        }
        return db;
    }

    @Override
    public Download getDownload(String id) {
        // SQLite errors pass through unwrapped here; ExoPlayer's wraps them in a
        // DatabaseIOException, in this and the other index methods.
        try (Cursor cursor = database(false).query(tableName, null, "id = ?", new String[] {id}, null, null, null)) {
            return cursor.moveToFirst() ? read(cursor) : null;
        }
    }

    @Override
    public DownloadCursor getDownloads(int... states) {
        StringBuilder where = new StringBuilder();
        String[] args = new String[states.length];
        for (int i = 0; i < states.length; i++) {
            where.append(i == 0 ? "state IN (?" : ",?");
            args[i] = Integer.toString(states[i]);
        }
        if (states.length > 0) where.append(')');
        List<Download> downloads = new ArrayList<>();
        try (Cursor cursor = database(false).query(tableName, null, states.length == 0 ? null : where.toString(),
                states.length == 0 ? null : args, null, null, "start_time_ms ASC")) {
            while (cursor.moveToNext()) downloads.add(read(cursor));
        }
        // All rows are read before this returns, whereas ExoPlayer's cursor wraps the live
        // database cursor, so later changes to the table do not show here.
        return new ListCursor(downloads);
    }

    @Override
    public void putDownload(Download download) {
        ContentValues values = new ContentValues();
        DownloadRequest r = download.request;
        values.put("id", r.id);
        values.put("mime_type", r.mimeType);
        values.put("uri", r.uri.toString());
        StringBuilder keys = new StringBuilder();
        for (StreamKey key : r.streamKeys) {
            if (keys.length() > 0) keys.append(',');
            keys.append(key);
        }
        values.put("stream_keys", keys.toString());
        values.put("custom_cache_key", r.customCacheKey);
        values.put("data", r.data);
        values.put("state", download.state);
        values.put("start_time_ms", download.startTimeMs);
        values.put("update_time_ms", download.updateTimeMs);
        values.put("content_length", download.contentLength);
        values.put("stop_reason", download.stopReason);
        values.put("failure_reason", download.failureReason);
        values.put("percent_downloaded", download.getPercentDownloaded());
        values.put("bytes_downloaded", download.getBytesDownloaded());
        database(true).replaceOrThrow(tableName, null, values);
    }

    @Override
    public void removeDownload(String id) {
        database(true).delete(tableName, "id = ?", new String[] {id});
    }

    private static Download read(Cursor c) {
        List<StreamKey> keys = new ArrayList<>();
        String keyText = c.getString(c.getColumnIndexOrThrow("stream_keys"));
        if (!keyText.isEmpty()) {
            for (String key : keyText.split(",")) {
                String[] parts = key.split("\\.");
                keys.add(new StreamKey(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2])));
            }
        }
        DownloadRequest request = new DownloadRequest.Builder(c.getString(c.getColumnIndexOrThrow("id")),
                Uri.parse(c.getString(c.getColumnIndexOrThrow("uri"))))
                .setMimeType(c.getString(c.getColumnIndexOrThrow("mime_type")))
                .setStreamKeys(keys)
                .setCustomCacheKey(c.getString(c.getColumnIndexOrThrow("custom_cache_key")))
                .setData(c.getBlob(c.getColumnIndexOrThrow("data")))
                .build();
        DownloadProgress progress = new DownloadProgress();
        progress.bytesDownloaded = c.getLong(c.getColumnIndexOrThrow("bytes_downloaded"));
        progress.percentDownloaded = c.getFloat(c.getColumnIndexOrThrow("percent_downloaded"));
        return new Download(request, c.getInt(c.getColumnIndexOrThrow("state")), c.getLong(c.getColumnIndexOrThrow("start_time_ms")),
                c.getLong(c.getColumnIndexOrThrow("update_time_ms")), c.getLong(c.getColumnIndexOrThrow("content_length")),
                c.getInt(c.getColumnIndexOrThrow("stop_reason")), c.getInt(c.getColumnIndexOrThrow("failure_reason")), progress);
    }

    /** A cursor over downloads read beforehand. */
    static final class ListCursor implements DownloadCursor {
        private final List<Download> downloads;
        private int position = -1;

        ListCursor(List<Download> downloads) {
            this.downloads = downloads;
        }

        @Override
        public Download getDownload() {
            return downloads.get(position);
        }

        @Override
        public boolean moveToFirst() {
            position = 0;
            return !downloads.isEmpty();
        }

        @Override
        public boolean moveToNext() {
            position = Math.min(position + 1, downloads.size());
            return position < downloads.size();
        }

        @Override
        public void close() {
        }
    }
}
