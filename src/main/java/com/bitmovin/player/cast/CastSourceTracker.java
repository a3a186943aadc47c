/*
 * Follows which media item the cast receiver is playing and turns item id changes into source
 * transitions. setMediaClient reads the current item id from the client's media status and stores
 * it through an ItemIdObserver delegate. That delegate's hook either reports the mapped source to
 * the CastEventListener at once or, when the mapper is not connected, leaves a pending flag. The
 * mapper's change listener calls onMappingChanged, which flushes that pending update once the
 * mapper is connected.
 */
package com.bitmovin.player.cast;

import com.bitmovin.player.source2.ManagedSource;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

import javax.inject.Inject;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

public final class CastSourceTracker implements CastMediaClientHandler {
    /**
     * Property metadata passed to the delegate on every get and set; index 0 is currentItemId.
     */
    @SuppressWarnings("unchecked")
    static final KProperty<Object>[] delegatedProperties = new KProperty[]{Reflection.mutableProperty1(new MutablePropertyReference1Impl(CastSourceTracker.class, "currentItemId", "getCurrentItemId()Ljava/lang/Integer;", 0))};

    // Set when the item id changed while the mapping was not ready yet
    private boolean pendingSourceUpdate;

    private final CastPlaybackHandler castSourcesMapper;

    private final CastEventListener castSourcesManager;

    private final ReadWriteProperty<Object, Integer> currentItemIdDelegate;

    @Inject
    public CastSourceTracker(CastPlaybackHandler castSourcesMapper, CastEventListener castSourcesManager) {
        Intrinsics.checkNotNullParameter(castSourcesMapper, "castSourcesMapper");
        Intrinsics.checkNotNullParameter(castSourcesManager, "castSourcesManager");
        this.castSourcesMapper = castSourcesMapper;
        this.castSourcesManager = castSourcesManager;
        // The observer starts at null. It receives this tracker so its hook can read the mapper
        // and write the pending flag through the static accessors below.
        this.currentItemIdDelegate = new ItemIdObserver(null, null, this);
        castSourcesMapper.setChangeListener(new MappingChangedCallback(this));
    }

    public static final CastEventListener access$getCastSourcesManager$p(CastSourceTracker tracker) {
        return tracker.castSourcesManager;
    }

    public static final CastPlaybackHandler access$getCastSourcesMapper$p(CastSourceTracker tracker) {
        return tracker.castSourcesMapper;
    }

    public static final void access$setPendingSourceUpdate$p(CastSourceTracker tracker, boolean pendingSourceUpdate) {
        tracker.pendingSourceUpdate = pendingSourceUpdate;
    }

    public final void onMappingChanged() {
        if (this.castSourcesMapper.isConnected() && this.pendingSourceUpdate) {
            this.pendingSourceUpdate = false;
            this.castSourcesManager.onCastEvent(getCurrentSource());
        }
    }

    private final Integer getCurrentItemId() {
        return (Integer) this.currentItemIdDelegate.getValue(this, delegatedProperties[0]);
    }

    private final void setCurrentItemId(Integer itemId) {
        this.currentItemIdDelegate.setValue(this, delegatedProperties[0], itemId);
    }

    @Override
    public void reset() {
        // The flag is cleared before the id is set, because setting the id runs afterChange, which
        // may set it again. With the mapper disconnected it ends true; if connected with a
        // non-null previous id, a transition to getCastTrack(-1) is reported.
        this.pendingSourceUpdate = false;
        setCurrentItemId(null);
    }

    public ManagedSource getCurrentSource() {
        CastPlaybackHandler castPlaybackHandler = this.castSourcesMapper;
        Integer itemId = getCurrentItemId();
        if (itemId == null) {
            // A null id reaches the mapper as -1, the same value the observer uses.
            itemId = -1;
        }
        return castPlaybackHandler.getCastTrack(itemId.intValue());
    }

    @Override
    public void setMediaClient(RemoteMediaClient remoteMediaClient) {
        MediaStatus mediaStatus;
        // The id stays null when the client or its status is null, and that is handled like any
        // other change.
        Integer itemId = null;
        if (remoteMediaClient != null && (mediaStatus = remoteMediaClient.getMediaStatus()) != null) {
            itemId = Integer.valueOf(mediaStatus.getCurrentItemId());
        }
        setCurrentItemId(itemId);
    }
}
