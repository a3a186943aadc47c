/*
 * Immutable pair of an integer volume level and a muted flag, compared and hashed by both fields,
 * with a copy helper that can keep chosen fields.
 */
package com.bitmovin.player.connection;

public final class Volume
{
    private final int value;
    private final boolean isMuted;
    
    public Volume(final int value, final boolean isMuted) {
        this.value = value;
        this.isMuted = isMuted;
    }
    
    public final int getValue() {
        return this.value;
    }
    
    public final boolean isMuted() {
        return this.isMuted;
    }

    // Copy with defaults: bits in mask select which values are taken from the source
    public static Volume copy$default(final Volume volume, final int value, final boolean isMuted, final int mask, final Object marker) {
        return volume.copy((mask & 1) != 0 ? volume.value : value, (mask & 2) != 0 ? volume.isMuted : isMuted);
    }
    
    public final Volume copy(final int value, final boolean isMuted) {
        return new Volume(value, isMuted);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Volume)) {
            return false;
        }
        Volume other = (Volume) o;
        if (this.value != other.value) {
            return false;
        }
        return this.isMuted == other.isMuted;
    }

    @Override
    public int hashCode() {
        // Both fields feed the hash, so equal volumes hash alike; for example, level 50 muted
        // gives 50 * 31 + 1 = 1551.
        return this.value * 31 + (this.isMuted ? 1 : 0);
    }

    @Override
    public String toString() {
        return "Volume(value=" + this.value + ", isMuted=" + this.isMuted + ')';
    }
}
