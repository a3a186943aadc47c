/*
 * Map key made of a reducer's Kotlin class and a store id that may be null. Two keys are equal
 * only when both parts match, with two null ids counting as equal.
 */
package com.bitmovin.player.state;

import java.util.Objects;

import kotlin.reflect.KClass;

final class StoreRegistration {

    private final KClass<? extends Reducer<?>> stateClass;
    private final String storeId;

    public StoreRegistration(KClass<? extends Reducer<?>> stateClass, String storeId) {
        this.stateClass = stateClass;
        this.storeId = storeId;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof StoreRegistration)) {
            return false;
        }
        StoreRegistration that = (StoreRegistration) other;
        if (!Objects.equals(this.stateClass, that.stateClass)) {
            return false;
        }
        if (!Objects.equals(this.storeId, that.storeId)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // A null id hashes as 0, which agrees with equals, where two null ids match through
        // Objects.equals.
        return (this.stateClass.hashCode() * 31) + (this.storeId == null ? 0 : this.storeId.hashCode());
    }

    @Override
    public String toString() {
        return "StoreRegistration(stateClass=" + this.stateClass + ", storeId=" + this.storeId + ")";
    }
}
