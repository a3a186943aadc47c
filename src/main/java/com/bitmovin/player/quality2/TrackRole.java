package com.bitmovin.player.quality2;

/**
 * Lists track roles, each carrying a string value that toString returns, so printing or
 * concatenating a role yields that string rather than the constant name.
 */
public enum TrackRole {
   Main("main"),
   Alternate("alternate"),
   Supplementary("supplementary"),
   Commentary("commentary"),
   Dub("dub"),
   Emergency("emergency"),
   Caption("caption"),
   Subtitle("subtitle"),
   Sign("sign"),
   Description("description"),
   ForcedSubtitle("forced_subtitle"),
   EnhancedAudioIntelligibility("enhanced-audio-intelligibility");

   private final String value;

   private TrackRole(String value) {
      this.value = value;
   }

   public final String getValue() {
      return this.value;
   }

   @Override
   public String toString() {
      return this.value;
   }

}
