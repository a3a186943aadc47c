/*
 * Disposable emitter of private cast events that can load a Source on the receiver and send
 * messages with optional data arguments.
 */
package com.bitmovin.player.cast;

import com.bitmovin.player.api.source.Source;
import com.bitmovin.player.event.PrivateCastEvent;
import com.bitmovin.player.events.TypedEventEmitter;
import com.bitmovin.player.source2.Disposable;

public interface CastMessagingService extends Disposable, TypedEventEmitter<PrivateCastEvent> {

  void loadSource(Source source, double hashCode);

  void sendMessage(String message, Object... data);
}
