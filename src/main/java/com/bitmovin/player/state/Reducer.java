/*
 * Base for state reducers, keeping the source id passed in; PlayerStateReducer passes null.
 */
package com.bitmovin.player.state;

public abstract class Reducer<T extends StateAction> {
    private final String sourceId;

    protected Reducer(String sourceId) {
        this.sourceId = sourceId;
    }

    public final String getSourceId() {
        return sourceId;
    }
}
