/*
 * Stand-in for the R class of ExoPlayer's ui library (com.google.android.exoplayer2.ui.R),
 * written from the player code's calls: the download notification titles, which live in the
 * app's resources (src/main/res/values/exo_strings.xml).
 */
package com.google.android.exoplayer2.ui;

public final class R {
    public static final class string {
        public static final int exo_download_downloading = nz.co.brisatra.R.string.exo_download_downloading;
        public static final int exo_download_removing = nz.co.brisatra.R.string.exo_download_removing;
        public static final int exo_download_failed = nz.co.brisatra.R.string.exo_download_failed;
        public static final int exo_download_completed = nz.co.brisatra.R.string.exo_download_completed;
    }
}
