/*
 * TTML decoder whose positioning-workaround decision comes from a supplied function rather than a
 * fixed value. Decoding itself is left entirely to the base TtmlDecoder.
 */
package com.bitmovin.player.subtitle;

import com.google.android.exoplayer2.text.Subtitle;
import com.google.android.exoplayer2.text.ttml.TtmlDecoder;

import kotlin.jvm.functions.Function0;

public class PositioningWorkaroundTtmlDecoder extends TtmlDecoder {
    private final Function0<Boolean> shouldApplyWorkaround;

    public PositioningWorkaroundTtmlDecoder(Function0<Boolean> shouldApplyWorkaround) {
        this.shouldApplyWorkaround = shouldApplyWorkaround;
    }

    @Override
    public Subtitle decode(byte[] bytes, int length, boolean reset) {
        return super.decode(bytes, length, reset);
    }

    @Override
    protected boolean shouldApplyPositioningWorkaround() {
        // The function is invoked on every call, so its answer may change between decodes.
        return shouldApplyWorkaround.invoke();
    }
}
