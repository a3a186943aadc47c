/*
 * Contract for reporting the buffer level of one media type, for either the forward or the
 * backward buffer.
 */
package com.bitmovin.player.buffer;

import com.bitmovin.player.api.buffer.BufferLevel;
import com.bitmovin.player.api.buffer.BufferType;
import com.bitmovin.player.api.media.MediaType;

public interface BufferLevelProvider {
    BufferLevel getLevel(BufferType bufferType, MediaType mediaType);
}
