/*
 * Adds an id, schedule time and ad list to AdConfig's replaced-content duration.
 */
package com.bitmovin.player.api.advertising;

import java.util.List;

/**
 * A group of ads played at one time.
 */
public interface AdBreak extends AdConfig {
    String getId();

    double getScheduleTime();

    List<Ad> getAds();
}
