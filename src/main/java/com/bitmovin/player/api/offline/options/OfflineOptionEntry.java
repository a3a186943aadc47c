/*
 * Common interface of all option entries: description getters, the current state, and a settable
 * action. setAction declares IllegalOperationException, so callers must handle a refused action.
 */
package com.bitmovin.player.api.offline.options;

import com.bitmovin.player.api.deficiency.exception.IllegalOperationException;

/**
 * One downloadable track or rendition of offline content, its state and the action to take on it.
 */
public interface OfflineOptionEntry {
    String getId();

    int getBitrate();

    String getMimeType();

    String getCodecs();

    String getLanguage();

    OfflineOptionEntryState getState();

    OfflineOptionEntryAction getAction();

    void setAction(OfflineOptionEntryAction action) throws IllegalOperationException;
}
