/*
 * Exposes VideoAdPlayerAdapter's mediaInfo field as a readable and writable Kotlin property
 * reference. A CallbackAdapter can then invoke it as a supplier and see the adapter's current ad
 * media on each call.
 */
package com.bitmovin.player.ads;

import com.google.ads.interactivemedia.v3.api.player.AdMediaInfo;

import kotlin.jvm.internal.MutablePropertyReference0Impl;

final class MediaInfoReference extends MutablePropertyReference0Impl {
    MediaInfoReference(Object receiver) {
        // The strings give the property name and its JVM getter signature for Kotlin reflection.
        super(receiver, VideoAdPlayerAdapter.class, "mediaInfo", "getMediaInfo()Lcom/google/ads/interactivemedia/v3/api/player/AdMediaInfo;", 0);
    }

    @Override
    public Object get() {
        return VideoAdPlayerAdapter.getMediaInfo((VideoAdPlayerAdapter) receiver);
    }

    @Override
    public void set(Object value) {
        VideoAdPlayerAdapter.setMediaInfo((VideoAdPlayerAdapter) receiver, (AdMediaInfo) value);
    }
}
