/*
 * Decides whether a requested action may be applied to an option entry in its current state. Only
 * two kinds of pairing are rejected: Download when the entry is Downloaded or Downloading, and
 * Delete when it is NotDownloaded or Deleting. Every other pairing passes with no effect,
 * including any state outside these four. validateAction is the public entry point and only
 * delegates.
 */
package com.bitmovin.player.offline2;

import com.bitmovin.player.api.deficiency.exception.IllegalOperationException;
import com.bitmovin.player.api.offline.options.OfflineOptionEntryAction;
import com.bitmovin.player.api.offline.options.OfflineOptionEntryState;

public final class OfflineOptionValidator {

    // Throws if the action conflicts with the entry's current state.
    private static final void checkStateAction(OfflineOptionEntryState offlineOptionEntryState, OfflineOptionEntryAction offlineOptionEntryAction) throws IllegalOperationException {
        switch (offlineOptionEntryState) {
            case Downloaded:
                // Example: Downloaded with Delete passes, while Downloaded with Download throws.
                if (offlineOptionEntryAction == OfflineOptionEntryAction.Download) {
                    throw new IllegalOperationException("It is not possible to download an already downloaded asset");
                }
                break;
            case Downloading:
                if (offlineOptionEntryAction == OfflineOptionEntryAction.Download) {
                    throw new IllegalOperationException("It is not possible to download an asset that is already being downloaded");
                }
                break;
            case NotDownloaded:
                // From NotDownloaded only Delete is refused, and Download passes.
                if (offlineOptionEntryAction == OfflineOptionEntryAction.Delete) {
                    throw new IllegalOperationException("It is not possible to delete an asset that is not downloaded");
                }
                break;
            case Deleting:
                // From Deleting only a second Delete is refused, so Download passes this check.
                if (offlineOptionEntryAction == OfflineOptionEntryAction.Delete) {
                    throw new IllegalOperationException("It is not possible to delete an asset that is already being deleted");
                }
                break;
            default:
                break;
        }
    }

    public static final void validateAction(OfflineOptionEntryState offlineOptionEntryState, OfflineOptionEntryAction offlineOptionEntryAction) throws IllegalOperationException {
        checkStateAction(offlineOptionEntryState, offlineOptionEntryAction);
    }
}
