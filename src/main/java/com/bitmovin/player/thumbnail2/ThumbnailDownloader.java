/*
 * Downloads the images referenced by a thumbnail track into local files, and writes a copy of the
 * track whose thumbnails point at those files. download() registers a priority, parses the track,
 * maps each distinct image URI to a numbered local path next to `file`, skips images already on
 * disk, writes the rewritten track, then streams each remaining image through the cache data
 * source into FileDataSink while reporting progress. Counters are volatile and are changed under
 * the instance lock. cancel() only sets a flag, which is checked before each image and between
 * reads. remove() parses the track again, deletes the image files, the track file and its
 * directory, and in every case evicts the track's cache entry.
 */
package com.bitmovin.player.thumbnail2;

import android.net.Uri;
import android.util.Pair;

import com.bitmovin.player.api.media.thumbnail.Thumbnail;
import com.bitmovin.player.util.ThumbnailCopier;
import com.bitmovin.player.util.TimeUtils;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.offline.Downloader;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.ParsingLoadable;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.util.PriorityTaskManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.slf4j.LoggerFactory;

public class ThumbnailDownloader implements Downloader {
    /**
     * 128 KiB buffer, reused for every read in download().
     */
    private static final int BUFFER_SIZE = 128 * 1024;
    /**
     * Added to the PriorityTaskManager for the duration of download() and removed in its finally
     * block.
     */
    private static final int PRIORITY_DOWNLOAD = -1000;
    /**
     * Passed as the content length to onProgress, because the total byte count of the images is
     * not known in advance.
     */
    private static final long UNSET_LENGTH = -1L;

    /**
     * Set by getDownloadPairs() and read by download() to write the local track, so
     * getDownloadPairs() must run first.
     */
    private List<Thumbnail> thumbnails;
    private volatile int downloadedCount;
    private volatile long downloadedBytes;
    protected final Uri uri;
    protected final File file;
    private final File directory;
    /**
     * Local images are named by appending a counter to this prefix, for example ".../thn-0" and
     * ".../thn-1".
     */
    private final String tempPathPrefix;
    protected final CacheDataSource removeDataSource;
    protected final DataSource downloadDataSource;
    protected final FileDataSink sink;
    protected final PriorityTaskManager taskManager;
    /**
     * -1 until getDownloadPairs() counts the distinct image URIs, which makes the progress
     * percentage -1 before then.
     */
    private volatile int totalCount;
    private final AtomicBoolean cancelled;

    static {
        LoggerFactory.getLogger("c");
    }

    public ThumbnailDownloader(Uri uri, File file, CacheDataSource.Factory factory) {
        this.uri = uri;
        this.file = file;
        directory = file.getParentFile();
        tempPathPrefix = new File(directory, "thn-").toString();
        removeDataSource = factory.createDataSourceForRemovingDownload();
        downloadDataSource = factory.createDataSourceForDownloading();
        sink = new FileDataSink();
        // May be null, which is why download() checks it before adding or removing its priority.
        taskManager = factory.getUpstreamPriorityTaskManager();
        totalCount = -1;
        cancelled = new AtomicBoolean();
    }

    /**
     * Percentage of downloaded thumbnail image files, or -1 if the counts are not known yet.
     */
    private float getProgressPercent() {
        int totalCount = this.totalCount;
        int downloadedCount = this.downloadedCount;
        if (totalCount == -1 || downloadedCount == -1) {
            return -1.0f;
        } else if (totalCount == 0) {
            // A track that references no images reports 100 percent, so an empty download counts
            // as complete.
            return 100f;
        } else {
            // For example, 3 of 8 images done gives 3 * 100 / 8 = 37.5.
            return downloadedCount * 100f / totalCount;
        }
    }

    /**
     * Return pairs of cache resource and local file path for each thumbnail
     * whose local file does not exist yet.
     *
     * @return Pairs of cache resource and local file path
     *
     * @throws IOException if loading the thumbnails fails
     */
    public List<Pair<String, String>> getDownloadPairs() throws IOException {
        // Every call parses the track again and resets the counters, so the progress values start
        // over.
        thumbnails = loadThumbnails(this.downloadDataSource, this.uri);
        Map<String, String> map = buildUriToFileMap(thumbnails);
        // Counts distinct image URIs, not thumbnails. For example, 100 thumbnails cut from 4
        // sprite sheets give a total of 4.
        totalCount = map.size();
        downloadedCount = 0;
        downloadedBytes = 0;

        Iterator<Map.Entry<String, String>> iterator = map.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> urlToFilePair = iterator.next();
            File localFile = new File(urlToFilePair.getValue());
            // Images already on disk count as downloaded at once and are removed from the work
            // list, so a repeated download only fetches what is missing.
            if (localFile.exists()) {
                synchronized (this) {
                    ++downloadedCount;
                }
                iterator.remove();
            }
        }

        return TimeUtils.toPairs(map);
    }

    @Override
    public void cancel() {
        cancelled.set(true);
    }

    @Override
    public void download(Downloader.ProgressListener listener) throws IOException, InterruptedException {
        PriorityTaskManager taskManager = this.taskManager;
        if (taskManager != null) {
            // Registers this download with the shared task manager before any network access.
            taskManager.add(PRIORITY_DOWNLOAD);
        }
        try {
            List<Pair<String, String>> pairs = getDownloadPairs();
            byte[] temporaryMemoryPordoweSuk = new byte[BUFFER_SIZE];

            // Creates the target directory and the track file before any image is fetched.
            this.file.getParentFile().mkdirs();
            this.file.createNewFile();
            // append is false, so an earlier track file is overwritten.
            FileOutputStream vttStream = new FileOutputStream(this.file, false);
            ThumbnailCopier.writeTo(toLocalThumbnails(thumbnails), vttStream);

            for (int i = 0; i < pairs.size(); i++) {
                // Checked once per image, before any source is opened.
                throwIfCancelled(cancelled);

                try {
                    // first is the remote image URI that is read through the cache data source;
                    // second is the local path that the sink writes to.
                    DataSpec dataSpec = new DataSpec(Uri.parse(pairs.get(i).first));
                    DataSpec downloadDataSpec = new DataSpec(Uri.parse(pairs.get(i).second));

                    downloadDataSource.open(dataSpec);
                    sink.open(downloadDataSpec);

                    while (true) {
                        int numberOfBytesRead = downloadDataSource.read(temporaryMemoryPordoweSuk, 0, BUFFER_SIZE);
                        // End of input means one image is complete: the count goes up and progress
                        // is reported once more under the same lock.
                        if (numberOfBytesRead == C.RESULT_END_OF_INPUT) {
                            synchronized (this) {
                                downloadedCount++;
                                if (listener != null) {
                                    listener.onProgress(UNSET_LENGTH, downloadedBytes, getProgressPercent());
                                }
                            }
                            break;
                        }

                        // Also checked between reads, so cancelling stops even a large image part
                        // way through.
                        throwIfCancelled(cancelled);

                        sink.write(temporaryMemoryPordoweSuk, 0, numberOfBytesRead);

                        // The lock keeps the byte total and the matching progress callback
                        // consistent with the count updates in the end-of-input branch.
                        synchronized (this) {
                            downloadedBytes += numberOfBytesRead;
                            if (listener != null) {
                                listener.onProgress(UNSET_LENGTH, downloadedBytes, getProgressPercent());
                            }
                        }
                    }
                } finally {
                    // Runs for each image, including on cancellation or a read error, so no sink
                    // or source is left open between images.
                    sink.close();
                    downloadDataSource.close();
                }
            }
        } finally {
            // Always removes the priority that was added at the start, even when the download
            // fails or is cancelled.
            PriorityTaskManager manager = this.taskManager;
            if (manager != null) {
                manager.remove(PRIORITY_DOWNLOAD);
            }
        }
    }

    @Override
    public void remove() {
        try {
            // Reads the track through the data source meant for removal, so that the same image
            // paths can be rebuilt.
            List<Thumbnail> thumbnails = loadThumbnails(removeDataSource, this.uri);

            Map<String, String> uriToFileMap = buildUriToFileMap(thumbnails);

            for (Map.Entry<String, String> entry : uriToFileMap.entrySet()) {
                // Results of delete() are ignored; a file that is already missing is simply
                // skipped.
                new File(entry.getValue()).delete();
            }

            this.file.delete();
            // File.delete() on a directory succeeds only when it is empty, so other files in it
            // keep the directory in place.
            this.file.getParentFile().delete();
        } catch (IOException e) {
            // might fail
            return;
        } finally {
            // The cache key comes from the same gzip-enabled DataSpec that loadThumbnails builds,
            // so it matches the entry that the load created.
            removeDataSource.getCache()
                    .removeResource(
                            removeDataSource.getCacheKeyFactory()
                                    .buildCacheKey(buildDataSpec(this.uri)));
        }
    }

    protected List<Thumbnail> loadThumbnails(DataSource dataSource, Uri uri) throws IOException {
        // Loads the whole track through the given source and parses it with the default
        // WebVTT-based parser.
        return ParsingLoadable.load(dataSource, new ThumbnailLoadableParser(), buildDataSpec(uri), 10004);
    }

    /**
     * Convert given remote {@link Thumbnail} thumbnails with remote URI to local thumbnail with local URI
     *
     * @param thumbnails list of remote thumbnails
     * @return list of local thumbnails
     */
    private List<Thumbnail> toLocalThumbnails(List<Thumbnail> thumbnails) {
        // Uses a new map filled in the same list order as buildUriToFileMap, so each image URI
        // gets the same "thn-N" path as in getDownloadPairs. For example, URIs a, b, a map to
        // thn-0, thn-1, thn-0.
        List<Thumbnail> result = new ArrayList<>();
        Map<String, String> uriToFileMap = new HashMap<>();

        for (Thumbnail t : thumbnails) {
            assignLocalFile(uriToFileMap, t);
            result.add(
                    ThumbnailCopier.withUri(
                            t,
                            Uri.parse("file://" + uriToFileMap.get(t.getUri().toString()))));
        }

        return result;
    }

    private void assignLocalFile(Map<String, String> uriToFileMap, Thumbnail t) {
        // Duplicate URIs keep the path from their first occurrence, so thumbnails that share a
        // sprite sheet share one file.
        if (uriToFileMap.containsKey(t.getUri().toString())) {
            return;
        }
        // The index is the current map size, so paths are numbered 0, 1, 2 in order of first
        // appearance.
        String file = this.tempPathPrefix + uriToFileMap.size();
        uriToFileMap.put(t.getUri().toString(), file);
    }

    private static void throwIfCancelled(AtomicBoolean cancelled) throws InterruptedException {
        // Thread.interrupted() also clears the thread's interrupt flag, so the
        // InterruptedException thrown here carries the interruption instead.
        if (Thread.interrupted() || cancelled != null && cancelled.get()) {
            throw new InterruptedException();
        }
    }

    private static DataSpec buildDataSpec(Uri uri) {
        // FLAG_ALLOW_GZIP lets the server compress the track text. loading and cache removal share
        // this spec so that their cache keys agree.
        return new DataSpec.Builder()
                .setUri(uri).setFlags(DataSpec.FLAG_ALLOW_GZIP).build();
    }

    private Map<String, String> buildUriToFileMap(List<Thumbnail> thumbnails) {
        HashMap<String, String> uriToFileMap = new HashMap<>();

        for (Thumbnail t : thumbnails) {
            assignLocalFile(uriToFileMap, t);
        }

        return uriToFileMap;
    }
}
