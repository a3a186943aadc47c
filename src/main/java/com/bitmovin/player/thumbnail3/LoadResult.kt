/*
 * Holds the outcome of a thumbnail load: either the raw bytes or a source warning. Both are
 * compared by value, so equal results match in equality checks and hash sets.
 */
package com.bitmovin.player.thumbnail3

import com.bitmovin.player.api.event.SourceEvent

sealed class LoadResult {
    class LoadSuccess(val data: ByteArray): LoadResult() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other?.javaClass != javaClass) {
                return false
            }

            other as LoadSuccess

            // contentEquals compares array elements, so two successes holding equal bytes are
            // equal even when the arrays are different objects.
            if (!data.contentEquals(other.data)) return false

            return true
        }

        override fun hashCode(): Int {
            return data.contentHashCode()
        }

        override fun toString(): String {
            // Prints every byte, so the string grows with the thumbnail size.
            return "Success(data=${data.contentToString()})"
        }
    }

    class LoadFailure(val warning: SourceEvent.Warning): LoadResult() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is LoadFailure) return false

            if (warning != other.warning) return false

            return true
        }

        override fun hashCode(): Int {
            return warning.hashCode()
        }

        override fun toString(): String {
            return "Failure(warning=$warning)"
        }
    }
}
