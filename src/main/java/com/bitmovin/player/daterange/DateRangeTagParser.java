/*
 * Contract parsing one raw date-range tag line into metadata or a failure reason.
 */
package com.bitmovin.player.daterange;

public interface DateRangeTagParser {
    DateRangeResult parse(String data);
}
