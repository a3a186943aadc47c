/*
 * Closed result type for extracting date ranges from a whole playlist: either a success carrying
 * the metadata list or a failure carrying a reason string. The private constructor means only the
 * two nested classes can extend it, so callers branch with instanceof on exactly two cases. Both
 * cases are value objects whose equality and hash code depend only on their single field.
 */
package com.bitmovin.player.daterange;

import com.bitmovin.player.api.metadata.daterange.DateRangeMetadata;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public abstract class DateRangeListResult {
    private DateRangeListResult() {
    }

    public static final class ListFailure extends DateRangeListResult {
        private final String reason;

        public ListFailure(String reason) {
            super();
            // Null reasons are rejected here, which lets hashCode and toString use the field
            // without a null check.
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
            if (!(o instanceof ListFailure)) {
                return false;
            }
            ListFailure other = (ListFailure) o;
            return Intrinsics.areEqual(this.reason, other.reason);
        }

        @Override
        public int hashCode() {
            return this.reason.hashCode();
        }

        @Override
        public String toString() {
            // Uses the label Failure rather than the class name, the same text that
            // DateRangeResult.ResultFailure prints.
            return "Failure(reason=" + this.reason + ")";
        }
    }

    public static final class ListSuccess extends DateRangeListResult {
        private final List<DateRangeMetadata> result;

        public ListSuccess(List<DateRangeMetadata> result) {
            super();
            // Null lists are rejected, but an empty list is allowed; an empty list is what a
            // playlist with no date-range tags can produce.
            Intrinsics.checkNotNullParameter(result, "result");
            this.result = result;
        }

        public final List<DateRangeMetadata> getResult() {
            return this.result;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof ListSuccess)) {
                return false;
            }
            ListSuccess other = (ListSuccess) o;
            // Compares the lists with List.equals, so two successes with equal elements in the
            // same order are equal.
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
