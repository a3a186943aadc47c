/*
 * Writes a parcelable into a pooled Parcel and returns the parcel's bytes, giving the parcel back
 * to the pool whether or not writing succeeds.
 */
package com.bitmovin.player.util;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Turns a parcelable into the bytes of its parcel.
 */
public final class ParcelUtil {
    private ParcelUtil() {
    }

    /**
     * Passes 0 as the write flags, so no flag such as PARCELABLE_WRITE_RETURN_VALUE is set.
     */
    public static byte[] marshall(Parcelable parcelable) {
        Parcel parcel = Parcel.obtain();
        try {
            parcelable.writeToParcel(parcel, 0);
            return parcel.marshall();
        } finally {
            // Runs in finally, so a writeToParcel that throws still returns the parcel to the
            // pool.
            parcel.recycle();
        }
    }
}
