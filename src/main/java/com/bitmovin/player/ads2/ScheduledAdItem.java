package com.bitmovin.player.ads2;

import android.view.ViewGroup;

import com.bitmovin.player.api.advertising.Ad;
import com.bitmovin.player.api.advertising.AdBreak;
import com.bitmovin.player.api.advertising.AdConfig;
import com.bitmovin.player.api.advertising.AdItem;
import com.bitmovin.player.api.advertising.AdTag;
import com.bitmovin.player.api.advertising.AdTagType;
import com.bitmovin.player.api.event.Event;
import com.bitmovin.player.api.event.EventListener;
import com.bitmovin.player.api.event.PlayerEvent;
import com.bitmovin.player.api.source.SourceConfig;
import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.ads.interactivemedia.v3.api.AdsManager;

import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Class for storing state about a {@link AdItem}
 */
class ScheduledAdItem {

  private static final Logger logger = LoggerFactory.getLogger(ScheduledAdItem.class);

  private final AdItem adItem;
  private SourceConfig sourceConfig;

  private AdsManager adsManager;

  private boolean started;
  private AdBreak adBreak;
  private AdConfig adConfig;
  private Ad ad;

  private LoadState loadState;

  private int adIndex;

  private final Set<LoadStateListener> stateListeners;
  private final Set<AdEvent.AdEventListener> adEventListeners;
  private final Set<AdErrorEvent.AdErrorListener> adErrorListeners;
  private final Set<EventListener<PlayerEvent.Error>> playbackErrorListeners;
  private double adBreakTime;
  private double cachedTime;
  private boolean adBreakReady;
  private boolean adBreakFetchError;

  /**
   * Pre-constructed listeners
   */
  private final EventListener<PlayerEvent.Error> playbackErrorListener = new EventListener() {
    public void onError(PlayerEvent.Error event) {
      for (EventListener<PlayerEvent.Error> l : ScheduledAdItem.this.playbackErrorListeners) {
        l.onEvent(event);
      }
    }

    @Override
    public void onEvent(Event event) {
      onError((PlayerEvent.Error) event);
    }
  };

  private final AdEvent.AdEventListener adEventListener = new AdEvent.AdEventListener() {
    @Override
    public void onAdEvent(AdEvent event) {
      // Only the AD_BREAK_READY and AD_BREAK_FETCH_ERROR events update the state here.
      switch (event.getType()) {
        // The break is built from the event data before the flag is set, so anyone checking
        // isBreakReady finds the break already there.
        case AD_BREAK_READY:
          createFromParams(event.getAdData());
          adBreakReady = true;
          break;
        case AD_BREAK_FETCH_ERROR:
          logger.debug("An ad break fetch error occurred.");
          adBreakFetchError = true;
          break;
        default:
          break;
      }

      // Listeners are told after the flags are updated, so they observe the new state.
      for (AdEvent.AdEventListener l : adEventListeners) {
        l.onAdEvent(event);
      }
    }
  };

  private final AdErrorEvent.AdErrorListener adErrorListener = new AdErrorEvent.AdErrorListener() {
    @Override
    public void onAdError(AdErrorEvent event) {
      for (AdErrorEvent.AdErrorListener l : ScheduledAdItem.this.adErrorListeners) {
        l.onAdError(event);
      }
    }
  };


  public ScheduledAdItem(AdItem adItem) {
    this.adItem = adItem;

    adIndex = 0;
    // MIN_VALUE is the smallest positive double, not a negative number. It serves as a sentinel
    // that will not equal a real duration, so the first resolveScheduleTime call always parses.
    cachedTime = Double.MIN_VALUE;

    loadState = LoadState.NOT_LOADED;
    stateListeners = new HashSet<>();
    adEventListeners = new HashSet<>();
    adErrorListeners = new HashSet<>();
    playbackErrorListeners = new HashSet<>();

    adBreak = null;
    adConfig = null;
    ad = null;
    started = false;
  }

  public AdItem getAdItem() {
    return this.adItem;
  }

  public AdConfig getAdConfig() {
    return this.adConfig;
  }
  public void setAdConfig(AdConfig adConfig) {
    this.adConfig = adConfig;
  }

  public SourceConfig getSourceConfig() {
    return this.sourceConfig;
  }
  public void setSourceConfig(SourceConfig sourceConfig) {
    this.sourceConfig = sourceConfig;
  }

  public boolean isStarted() {
    return this.started;
  }
  public void setStarted(boolean started) {
    this.started = started;
  }

  public boolean canShowOn(ViewGroup container) {

    // A started item needs a container, and an unstarted one must have none. Every other
    // combination is rejected.
    if (this.isStarted() && container != null) {
      // If it has already been started, then we can continue showing it, AND we
      // have a valid container to show it on.
      return true;
    }
    if (!this.isStarted() && container == null) {
      // If it hasn't been started yet, then container must not have been set.
      return true;
    }
    return false;
  }

  private void notifyStateListeners() {
    for (LoadStateListener loadStateListener : this.stateListeners) {
      loadStateListener.onLoadStateChanged(this, this.loadState);
    }
  }

  public LoadState getLoadState() {
    return this.loadState;
  }

  /**
   * Exposes the handler for listening to errors on the ad PlayerWrapper object
   * @return the listener forwarding playback errors to the registered listeners
   */
  public EventListener<PlayerEvent.Error> getPlaybackErrorListener() {
    return this.playbackErrorListener;
  }

  public int getAdIndex() {
    return this.adIndex;
  }
  public int getSourceCount() {
    return this.getAdItem().getSources().length;
  }
  public boolean advanceSource() {
    // The index stops at the last source. With 3 sources it goes 0 to 1 to 2, then returns false
    // without changing.
    if (this.getAdIndex() < this.getSourceCount() - 1) {
      ++this.adIndex;
      return true;
    } else {
      return false;
    }
  }

  public void addStateListener(LoadStateListener listener) {
    this.stateListeners.add(listener);
  }
  public void removeStateListener(LoadStateListener listener) {
    this.stateListeners.remove(listener);
  }

  public void addPlaybackErrorListener(EventListener<PlayerEvent.Error> listener) {
    this.playbackErrorListeners.add(listener);
  }

  public void clearPlaybackErrorListeners() {
    this.playbackErrorListeners.clear();
  }

  public void addAdEventListener(AdEvent.AdEventListener listener) {
    this.adEventListeners.add(listener);
  }

  public void addAdErrorListener(AdErrorEvent.AdErrorListener listener) {
    this.adErrorListeners.add(listener);
  }

  public AdBreak getAdBreak() {
    return this.adBreak;
  }
  public Ad getAd() {
    return this.ad;
  }

  public void setAdBreak(AdBreak adBreak) {
    this.adBreak = adBreak;
  }
  public void setAd(Ad ad) {
    this.ad = ad;

    // When a break exists, the ad is added to the break's list unless it is already in it.
    if (ad != null && this.adBreak != null) {
      // If a new ad is set, make sure that this ad is contained in the ad
      // break's collection of ads.
      List<Ad> ads = this.adBreak.getAds();

      if (!ads.contains(ad)) {
        ads.add(ad);
      }
    }
  }

  /**
   * Calculate the time (in content position) for the ad to be added.
   * @param contentDuration number of seconds
   * @return the position in the content that the ad should be triggered (in seconds)
   */
  public double resolveScheduleTime(double contentDuration) {
    // The parsed time is cached per duration and parsed again only when the duration changes. With
    // "50%" and a duration of 120 it gives 60, and a duration of 100 recomputes it as 50.
    if (this.cachedTime != contentDuration) {
      this.cachedTime = contentDuration;
      this.adBreakTime = AdTimeParser.parseTime(this.adItem.getPosition(), contentDuration);
    }

    return this.adBreakTime;
  }

  public AdsManager getAdsManager() {
    return this.adsManager;
  }
  public void setAdsManager(AdsManager adsManager) {
    // The listeners come off the old manager first so it stops updating this item. Both flags
    // reset because they described the old manager.
    if (this.adsManager != null) {
      // If we previously had an ads manager, make sure to remove any
      // listeners.
      this.adsManager.removeAdEventListener(this.adEventListener);
      this.adsManager.removeAdErrorListener(this.adErrorListener);
    }

    this.adsManager = adsManager;
    this.adBreakReady = false;
    this.adBreakFetchError = false;

    if (this.adsManager != null) {
      // If we now have a new ads manager, make sure to add listeners.
      this.adsManager.addAdEventListener(this.adEventListener);
      this.adsManager.addAdErrorListener(this.adErrorListener);
    }
  }

  public void setLoadState(LoadState loadState) {
    // Setting the same state again does not notify listeners.
    if (this.loadState != loadState) {
      this.loadState = loadState;
      notifyStateListeners();
    }
  }

  private void createFromParams(Map<String, String> adData) {
    double adBreakTime = 0.0;
    if (adData != null && adData.containsKey("adBreakTime")) {
      String adBreakTimeStr = adData.get("adBreakTime");
      if (adBreakTimeStr != null) {
        try {
          adBreakTime = Double.parseDouble(adBreakTimeStr);
        } catch (NumberFormatException e) {
          // The adData didn't provide an expected adBreakTime. In this case default to zero.
          logger.debug("Couldn't convert adBreakTime string to double. Value: {}", adBreakTime);
        }
      }
    }

    String breakPosition;
    // Missing or unparseable data falls back to 0, which means a pre-roll.
    if (adBreakTime == 0d) {
      // We treat a break-time of 0 as a pre-roll ad.
      breakPosition = "pre";
    } else if (adBreakTime == -1d) {
      // We treat a break-time of -1 as a post-roll ad and set adBreakTime to the cachedTime.
      breakPosition = "post";
      // A post-roll takes the last content duration that was resolved. If none was resolved yet,
      // it takes the MIN_VALUE sentinel.
      adBreakTime = this.cachedTime;
    } else {
      // Otherwise, we format the ad-break time as the position string.
      breakPosition = String.format(Locale.ROOT, "%f", adBreakTime);
    }

    AdTag tag = new AdTag("", AdTagType.Vast);
    ScheduledAdBreak scheduledAdBreak = new ScheduledAdBreak(UUID.randomUUID().toString(), adBreakTime, breakPosition, tag);
    this.setAdBreak(scheduledAdBreak);
  }

  public boolean isBreakReady() {
    return this.adBreakReady;
  }

  public boolean hasNoCuePoints() {
    // Without an ads manager this returns false, meaning it is unknown, not empty.
    if (this.getAdsManager() == null) {
      return false;
    } else {
      return this.getAdsManager().getAdCuePoints().size() == 0;
    }
  }

  public boolean isFetchError() {
    return this.adBreakFetchError;
  }

  public void clearFetchError() {
    this.adBreakFetchError = false;
  }

  public void clearBreakReady() {
    this.adBreakReady = false;
  }
}
