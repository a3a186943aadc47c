/*
 * Marker interface that adds no members to Disposable.
 */
package com.bitmovin.player.drm;

import com.bitmovin.player.source2.Disposable;

public interface DrmComponent extends Disposable {

}
