/*
 * A single method, dispose, ends the translation.
 */
package com.bitmovin.player.daterange

/**
 * Turns a source's HLS date ranges into scheduled metadata for as long as the source lives.
 */
interface DateRangeMetadataTranslator {
    fun dispose()
}
