/*
 * Manages the download of one piece of offline content's thumbnail track, and provides the shared
 * lifecycle that subclass downloaders build on. The constructor builds a cache-backed data source,
 * registers with a shared download manager, and posts preparation of a DownloadHelper to a private
 * handler thread. When preparation succeeds, saved track states are read from a file and stored
 * downloads are replayed through the same listener that handles live changes. The callback is then
 * told the downloader is ready. Download changes feed a progress tracker, whose listener reports
 * progress and completion. A read-write lock guards teardown: event handlers take the read lock
 * and skip work once released, while release takes the write lock so it waits for running
 * handlers.
 */
package com.bitmovin.player.download2;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;

import com.bitmovin.player.api.deficiency.ErrorCode;
import com.bitmovin.player.api.deficiency.OfflineErrorCode;
import com.bitmovin.player.api.media.Track;
import com.bitmovin.player.api.media.thumbnail.ThumbnailTrack;
import com.bitmovin.player.api.offline.ResourceIdentifierCallback;
import com.bitmovin.player.api.offline.options.OfflineContentOptions;
import com.bitmovin.player.api.offline.options.OfflineOptionEntry;
import com.bitmovin.player.api.offline.options.OfflineOptionEntryAction;
import com.bitmovin.player.api.offline.options.OfflineOptionEntryState;
import com.bitmovin.player.config.StringConversionsKt;
import com.bitmovin.player.download.DownloaderFactory;
import com.bitmovin.player.download.OfflineFiles;
import com.bitmovin.player.download.ResourceIdentifierMapping;
import com.bitmovin.player.download3.DownloadManagerWrapper;
import com.bitmovin.player.download3.OfflineStateListener;
import com.bitmovin.player.http.BitmovinDataSourceFactory;
import com.bitmovin.player.offline.OfflineContent;
import com.bitmovin.player.offline2.ThumbnailOptionEntry;
import com.bitmovin.player.offline2.ThumbnailOptionEntryImpl;
import com.bitmovin.player.offline.state.Persistable;
import com.bitmovin.player.offline.state.ThumbnailTrackState;
import com.bitmovin.player.offline.state.TrackStateEntry;
import com.bitmovin.player.offline.state.TrackStateFile;
import com.bitmovin.player.offline.state.TrackStateFileKt;
import com.bitmovin.player.util.MimeTypeCatalog;
import com.bitmovin.player.util.ParcelUtil;
import com.google.android.exoplayer2.offline.Download;
import com.google.android.exoplayer2.offline.DownloadCursor;
import com.google.android.exoplayer2.offline.DownloadHelper;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.offline.DownloadRequest;
import com.google.android.exoplayer2.offline.StreamKey;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

/**
 * Subclasses supply the DownloadHelper, consume loaded track states and finish their own setup in
 * initialize. This base class itself only builds requests and key ids for the thumbnail option.
 */
public abstract class AbstractOfflineDownloader implements OfflineContentProcessor {
  /**
   * Receives progress, pause, completion and error events. It is null until setCallback is called
   * and again after release, which is why every notify method null-checks it.
   */
  private DownloadCallback listener;
  
  /**
   * Set by finishPreparation and cleared by handleError; checkInitialized reads it to decide
   * whether progress may be scheduled yet.
   */
  private boolean prepared;
  
  /**
   * Set only by handleError, when preparing the DownloadHelper fails, and cleared again by a later
   * successful finishPreparation.
   */
  private boolean failed;
  
  /**
   * Makes onPaused and onResumed idempotent: each one calls the callback only when this flag
   * actually flips.
   */
  private boolean paused;
  
  /**
   * Written under the write lock in release; handlers read it under the read lock and do nothing
   * once it is true.
   */
  private boolean released;
  
  private final OfflineContent offlineContent;
  
  private final String downloadType;
  
  private final DataSource.Factory upstreamFactory;
  
  private final CacheDataSource.Factory cacheFactory;
  
  private final Uri uri;
  
  private final DownloadHelper downloadHelper;
  
  private final TrackStateFile trackStateStore;
  
  /**
   * The read lock is held by every event handler, and the write lock only by release, so teardown
   * cannot interleave with a running handler.
   */
  private final ReentrantReadWriteLock stateLock;
  
  /**
   * State of the thumbnail option entry. applyTrackState sets it from the state file, updateState
   * moves it on from download events, and hasStateChanged resets it.
   */
  protected OfflineOptionEntryState state;
  
  private final DownloadManagerWrapper downloadManager;
  
  private final DownloadProgressTracker progressTracker;
  
  private final HandlerThread handlerThread;
  
  private final OfflineStateListener playbackListener;
  
  private final DownloadManager.Listener downloadListener;
  
  private final kotlin.jvm.functions.Function1<Float, Unit> progressCallback;
  
  private final DownloadHelper.Callback prepareCallback;
  
  /**
   * Bound to handlerThread; both the helper preparation and the progress checks run there instead
   * of on the constructing thread.
   */
  private final Handler handler;
  
  /**
   * Called from the constructor once cacheFactory and uri are set, but before the lock, manager,
   * listeners and handler are assigned, and before any subclass field initializers have run.
   */
  protected abstract DownloadHelper createDownloadHelper(DataSource.Factory dataSourceFactory, Context context);
  
  /**
   * Runs on the preparation path under the read lock, before track states are loaded; the default
   * does nothing.
   */
  protected void beforeFinishPreparation() {}
  
  /**
   * Receives the entries read from the track state file. It is not called if reading the file
   * throws an IOException.
   */
  protected abstract void onTrackStatesLoaded(TrackStateEntry[] trackStates);
  
  /**
   * Last step of the constructor. Preparation has already been posted by then, so it may be
   * running concurrently on the handler thread.
   */
  protected abstract void initialize();
  
  public AbstractOfflineDownloader(OfflineContent offlineContent, String userAgent, Context context, String downloadType) {
    Intrinsics.checkNotNullParameter(offlineContent, "offlineContent");
    Intrinsics.checkNotNullParameter(userAgent, "userAgent");
    Intrinsics.checkNotNullParameter(context, "context");
    Intrinsics.checkNotNullParameter(downloadType, "downloadType");
    this.offlineContent = offlineContent;
    this.downloadType = downloadType;
    this.upstreamFactory = (DataSource.Factory)new BitmovinDataSourceFactory(context, userAgent, null);
    CacheDataSource.Factory factory = new CacheDataSource.Factory();
    // Downloaded data goes into a cache rooted at this content's data directory, so the helper's
    // reads and the downloads go through the same storage.
    factory.setCache(SimpleCacheProvider.INSTANCE.getCache(OfflineFiles.dataDirectory(getOfflineContent())));
    factory.setUpstreamDataSourceFactory(this.upstreamFactory);
    ResourceIdentifierCallback resourceIdentifierCallback = getOfflineContent().getResourceIdentifierCallback$player_release();
    // When a resource identifier callback is set, cache keys come from its resolver instead of
    // CacheDataSource's default key for each DataSpec.
    if (resourceIdentifierCallback != null) {
      kotlin.jvm.functions.Function1 resolver = ResourceIdentifierMapping.toIdentifierResolver(resourceIdentifierCallback);
      factory.setCacheKeyFactory(dataSpec -> createCacheKey(resolver, dataSpec));
    } 
    Unit unit = Unit.INSTANCE;
    this.cacheFactory = factory;
    Uri sourceUri = StringConversionsKt.toUri(offlineContent.getSourceConfig().getUrl());
    Intrinsics.checkNotNullExpressionValue(sourceUri, "this.offlineContent.sourceConfig.url.toUri()");
    this.uri = sourceUri;
    // The helper is created on top of the cache factory, so manifest reads made during preparation
    // also go through the cache.
    this.downloadHelper = createDownloadHelper(this.cacheFactory, context);
    this.trackStateStore = TrackStateFileKt.createTrackStateFile(OfflineFiles.contentDataFile(offlineContent));
    this.stateLock = new ReentrantReadWriteLock();
    this.state = OfflineOptionEntryState.NotDownloaded;
    try {
      // The constructor does not declare IOException, so a failure to obtain the shared download
      // controller is rethrown unchecked and construction fails.
      this.downloadManager = OfflineDownloadManager.INSTANCE.getDownloadController(offlineContent, context, userAgent);
    } catch (IOException exception) {
      throw new java.io.UncheckedIOException(exception);
    }
    this.progressTracker = DownloadUtils.createDownloadTracker(this.downloadManager, 1000L);
    this.handlerThread = new HandlerThread("trackStateIOHandler");
    this.playbackListener = new OfflineStateListener() {
        @Override
        public void onSuspended() {
          AbstractOfflineDownloader.this.onPaused();
        }
        
        @Override
        public void onResumed() {
          AbstractOfflineDownloader.this.onResumed();
        }
      };
    this.downloadListener = new DownloadManager.Listener() {
        @Override
        public void onDownloadChanged(DownloadManager downloadManager, Download download, Exception exception) {
          Intrinsics.checkNotNullParameter(downloadManager, "downloadManager");
          Intrinsics.checkNotNullParameter(download, "download");
          // State 4 is ExoPlayer's Download.STATE_FAILED. Failed downloads take the error path
          // with the exception, and every other state goes to updateDownload.
          if (download.state == 4) {
            AbstractOfflineDownloader.onDownloadChanged(AbstractOfflineDownloader.this, download, exception);
            return;
          } 
          AbstractOfflineDownloader.onDownloadChanged(AbstractOfflineDownloader.this, download);
        }
        
        @Override
        public void onDownloadRemoved(DownloadManager downloadManager, Download download) {
          Intrinsics.checkNotNullParameter(downloadManager, "downloadManager");
          Intrinsics.checkNotNullParameter(download, "download");
          AbstractOfflineDownloader.onDownloadRemoved(AbstractOfflineDownloader.this, download);
        }
        
        @Override
        public void onInitialized(DownloadManager downloadManager) {
          Intrinsics.checkNotNullParameter(downloadManager, "downloadManager");
          AbstractOfflineDownloader.onManagerInitialized(AbstractOfflineDownloader.this);
        }
      };
    // Adapts the tracker's progress listener. A value of 100 or more counts as completion, so
    // 100.0 triggers onProgressChanged(100.0), then onCompleted, and then clears the tracker's
    // tasks.
    final class ProgressCallback extends Lambda<Unit> implements kotlin.jvm.functions.Function1<Float, Unit> {
      ProgressCallback() {
        super(1);
      }
      
      public final void invoke(float progress) {
        AbstractOfflineDownloader.this.notifyProgress(progress);
        if (progress >= 100.0F) {
          AbstractOfflineDownloader.this.notifyCompleted();
          AbstractOfflineDownloader.this.getProgressTracker().clearTasks();
        } 
      }
      
      /**
       * Boxed entry point required by Function1; it unboxes and delegates to the float overload.
       */
      @Override
      public Unit invoke(Float progress) {
        invoke(progress.floatValue());
        return Unit.INSTANCE;
      }
    }
    this.progressCallback = new ProgressCallback();
    this.prepareCallback = new DownloadHelper.Callback() {
        @Override
        public void onPrepareError(DownloadHelper helper, IOException e) {
          Intrinsics.checkNotNullParameter(helper, "helper");
          Intrinsics.checkNotNullParameter(e, "e");
          AbstractOfflineDownloader.handlePrepareError(AbstractOfflineDownloader.this, (Exception)e);
        }
        
        @Override
        public void onPrepared(DownloadHelper helper) {
          Intrinsics.checkNotNullParameter(helper, "helper");
          AbstractOfflineDownloader.onPrepared(AbstractOfflineDownloader.this);
        }
      };
    // The thread is started first so that a handler can be created for it.
    this.handlerThread.start();
    this.handler = DownloadUtilsKt.createHandler(this.handlerThread);
    // Listeners are registered before preparation is posted, so manager events arriving during
    // preparation are already delivered.
    this.downloadManager.addOfflineStateListener(this.playbackListener);
    this.downloadManager.addListener(this.downloadListener);
    this.progressTracker.setProgressListener(this.progressCallback);
    // Preparation runs on the handler thread, and its callbacks lead to finishPreparation on
    // success or handleError on failure.
    this.handler.post(() -> startPrepare(this));
    initialize();
  }
  
  /**
   * Reads the track state file using every parser in DownloaderFactory.PARSERS. On an IOException
   * it reports FileAccessDenied with the file's absolute path and returns without calling
   * onTrackStatesLoaded.
   */
  private final void loadTrackStates() {
    TrackStateEntry[] trackStates;
    try {
      Persistable.Deserializer[] parsers = DownloaderFactory.PARSERS;
      trackStates = this.trackStateStore.readTrackStates(Arrays.copyOf(parsers, parsers.length));
      Intrinsics.checkNotNullExpressionValue(trackStates, "{\n            this.track…Y_DESERIALIZER)\n        }");
    } catch (IOException exception) {
      notifyError(OfflineErrorCode.FileAccessDenied, this.trackStateStore.getFile().getAbsolutePath(), null);
      return;
    } 
    onTrackStatesLoaded(trackStates);
  }
  
  /**
   * Feeds every download stored in the manager's index through downloadListener, with a null
   * exception, exactly as if it were a live event. A stored failed download therefore reaches
   * onDownloadFailed with a null exception. The nested handlers take the read lock again, which
   * the reentrant lock allows.
   */
  private final void loadDownloads() {
    try {
      DownloadCursor downloadCursor = this.downloadManager.getDownloadIndex().getDownloads();
      Throwable cause = null;
      try {
        if (downloadCursor.moveToFirst()) {
          do {
            DownloadManager.Listener listener = this.downloadListener;
            DownloadManagerWrapper downloadManagerWrapper = this.downloadManager;
            Download download = downloadCursor.getDownload();
            Intrinsics.checkNotNullExpressionValue(download, "cursor.download");
            listener.onDownloadChanged((DownloadManager)downloadManagerWrapper, download, null);
          } while (downloadCursor.moveToNext());
          Unit unit = Unit.INSTANCE;
        } 
      } catch (Throwable throwable) {
        cause = throwable;
        throw throwable;
      } finally {
        // The cursor is closed in every case; a failure thrown while iterating is passed along so
        // it is kept as the primary exception.
        kotlin.io.CloseableKt.closeFinally(downloadCursor, cause);
      } 
    } catch (IOException exception) {
      // An IOException from the index is only printed, so preparation still completes without the
      // stored downloads.
      exception.printStackTrace();
    } 
  }
  
  /**
   * Posted rather than run directly, so the progress check happens on the handler thread.
   */
  private final void scheduleProgressUpdate() {
    this.handler.post(() -> checkProgress(this));
  }
  
  /**
   * Track states are loaded before downloads are replayed. This way the state restored from the
   * file comes first and live download states then override it. Progress is scheduled only if the
   * manager is already initialized; otherwise checkInitialized does it later. The callback is then
   * told that the downloader is prepared.
   */
  private final void finishPreparation() {
    ReentrantReadWriteLock.ReadLock readLock = this.stateLock.readLock();
    readLock.lock();
    try {
      if (isReleased())
        return; 
      beforeFinishPreparation();
      loadTrackStates();
      loadDownloads();
      this.prepared = true;
      this.failed = false;
      if (this.downloadManager.isInitialized())
        scheduleProgressUpdate(); 
      notifyReady();
      Unit unit = Unit.INSTANCE;
    } finally {
      readLock.unlock();
    } 
  }
  
  /**
   * Runs when the manager reports initialization. Together with the isInitialized check in
   * finishPreparation, this schedules progress exactly when whichever of the two events comes last
   * has occurred.
   */
  private final void checkInitialized() {
    ReentrantReadWriteLock.ReadLock readLock = this.stateLock.readLock();
    readLock.lock();
    try {
      if (isReleased() || !isPrepared())
        return; 
      scheduleProgressUpdate();
      Unit unit = Unit.INSTANCE;
    } finally {
      readLock.unlock();
    } 
  }
  
  public final String getDownloadType() {
    return this.downloadType;
  }
  
  protected final OfflineContent getOfflineContent() {
    return this.offlineContent;
  }
  
  protected final DownloadProgressTracker getProgressTracker() {
    return this.progressTracker;
  }
  
  protected final boolean isReleased() {
    return this.released;
  }
  
  public final Uri getUri() {
    return this.uri;
  }
  
  /**
   * Returns null when the source has no thumbnail track; otherwise returns an entry carrying the
   * track id and the current state.
   */
  public final ThumbnailOptionEntry getThumbnailEntry() {
    Track thumbnailTrack = this.offlineContent.getSourceConfig().getThumbnailTrack();
    return (thumbnailTrack == null) ? null : new ThumbnailOptionEntryImpl(thumbnailTrack.getId(), null, this.state, 2, null);
  }
  
  /**
   * Resets the state to NotDownloaded and reports whether it was anything else. For example, a
   * Downloaded state returns true and leaves NotDownloaded behind, while a second call returns
   * false.
   */
  protected final boolean hasStateChanged() {
    OfflineOptionEntryState offlineOptionEntryState = this.state;
    this.state = OfflineOptionEntryState.NotDownloaded;
    return (offlineOptionEntryState != this.state);
  }
  
  public void refreshProgress() {
    this.progressTracker.updateProgress();
  }
  
  protected final void notifyCompleted() {
    DownloadCallback downloadCallback = this.listener;
    if (downloadCallback != null)
      downloadCallback.onCompleted(); 
  }
  
  /**
   * ReentrantReadWriteLock cannot upgrade a read lock to a write lock, so a calling thread that
   * holds read locks must drop them first or it would wait forever. For example, with one read
   * hold, readHoldCount is 1: the read lock is unlocked, the write lock is taken, and in the
   * finally block one read lock is retaken before the write lock is released. A second call
   * returns early.
   */
  @Override
  public void release() {
    ReentrantReadWriteLock lock = this.stateLock;
    ReentrantReadWriteLock.ReadLock readLock = lock.readLock();
    int writeHoldCount = lock.getWriteHoldCount();
    int relocked = 0;
    int readHoldCount;
    // If this thread already holds the write lock, its read holds are left alone, because
    // writeLock can be reacquired reentrantly.
    if (writeHoldCount == 0) {
      readHoldCount = lock.getReadHoldCount();
    } else {
      readHoldCount = 0;
    } 
    // Read locks held by this thread are given up so the write lock can be taken, and restored afterwards.
    for (int unlocked = 0; unlocked < readHoldCount; unlocked++)
      readLock.unlock(); 
    ReentrantReadWriteLock.WriteLock writeLock = lock.writeLock();
    writeLock.lock();
    try {
      if (isReleased())
        return; 
      setReleased(true);
      this.listener = null;
      this.downloadManager.removeListener(this.downloadListener);
      this.downloadManager.removeOfflineStateListener(this.playbackListener);
      DownloadProgressTracker downloadProgressTracker = getProgressTracker();
      downloadProgressTracker.setProgressListener(null);
      downloadProgressTracker.clearTasks();
      downloadProgressTracker.release();
      // Pending preparation and progress tasks are dropped before the thread quits, so none of
      // them runs after teardown.
      this.handler.removeCallbacksAndMessages(null);
      this.handlerThread.quit();
    } finally {
      while (relocked < readHoldCount) {
        readLock.lock();
        relocked++;
      } 
      writeLock.unlock();
    } 
  }
  
  protected final void notifyReady() {
    DownloadCallback downloadCallback = this.listener;
    if (downloadCallback != null)
      downloadCallback.onPrepared(); 
  }
  
  protected final void onResumed() {
    if (!this.paused)
      return; 
    this.paused = false;
    DownloadCallback downloadCallback = this.listener;
    if (downloadCallback != null)
      downloadCallback.onResumed(); 
  }
  
  protected final void onPaused() {
    if (this.paused)
      return; 
    this.paused = true;
    DownloadCallback downloadCallback = this.listener;
    if (downloadCallback != null)
      downloadCallback.onStopped(); 
  }
  
  /**
   * Ignored once released; otherwise the removed download's task leaves the tracker.
   */
  private final void notifyRemoved(Download download) {
    ReentrantReadWriteLock.ReadLock readLock = this.stateLock.readLock();
    readLock.lock();
    try {
      if (!isReleased()) {
        removeDownload(download);
        Unit unit = Unit.INSTANCE;
      } 
    } finally {
      readLock.unlock();
    } 
  }
  
  protected final DownloadHelper getDownloadHelper() {
    return this.downloadHelper;
  }
  
  /**
   * Removes the task keyed by the request id, and stops the tracker when no remaining task is
   * still in progress.
   */
  protected void removeDownload(Download download) {
    Intrinsics.checkNotNullParameter(download, "download");
    DownloadProgressTracker downloadProgressTracker = this.progressTracker;
    String id = download.request.id;
    Intrinsics.checkNotNullExpressionValue(id, "download.request.id");
    downloadProgressTracker.removeTask(id);
    if (!this.progressTracker.isAnyTaskInProgress())
      this.progressTracker.stop(); 
  }
  
  private final void handleDownloadChanged(Download download) {
    ReentrantReadWriteLock.ReadLock readLock = this.stateLock.readLock();
    readLock.lock();
    try {
      if (!isReleased()) {
        updateDownload(download);
        Unit unit = Unit.INSTANCE;
      } 
    } finally {
      readLock.unlock();
    } 
  }
  
  /**
   * States 0, 2 and 5 are ExoPlayer's queued, downloading and removing states; only these add a
   * task. The tracker then runs while any task is in progress; otherwise it stops and pushes one
   * final progress update.
   */
  protected void updateDownload(Download download) {
    Intrinsics.checkNotNullParameter(download, "download");
    if (download.state == 0 || download.state == 2 || download.state == 5) {
      DownloadProgressTracker downloadProgressTracker = this.progressTracker;
      String id = download.request.id;
      Intrinsics.checkNotNullExpressionValue(id, "download.request.id");
      downloadProgressTracker.addTask(id);
    } 
    if (this.progressTracker.isAnyTaskInProgress()) {
      this.progressTracker.start();
    } else {
      this.progressTracker.stop();
      this.progressTracker.updateProgress();
    } 
  }
  
  /**
   * Adapts the Function1 resolver to the CacheKeyFactory signature.
   */
  private static final String createCacheKey(kotlin.jvm.functions.Function1 resolver, DataSpec dataSpec) {
    Intrinsics.checkNotNullParameter(resolver, "$tmp0");
    Intrinsics.checkNotNullParameter(dataSpec, "p0");
    return (String)resolver.invoke(dataSpec);
  }
  
  protected final void setReleased(boolean released) {
    this.released = released;
  }
  
  /**
   * Runs on the handler thread; the outcome arrives through prepareCallback.
   */
  private static final void startPrepare(AbstractOfflineDownloader downloader) {
    Intrinsics.checkNotNullParameter(downloader, "this$0");
    downloader.getDownloadHelper().prepare(downloader.prepareCallback);
  }
  
  /**
   * Refreshes only when the computed progress is above zero, so content with nothing downloaded
   * reports no progress.
   */
  private static final void checkProgress(AbstractOfflineDownloader downloader) {
    Intrinsics.checkNotNullParameter(downloader, "this$0");
    if (downloader.getProgressTracker().computeProgress() > 0.0D)
      downloader.refreshProgress(); 
  }
  
  /**
   * Failure reason 1001 is reported as InsufficientStorage with no message or exception. Any other
   * reason is reported as DownloadFailed, with the exception's message, or null when there is no
   * exception.
   */
  protected void onDownloadFailed(Download download, Exception exception) {
    Intrinsics.checkNotNullParameter(download, "download");
    if (download.failureReason == 1001) {
      notifyError(OfflineErrorCode.InsufficientStorage, null, null);
    } else {
      notifyError(OfflineErrorCode.DownloadFailed, (exception == null) ? null : exception.getMessage(), exception);
    } 
  }
  
  @Override
  public boolean isFailed() {
    return this.failed;
  }
  
  @Override
  public List<String> getKeyIds(OfflineContentOptions offlineContentOptions) {
    Intrinsics.checkNotNullParameter(offlineContentOptions, "offlineContentOptions");
    ThumbnailTrack thumbnailTrack = this.offlineContent.getSourceConfig().getThumbnailTrack();
    OfflineOptionEntry thumbnailOption = offlineContentOptions.getThumbnailOption();
    if (thumbnailOption == null || thumbnailTrack == null)
      return CollectionsKt.emptyList(); 
    OfflineOptionEntryAction action = thumbnailOption.getAction();
    if (action == null)
      return CollectionsKt.emptyList(); 
    if (action != OfflineOptionEntryAction.Delete)
      return CollectionsKt.emptyList(); 
    return CollectionsKt.listOf("thumb");
  }
  
  @Override
  public boolean isPrepared() {
    return this.prepared;
  }
  
  @Override
  public List<DownloadRequest> createDownloadRequests(OfflineContentOptions offlineContentOptions) {
    Intrinsics.checkNotNullParameter(offlineContentOptions, "offlineContentOptions");
    Track thumbnailTrack = this.offlineContent.getSourceConfig().getThumbnailTrack();
    OfflineOptionEntry thumbnailOption = offlineContentOptions.getThumbnailOption();
    if (thumbnailOption == null || thumbnailTrack == null)
      return CollectionsKt.emptyList(); 
    byte[] data = ParcelUtil.marshall(this.offlineContent);
    OfflineOptionEntryAction action = thumbnailOption.getAction();
    if (action == null)
      return CollectionsKt.emptyList(); 
    if (action != OfflineOptionEntryAction.Download)
      return CollectionsKt.emptyList(); 
    DownloadRequest downloadRequest = (new DownloadRequest.Builder(getId("thumb"), Uri.parse(thumbnailTrack.getUrl()))).setMimeType(MimeTypeCatalog.MimeType.WebVtt.getValue()).setData(data).build();
    Intrinsics.checkNotNullExpressionValue(downloadRequest, "Builder(getId(\"thumb\"), …\n                .build()");
    return CollectionsKt.listOf(downloadRequest);
  }
  
  @Override
  public void setCallback(DownloadCallback callback) {
    this.listener = callback;
  }
  
  /**
   * Consumes only entries whose track is a ThumbnailTrackState, converting the entry's index into
   * a state code. It returns false for any other entry so that callers can handle that entry
   * themselves.
   */
  protected final boolean applyTrackState(TrackStateEntry trackState) {
    Intrinsics.checkNotNullParameter(trackState, "trackState");
    if (trackState.getTrack() instanceof ThumbnailTrackState) {
      this.state = DownloadUtilsKt.stateFromCode(trackState.getIndex());
      return true;
    } 
    return false;
  }
  
  /**
   * The new state is derived from both the previous state and the download's state; the method
   * returns whether that changed anything.
   */
  protected final boolean updateState(Download download) {
    Intrinsics.checkNotNullParameter(download, "download");
    OfflineOptionEntryState previousState = this.state;
    this.state = DownloadUtilsKt.resolveState(previousState, download.state);
    return (previousState != this.state);
  }
  
  protected final void notifyProgress(float progress) {
    DownloadCallback downloadCallback = this.listener;
    if (downloadCallback != null)
      downloadCallback.onProgressChanged(progress); 
  }
  
  // Applies the default arguments selected by the bit mask.
  public static void notifyError(AbstractOfflineDownloader downloader, ErrorCode code, String message, Exception exception, int mask, Object handler) {
    // A non-null final argument means a super call with defaults was requested, which this form
    // rejects.
    if (handler != null)
      throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: sendError"); 
    downloader.notifyError(code, ((mask & 0x2) != 0) ? null : message, ((mask & 0x4) != 0) ? null : exception);
  }
  
  protected final void notifyError(ErrorCode code, String message, Exception exception) {
    Intrinsics.checkNotNullParameter(code, "code");
    DownloadCallback downloadCallback = this.listener;
    if (downloadCallback != null)
      downloadCallback.onError(code, message, exception); 
  }
  
  /**
   * Preparation failure: marks the downloader unprepared and failed, then reports General with the
   * exception's localized message.
   */
  private final void handleError(Exception exception) {
    ReentrantReadWriteLock.ReadLock readLock = this.stateLock.readLock();
    readLock.lock();
    try {
      if (!isReleased()) {
        this.prepared = false;
        this.failed = true;
        notifyError(OfflineErrorCode.General, exception.getLocalizedMessage(), exception);
        Unit unit = Unit.INSTANCE;
      } 
    } finally {
      readLock.unlock();
    } 
  }
  
  /**
   * Runs under the read lock, so a subclass onDownloadFailed never runs concurrently with release.
   */
  private final void handleDownloadError(Download download, Exception exception) {
    ReentrantReadWriteLock.ReadLock readLock = this.stateLock.readLock();
    readLock.lock();
    try {
      if (!isReleased()) {
        onDownloadFailed(download, exception);
        Unit unit = Unit.INSTANCE;
      } 
    } finally {
      readLock.unlock();
    } 
  }
  
  protected final String getIdFromStreamKey(StreamKey streamKey) {
    Intrinsics.checkNotNullParameter(streamKey, "streamKey");
    // The stream key is turned into a string and then scoped to this content, the same way the
    // thumbnail id is.
    return getId(DownloadUtilsKt.streamKeyToString(streamKey));
  }
  
  private final String getId(String key) {
    // Scoping ids to the content keeps identical keys from different contents apart in the shared
    // download manager.
    return DownloadUtilsKt.keyForFolder(key, this.offlineContent);
  }
  
  /**
   * These static entry points let the anonymous listeners and callbacks reach private handlers;
   * each one forwards to a single instance method.
   */
  public static final void handlePrepareError(AbstractOfflineDownloader downloader, Exception exception) {
    downloader.handleError(exception);
  }
  
  public static final void onPrepared(AbstractOfflineDownloader downloader) {
    downloader.finishPreparation();
  }
  
  public static final void onDownloadChanged(AbstractOfflineDownloader downloader, Download download) {
    downloader.handleDownloadChanged(download);
  }
  
  public static final void onDownloadChanged(AbstractOfflineDownloader downloader, Download download, Exception exception) {
    downloader.handleDownloadError(download, exception);
  }
  
  public static final void onDownloadRemoved(AbstractOfflineDownloader downloader, Download download) {
    downloader.notifyRemoved(download);
  }
  
  public static final void onManagerInitialized(AbstractOfflineDownloader downloader) {
    downloader.checkInitialized();
  }
}
