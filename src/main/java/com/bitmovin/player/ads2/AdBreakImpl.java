/*
 * Wraps one scheduled ad item as an AdBreak holding a single ad, with its schedule time computed
 * once at construction from the scheduler's content duration. The id, item and scheduler are kept
 * so the values can be traced back to their source, and all getters return the values fixed at
 * construction.
 */
package com.bitmovin.player.ads2;

import com.bitmovin.player.api.advertising.Ad;
import com.bitmovin.player.api.advertising.AdBreak;

import java.util.Collections;
import java.util.List;

/**
 * A partially resolved ad break (one ad per break)
 */
public class AdBreakImpl implements AdBreak {

  private final String id;
  private final double scheduleTime;
  private final List<Ad> ads;
  private final Double replaceContentDuration;

  // Retain the original values
  transient final String capturedId;
  transient final ScheduledAdItem capturedItem;
  transient final AdScheduler capturedScheduler;

  AdBreakImpl(String id, ScheduledAdItem adItem, AdScheduler adScheduler) {

    this.capturedId = id;
    this.capturedItem = adItem;
    this.capturedScheduler = adScheduler;

    this.id = capturedId;
    // Get the time if stored as N% (e.g. midpoint)
    this.scheduleTime = capturedItem.resolveScheduleTime((double) this.capturedScheduler.getTimeService().getDuration());
    this.ads = Collections.singletonList(capturedItem.getAd());
    // Needs the item's ad config to be set beforehand; the field starts null in ScheduledAdItem.
    this.replaceContentDuration = capturedItem.getAdConfig().getReplaceContentDuration();
  }

  @Override
  public List<Ad> getAds() {
    return this.ads;
  }

  @Override
  public String getId() {
    return this.id;
  }

  @Override
  public Double getReplaceContentDuration() {
    return this.replaceContentDuration;
  }

  @Override
  public double getScheduleTime() {
    return this.scheduleTime;
  }
}
