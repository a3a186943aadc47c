/*
 * Converts resource identifier callbacks to and from a Parcel through one shared instance. write
 * stores the callback as a Parcelable, or null when it is not one. create reads the value back and
 * turns anything that is not a callback into null.
 */
package com.bitmovin.player.config;

import android.os.Parcel;
import android.os.Parcelable;

import com.bitmovin.player.api.offline.ResourceIdentifierCallback;

import kotlinx.parcelize.Parceler;

/**
 * Parcels a resource identifier callback when it is parcelable; any other callback travels as
 * null.
 */
public final class ResourceIdentifierCallbackParceler implements Parceler<ResourceIdentifierCallback> {
    /**
     * The constructor is private, so this is the only instance.
     */
    public static final ResourceIdentifierCallbackParceler INSTANCE = new ResourceIdentifierCallbackParceler();

    private ResourceIdentifierCallbackParceler() {
    }

    @Override
    public ResourceIdentifierCallback[] newArray(int size) {
        return new ResourceIdentifierCallback[size];
    }

    @Override
    public ResourceIdentifierCallback create(Parcel parcel) {
        // Reads with this class's class loader, so classes packaged alongside it can be rebuilt.
        Parcelable value = parcel.readParcelable(ResourceIdentifierCallbackParceler.class.getClassLoader());
        return value instanceof ResourceIdentifierCallback ? (ResourceIdentifierCallback) value : null;
    }

    @Override
    public void write(ResourceIdentifierCallback callback, Parcel parcel, int flags) {
        parcel.writeParcelable(callback instanceof Parcelable ? (Parcelable) callback : null, flags);
    }
}
