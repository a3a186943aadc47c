/*
 * Marker type extending Disposable for date-range components; it adds no members.
 */
package com.bitmovin.player.daterange;

import com.bitmovin.player.source2.Disposable;

public interface DateRangeDisposable extends Disposable {
}
