package com.bitmovin.player.events;

public interface PlayerEventSink extends PlayerEventEmitter {
}
