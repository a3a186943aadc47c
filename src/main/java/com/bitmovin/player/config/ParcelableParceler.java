/*
 * One shared Parceler that writes a Parcelable value into a Parcel and reads it back. A value that
 * is not Parcelable is written as null.
 */
package com.bitmovin.player.config;

import android.os.Parcel;
import android.os.Parcelable;

import kotlinx.parcelize.Parceler;

public final class ParcelableParceler implements Parceler<Object> {
    public static final ParcelableParceler INSTANCE = new ParcelableParceler();

    private ParcelableParceler() {
    }

    @Override
    public Object[] newArray(int size) {
        return Parceler.DefaultImpls.newArray(this, size);
    }

    @Override
    public Object create(Parcel parcel) {
        // The stored Parcelable type is resolved with this class's class loader on read.
        return parcel.readParcelable(ParcelableParceler.class.getClassLoader());
    }

    @Override
    public void write(Object t, Parcel parcel, int flags) {
        parcel.writeParcelable(t instanceof Parcelable ? (Parcelable) t : null, flags);
    }
}
