package com.bitmovin.player.api.event;

/**
 * Marks an emitter that also takes listener objects (EventListener) with a Class, the forms that
 * EventEmitter declares beside the function forms.
 */
public interface JavaEventEmitter {
}
