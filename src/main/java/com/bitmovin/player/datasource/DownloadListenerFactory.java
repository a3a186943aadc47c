/*
 * Turns each finished HTTP request tracked by the data source into a DownloadFinished source
 * event. createDownloadFinishedListener captures the event sink in a callback. Each time that
 * callback fires, emitDownloadFinished reads type, URL, redirect, timing, status, byte count and
 * cache flag from the RequestTracker and emits them as a single event.
 */
package com.bitmovin.player.datasource;

import com.bitmovin.player.api.event.SourceEvent;
import com.bitmovin.player.api.network.HttpRequestType;
import com.bitmovin.player.config.TimeConversions;
import com.bitmovin.player.events.PlayerEventSink;
import com.bitmovin.player.http.RequestTracker;
import com.bitmovin.player.http.TrackingHttpDataSource;

import kotlin.jvm.internal.Intrinsics;

public final class DownloadListenerFactory {
   /**
    * The sink is null-checked here before it is captured, so a null sink fails when the listener
    * is created rather than at the first finished download.
    */
   public static final TrackingHttpDataSource.MetricCallback createDownloadFinishedListener(PlayerEventSink eventEmitter) {
      Intrinsics.checkNotNullParameter(eventEmitter, "eventEmitter");
      return (metrics, downloadInfo) -> {
         emitDownloadFinished(eventEmitter, metrics, downloadInfo);
      };
   }

   private static final void emitDownloadFinished(PlayerEventSink eventEmitter, TrackingHttpDataSource metrics, RequestTracker downloadInfo) {
      Intrinsics.checkNotNullParameter(eventEmitter, "$eventEmitter");
      // Type and URL must be non-null: a null from the tracker throws before any event is emitted,
      // so no partial event is sent.
      HttpRequestType type = downloadInfo.getType();
      Intrinsics.checkNotNullExpressionValue(type, "type");
      String url = downloadInfo.getUrl();
      Intrinsics.checkNotNullExpressionValue(url, "url");
      String redirectUrl = downloadInfo.getRedirectUrl();
      String lastRedirectUrl;
      // a redirect target equal to the requested URL is not reported
      if (Intrinsics.areEqual(redirectUrl, downloadInfo.getUrl())) {
         lastRedirectUrl = null;
      } else {
         lastRedirectUrl = redirectUrl;
      }

      double downloadTime = TimeConversions.millisToDoubleSeconds(downloadInfo.getDownloadTime());
      int httpStatus = downloadInfo.getHttpStatus();
      long downloadedBytes = downloadInfo.getDownloadedBytes();
      boolean responseFromCache = downloadInfo.isResponseFromCache();
      eventEmitter.emit(new SourceEvent.DownloadFinished(type, url, lastRedirectUrl, downloadTime, httpStatus, downloadedBytes, responseFromCache));
   }
}
