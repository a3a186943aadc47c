/*
 * Closed result type for parsing one date-range tag: a success with one DateRangeMetadata, or a
 * failure with a reason. HlsDateRangeTagParser returns it, and HlsDateRangeParser branches on the
 * two cases with instanceof, failing the whole playlist on the first failure. The private
 * constructor limits subclasses to these two, and each is a value object compared by its single
 * field.
 */
package com.bitmovin.player.daterange;

import com.bitmovin.player.api.metadata.daterange.DateRangeMetadata;

import kotlin.jvm.internal.Intrinsics;

public abstract class DateRangeResult {
    private DateRangeResult() {
    }

    public static final class ResultFailure extends DateRangeResult {
        private final String reason;

        public ResultFailure(String reason) {
            super();
            // Rejecting null here lets hashCode and toString read the field directly.
            Intrinsics.checkNotNullParameter(reason, "reason");
            this.reason = reason;
        }

        public final String getReason() {
            return this.reason;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof ResultFailure)) {
                return false;
            }
            ResultFailure other = (ResultFailure) o;
            return Intrinsics.areEqual(this.reason, other.reason);
        }

        @Override
        public int hashCode() {
            return this.reason.hashCode();
        }

        @Override
        public String toString() {
            return "Failure(reason=" + this.reason + ")";
        }
    }

    public static final class ResultSuccess extends DateRangeResult {
        private final DateRangeMetadata result;

        public ResultSuccess(DateRangeMetadata result) {
            super();
            // A success always holds a non-null metadata object; null is rejected before the field
            // is set.
            Intrinsics.checkNotNullParameter(result, "result");
            this.result = result;
        }

        public final DateRangeMetadata getResult() {
            return this.result;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof ResultSuccess)) {
                return false;
            }
            ResultSuccess other = (ResultSuccess) o;
            // Delegates to DateRangeMetadata.equals, so how two successes compare depends on that
            // class.
            return Intrinsics.areEqual(this.result, other.result);
        }

        @Override
        public int hashCode() {
            return this.result.hashCode();
        }

        @Override
        public String toString() {
            return "Success(result=" + this.result + ")";
        }
    }
}
