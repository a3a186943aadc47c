/*
 * Default method bodies for AdEventListener, each taking the listener as an explicit first
 * argument and forwarding to the matching AdEventListener2 default, so implementers get the shared
 * behaviour without writing it.
 */
package com.bitmovin.player.ads2;

import com.bitmovin.player.api.advertising.AdQuartile;

public interface AdEventListener extends AdEventListener2 {

    public static final class DefaultImpls {

        /**
         * The callback name differs here: this forwards to onAdQuartile, and a null quartile
         * throws before the forward.
         */
        public static void onQuartileReached(AdEventListener $this, AdQuartile quartile) {

            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(quartile, "quartile");
            AdEventListener2.DefaultImpls.onAdQuartile($this, quartile);
        }

        /**
         * The remaining forwarders map one to one onto AdEventListener2 defaults of the same name.
         */
        public static void onAdStarted(AdEventListener $this) {

            AdEventListener2.DefaultImpls.onAdStarted($this);
        }

        public static void onAdCompleted(AdEventListener $this) {

            AdEventListener2.DefaultImpls.onAdCompleted($this);
        }

        public static void onAdPaused(AdEventListener $this) {

            AdEventListener2.DefaultImpls.onAdPaused($this);
        }

        public static void onAdResumed(AdEventListener $this) {

            AdEventListener2.DefaultImpls.onAdResumed($this);
        }

        public static void onAdSkipped(AdEventListener $this) {

            AdEventListener2.DefaultImpls.onAdSkipped($this);
        }

        /**
         * AdEventListener2 has no ad break callback, so there is nothing to delegate to.
         */
        public static void onAdBreakFinished(AdEventListener $this) {
        }
    }
}
