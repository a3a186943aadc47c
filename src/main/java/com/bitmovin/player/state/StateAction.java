/*
 * Base type for actions sent to a state store, each carrying a list of child actions.
 */
package com.bitmovin.player.state;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class StateAction {

    private final List<StateAction> children;

    // Constructor used by subclasses; the marker argument is ignored
    public StateAction(DefaultConstructorMarker marker) {
        this();
    }

    private StateAction() {
        // The list is empty, so dispatch visits no children unless a subclass overrides
        // getChildren.
        this.children = CollectionsKt.emptyList();
    }

    public List<StateAction> getChildren() {
        return this.children;
    }
}
