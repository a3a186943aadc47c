/*
 * Defines the actions that update one media source's state, each a value object carrying a source
 * id and one payload, which SourceStateReducer.reduce matches by class. The private constructor
 * lets only classes declared inside SourceAction extend it, so the reducer's type checks cover a
 * closed set. Each subclass keeps its own copy of the id and overrides getSourceId to return it.
 * equals, hashCode and toString work field by field on the id and payload.
 */
package com.bitmovin.player.state;

import com.bitmovin.player.api.TimeRange;
import com.bitmovin.player.api.media.audio.quality.AudioQuality;
import com.bitmovin.player.api.media.video.quality.VideoQuality;
import com.bitmovin.player.api.source.LoadingState;
import com.bitmovin.player.playback2.WindowInformation;
import com.bitmovin.player.source.CombinedPeriodId;
import com.bitmovin.player.source.TimelineEntry;

import java.util.List;
import java.util.Objects;

public abstract class SourceAction extends StateAction {
    /**
     * Filled from each subclass constructor's id argument; SetAudioDownloadQuality passes null.
     */
    private final String sourceId;

    private SourceAction(String sourceId) {
        super(null);
        this.sourceId = sourceId;
    }

    public String getSourceId() {
        return sourceId;
    }

    public static final class SetLoadingState extends SourceAction {
        private final String sourceId;
        private final LoadingState loadingState;

        public SetLoadingState(String sourceId, LoadingState loadingState) {
            super(sourceId);
            this.sourceId = sourceId;
            this.loadingState = loadingState;
        }

        public String getSourceId() {
            return sourceId;
        }

        public LoadingState getLoadingState() {
            return loadingState;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof SetLoadingState)) {
                return false;
            } else if (!Objects.equals(getSourceId(), ((SetLoadingState) other).getSourceId())) {
                return false;
            }

            // The loading state is compared by reference with ==, not equals, so two actions match
            // only when they hold the same LoadingState instance.
            return loadingState == ((SetLoadingState) other).loadingState;
        }

        @Override
        public int hashCode() {
            // The hash is 31 times the id hash plus the state hash, so an id hash of 7 and a state
            // hash of 3 give 31*7+3 = 220. Both fields must be non-null, or this throws
            // NullPointerException, although equals accepts nulls.
            var result = getSourceId().hashCode();
            result = 31 * result + loadingState.hashCode();
            return result;
        }

        @Override
        public String toString() {
            return "SetLoadingState(sourceId=" + getSourceId() + ", loadingState=" + loadingState + ")";
        }
    }

    /**
     * Replaces the source's WindowInformation when reduced.
     */
    public static final class SetWindowInformation extends SourceAction {
        private final String sourceId;
        private final WindowInformation windowInformation;

        public SetWindowInformation(String sourceId, WindowInformation windowInformation) {
            super(sourceId);
            this.sourceId = sourceId;
            this.windowInformation = windowInformation;
        }

        public String getSourceId() {
            return sourceId;
        }

        public WindowInformation getWindowInformation() {
            return windowInformation;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof SetWindowInformation)) {
                return false;
            } else if (!Objects.equals(getSourceId(), ((SetWindowInformation) other).getSourceId())) {
                return false;
            }

            // Objects.equals treats two null payloads as equal.
            return Objects.equals(windowInformation, ((SetWindowInformation) other).windowInformation);
        }

        @Override
        public int hashCode() {
            var result = getSourceId().hashCode();
            // Throws NullPointerException if the id or windowInformation is null.
            result = 31 * result + windowInformation.hashCode();
            return result;
        }

        @Override
        public String toString() {
            return "SetWindowInformation(sourceId=" + getSourceId() + ", windowInformation=" + windowInformation + ")";
        }
    }

    /**
     * Adds or replaces one period's list of video qualities; the reducer keys its map by periodId.
     */
    public static final class UpdateAvailableVideoQualities extends SourceAction {
        private final String sourceId;
        private final CombinedPeriodId periodId;
        private final List<VideoQuality> qualities;

        public UpdateAvailableVideoQualities(String sourceId, CombinedPeriodId periodId,
                                             List<VideoQuality> qualities) {
            super(sourceId);
            this.sourceId = sourceId;
            this.periodId = periodId;
            this.qualities = qualities;
        }

        public String getSourceId() {
            return sourceId;
        }

        public CombinedPeriodId getPeriodId() {
            return periodId;
        }

        public List<VideoQuality> getQualities() {
            return qualities;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof UpdateAvailableVideoQualities)) {
                return false;
            } else if (!Objects.equals(getSourceId(), ((UpdateAvailableVideoQualities) other).getSourceId())) {
                return false;
            } else if (!Objects.equals(periodId, ((UpdateAvailableVideoQualities) other).periodId)) {
                return false;
            }

            return Objects.equals(qualities, ((UpdateAvailableVideoQualities) other).qualities);
        }

        @Override
        public int hashCode() {
            var result = getSourceId().hashCode();
            // With id, period and list hashes of 1, 2 and 3 the result is (31*1+2)*31+3 = 1026;
            // periodId and qualities must be non-null.
            result = 31 * result + periodId.hashCode();
            result = 31 * result + qualities.hashCode();
            return result;
        }

        @Override
        public String toString() {
            return "UpdateAvailableVideoQualities(sourceId=" + getSourceId() + ", periodId=" + periodId
                    + ", qualities=" + qualities + ")";
        }
    }

    public static final class SetActivePeriodId extends SourceAction {
        private final String sourceId;
        private final TimelineEntry activePeriodId;

        /**
         * The parameter is named periodUid, and toString prints it under that label, while the
         * field and getter use activePeriodId.
         */
        public SetActivePeriodId(String sourceId,
                                 TimelineEntry periodUid) {
            super(sourceId);
            this.sourceId = sourceId;
            this.activePeriodId = periodUid;
        }

        public String getSourceId() {
            return sourceId;
        }

        public TimelineEntry getActivePeriodId() {
            return activePeriodId;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof SetActivePeriodId)) {
                return false;
            } else if (!Objects.equals(getSourceId(), ((SetActivePeriodId) other).getSourceId())) {
                return false;
            }

            return Objects.equals(activePeriodId, ((SetActivePeriodId) other).activePeriodId);
        }

        @Override
        public int hashCode() {
            var result = getSourceId().hashCode();
            // A null entry hashes as 0; the id must still be non-null.
            result = 31 * result + (activePeriodId == null ? 0 : activePeriodId.hashCode());
            return result;
        }

        @Override
        public String toString() {
            return "SetActivePeriodId(sourceId=" + getSourceId() + ", periodUid=" + activePeriodId + ")";
        }
    }

    /**
     * Records the video quality being downloaded; equals and hashCode both accept a null quality.
     */
    public static final class SetVideoDownloadQuality extends SourceAction {
        private final String sourceId;
        private final VideoQuality downloadQuality;

        public SetVideoDownloadQuality(String sourceId, VideoQuality downloadQuality) {
            super(sourceId);
            this.sourceId = sourceId;
            this.downloadQuality = downloadQuality;
        }

        public String getSourceId() {
            return sourceId;
        }

        public VideoQuality getVideoDownloadQuality() {
            return downloadQuality;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof SetVideoDownloadQuality)) {
                return false;
            } else if (!Objects.equals(getSourceId(), ((SetVideoDownloadQuality) other).getSourceId())) {
                return false;
            }

            return Objects.equals(downloadQuality, ((SetVideoDownloadQuality) other).downloadQuality);
        }

        @Override
        public int hashCode() {
            var result = getSourceId().hashCode();
            result = 31 * result + (downloadQuality == null ? 0 : downloadQuality.hashCode());
            return result;
        }

        @Override
        public String toString() {
            return "SetVideoDownloadQuality(sourceId=" + getSourceId() + ", downloadQuality=" + downloadQuality + ")";
        }
    }

    /**
     * Unlike the other actions, this one has a no-argument constructor that passes a null id up,
     * and its fields are neither final nor set by the constructor, so both start as null.
     */
    public static final class SetAudioDownloadQuality extends SourceAction {
        private String sourceId;
        private AudioQuality audioDownloadQuality;

        protected SetAudioDownloadQuality() {
            super(null);
        }

        public String getSourceId() {
            return sourceId;
        }

        public AudioQuality getAudioDownloadQuality() {
            return audioDownloadQuality;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof SetAudioDownloadQuality)) {
                return false;
            } else if (!Objects.equals(getSourceId(), ((SetAudioDownloadQuality) other).getSourceId())) {
                return false;
            }

            return Objects.equals(audioDownloadQuality, ((SetAudioDownloadQuality) other).audioDownloadQuality);
        }

        @Override
        public int hashCode() {
            // A null source id hashes as 0.
            var result = getSourceId() == null ? 0 : getSourceId().hashCode();
            // Both fields are null-safe here, so a fresh instance hashes to 31*0+0 = 0.
            result = 31 * result + (audioDownloadQuality == null ? 0 : audioDownloadQuality.hashCode());
            return result;
        }

        @Override
        public String toString() {
            // The payload is printed under the label downloadQuality, though the field is
            // audioDownloadQuality.
            return "SetAudioDownloadQuality(sourceId=" + getSourceId() + ", downloadQuality="
                    + audioDownloadQuality + ")";
        }
    }

    /**
     * Carries the buffered video TimeRange; it has the same shape as SetBufferedAudioRange, and
     * the reducer tells the two apart only by class.
     */
    public static final class SetBufferedVideoRange extends SourceAction {
        private final String sourceId;
        private final TimeRange bufferedRange;

        public SetBufferedVideoRange(String sourceId, TimeRange bufferedRange) {
            super(sourceId);
            this.sourceId = sourceId;
            this.bufferedRange = bufferedRange;
        }

        public String getSourceId() {
            return sourceId;
        }

        public TimeRange getBufferedRange() {
            return bufferedRange;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof SetBufferedVideoRange)) {
                return false;
            } else if (!Objects.equals(getSourceId(), ((SetBufferedVideoRange) other).getSourceId())) {
                return false;
            }

            return Objects.equals(bufferedRange, ((SetBufferedVideoRange) other).bufferedRange);
        }

        @Override
        public int hashCode() {
            var result = getSourceId().hashCode();
            // Throws NullPointerException for a null id or range.
            result = 31 * result + bufferedRange.hashCode();
            return result;
        }

        @Override
        public String toString() {
            return "SetBufferedVideoRange(sourceId=" + getSourceId() + ", bufferedRange=" + bufferedRange + ")";
        }
    }

    /**
     * Audio counterpart of SetBufferedVideoRange; the reducer stores its range in
     * bufferedAudioRange.
     */
    public static final class SetBufferedAudioRange extends SourceAction {
        private final String sourceId;
        private final TimeRange bufferedRange;

        public SetBufferedAudioRange(String sourceId, TimeRange bufferedRange) {
            super(sourceId);
            this.sourceId = sourceId;
            this.bufferedRange = bufferedRange;
        }

        public String getSourceId() {
            return sourceId;
        }

        public TimeRange getBufferedRange() {
            return bufferedRange;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof SetBufferedAudioRange)) {
                return false;
            } else if (!Objects.equals(getSourceId(), ((SetBufferedAudioRange) other).getSourceId())) {
                return false;
            }

            return Objects.equals(bufferedRange, ((SetBufferedAudioRange) other).bufferedRange);
        }

        @Override
        public int hashCode() {
            var result = getSourceId().hashCode();
            result = 31 * result + bufferedRange.hashCode();
            return result;
        }

        @Override
        public String toString() {
            return "SetBufferedAudioRange(sourceId=" + getSourceId() + ", bufferedRange=" + bufferedRange + ")";
        }
    }
}
