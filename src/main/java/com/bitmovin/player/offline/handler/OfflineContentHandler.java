/*
 * Offline downloader for progressive MP4 content built on AbstractOfflineDownloader. It tracks the
 * single video entry in entryState, while WebVTT text downloads go through the inherited state
 * helpers. Download updates and removals are routed by the request's MIME type. getKeyIds and
 * createDownloadRequests extend the superclass lists with one extra video entry, identified by the
 * id of StreamKey(0, 0, 0), so a delete targets the same id that a download used. getOptions may
 * only be called once the handler is prepared.
 */
package com.bitmovin.player.offline.handler;

import android.content.Context;

import com.bitmovin.player.api.offline.options.OfflineContentOptions;
import com.bitmovin.player.api.offline.options.OfflineOptionEntryAction;
import com.bitmovin.player.api.offline.options.OfflineOptionEntryState;
import com.bitmovin.player.download2.AbstractOfflineDownloader;
import com.bitmovin.player.download2.DownloadUtilsKt;
import com.bitmovin.player.download3.DownloadHelperFactory;
import com.bitmovin.player.offline.OfflineContent;
import com.bitmovin.player.offline2.ThumbnailOptionEntry;
import com.bitmovin.player.offline.state.TrackStateEntry;
import com.bitmovin.player.util.TimeUtils;
import com.bitmovin.player.util.MimeTypeCatalog;
import com.bitmovin.player.util.ParcelUtil;
import com.google.android.exoplayer2.offline.Download;
import com.google.android.exoplayer2.offline.DownloadHelper;
import com.google.android.exoplayer2.offline.DownloadRequest;
import com.google.android.exoplayer2.offline.StreamKey;
import com.google.android.exoplayer2.upstream.DataSource;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class OfflineContentHandler extends AbstractOfflineDownloader {
   /**
    * State of the video entry, kept apart from the inherited state. It starts as NotDownloaded and
    * is reset to it by initialize.
    */
   private OfflineOptionEntryState entryState;

   public OfflineContentHandler(OfflineContent offlineContent, String userAgent, Context context) {
      // The MP4 MIME type given to the superclass is the same one used to route downloads and to
      // tag the video request.
      super(offlineContent, userAgent, context, MimeTypeCatalog.VideoFormats.Mp4.getMimeType());
      this.entryState = OfflineOptionEntryState.NotDownloaded;
   }

   @Override
   protected void onTrackStatesLoaded(TrackStateEntry[] trackStates) {
      Intrinsics.checkNotNullParameter(trackStates, "trackStates");
      // Entries are applied in array order. When several are not taken by applyTrackState, the
      // last one decides entryState.
      Iterator iterator = kotlin.collections.ArraysKt.asIterable(trackStates).iterator();

      while(iterator.hasNext()) {
         TrackStateEntry trackStateEntry = (TrackStateEntry)iterator.next();
         if (!this.applyTrackState(trackStateEntry)) {
            // The entry's index is decoded into an entry state when applyTrackState returns false.
            this.entryState = DownloadUtilsKt.stateFromCode(trackStateEntry.getIndex());
         }
      }

   }

   @Override
   protected void updateDownload(Download download) {
      Intrinsics.checkNotNullParameter(download, "download");
      // The superclass sees every update before the MIME type routing below.
      super.updateDownload(download);
      boolean stateChanged = false;
      boolean mimeTypeMatches = TimeUtils.isMimeType(download.request.mimeType, MimeTypeCatalog.VideoFormats.Mp4.getMimeType());
      if (mimeTypeMatches) {
         // The new state is derived from the current entryState together with the download's
         // state. A change is flagged only when the result differs from the current value.
         OfflineOptionEntryState newState = DownloadUtilsKt.resolveState(this.entryState, download.state);
         if (newState != this.entryState) {
            stateChanged = true;
         }

         // On this path the inherited state is set to NotDownloaded, while entryState carries the
         // video's progress.
         this.state = OfflineOptionEntryState.NotDownloaded;
         this.entryState = newState;
      } else {
         mimeTypeMatches = TimeUtils.isMimeType(download.request.mimeType, MimeTypeCatalog.TextFormats.WebVtt.getMimeType());
         if (mimeTypeMatches) {
            // For WebVTT requests, updateState decides whether a change happened. Requests of any
            // other MIME type leave stateChanged false.
            stateChanged = this.updateState(download);
         }
      }

      // 3 is Download.STATE_COMPLETED
      if (stateChanged && download.state != 3) {
         this.notifyReady();
      }

   }

   @Override
   protected void removeDownload(Download download) {
      // Removing the MP4 request resets both the inherited state and entryState to NotDownloaded,
      // whatever they were before.
      Intrinsics.checkNotNullParameter(download, "download");
      super.removeDownload(download);
      boolean mimeTypeMatches = TimeUtils.isMimeType(download.request.mimeType, MimeTypeCatalog.VideoFormats.Mp4.getMimeType());
      if (mimeTypeMatches) {
         this.state = OfflineOptionEntryState.NotDownloaded;
         this.entryState = this.state;
      } else {
         mimeTypeMatches = TimeUtils.isMimeType(download.request.mimeType, MimeTypeCatalog.TextFormats.WebVtt.getMimeType());
         if (mimeTypeMatches) {
            this.hasStateChanged();
         }
      }

   }

   @Override
   public OfflineContentOptions getOptions() {
      // Calling this before preparation throws IllegalStateException rather than returning
      // options.
      if (!this.isPrepared()) {
         throw new IllegalStateException("DownloadHandler not prepared".toString());
      } else {
         ThumbnailOptionEntry thumbnailEntry = this.getThumbnailEntry();
         // The option group is built from the video entry state and the thumbnail entry.
         return DownloadUtilsKt.createOptionGroup(this.entryState, thumbnailEntry);
      }
   }

   @Override
   protected void initialize() {
      this.entryState = OfflineOptionEntryState.NotDownloaded;
   }

   @Override
   protected DownloadHelper createDownloadHelper(DataSource.Factory dataSourceFactory, Context context) {
      Intrinsics.checkNotNullParameter(dataSourceFactory, "dataSourceFactory");
      Intrinsics.checkNotNullParameter(context, "context");
      // The helper is built from the content URI and the download type.
      return DownloadHelperFactory.createHelperForUri(this.getUri(), this.getDownloadType(), context);
   }

   @Override
   public List<String> getKeyIds(OfflineContentOptions offlineContentOptions) {
      Intrinsics.checkNotNullParameter(offlineContentOptions, "offlineContentOptions");
      // The superclass list is copied so the video key can be appended without changing it.
      List<String> keyIds = new ArrayList<>(super.getKeyIds(offlineContentOptions));
      OfflineOptionEntryAction videoAction = DownloadUtilsKt.getVideoAction(offlineContentOptions);
      // With no video action in the options, only the superclass ids are returned.
      if (videoAction == null) {
         return keyIds;
      } else {
         if (videoAction == OfflineOptionEntryAction.Delete) {
            // The id comes from the same StreamKey(0, 0, 0) used in createDownloadRequests, so
            // deleting removes exactly the video request that was created.
            keyIds.add(this.getIdFromStreamKey(new StreamKey(0, 0, 0)));
         }

         return keyIds;
      }
   }

   @Override
   public List<DownloadRequest> createDownloadRequests(OfflineContentOptions offlineContentOptions) {
      Intrinsics.checkNotNullParameter(offlineContentOptions, "offlineContentOptions");
      List<DownloadRequest> requests = new ArrayList<>(super.createDownloadRequests(offlineContentOptions));
      // The offline content is marshalled on every call and attached as request data, even when no
      // video request is added.
      byte[] data = ParcelUtil.marshall(this.getOfflineContent());
      OfflineOptionEntryAction videoAction = DownloadUtilsKt.getVideoAction(offlineContentOptions);
      if (videoAction == null) {
         return requests;
      } else {
         if (videoAction == OfflineOptionEntryAction.Download) {
            // One MP4 request is added under the fixed stream key id. It points at the content URI
            // and carries the marshalled offline content as its data.
            DownloadRequest request = (new DownloadRequest.Builder(this.getIdFromStreamKey(new StreamKey(0, 0, 0)), this.getUri())).setMimeType(MimeTypeCatalog.VideoFormats.Mp4.getMimeType()).setData(data).build();
            Intrinsics.checkNotNullExpressionValue(request, "Builder(\n               …\n                .build()");
            requests.add(request);
         }

         return requests;
      }
   }
}
