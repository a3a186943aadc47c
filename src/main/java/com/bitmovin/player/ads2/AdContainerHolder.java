/*
 * Keeps the ad container ViewGroup in a Kotlin observable delegate and reports each replacement to
 * an optional callback with the old and the new group. afterChange reads onChangeCallback when a
 * change happens, so a callback set after construction still sees later changes. The value passed
 * to the constructor fires no callback. Every setViewGroup call fires one, including a call that
 * passes the group already held.
 */
package com.bitmovin.player.ads2;

import android.view.ViewGroup;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.Delegates;
import kotlin.properties.ObservableProperty;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

public final class AdContainerHolder {
    /**
     * The property handle the delegate needs for getValue and setValue. Index 0 is the viewGroup
     * property, and both accessors below use it.
     */
    static final KProperty[] delegatedProperties = {Reflection.mutableProperty1(new MutablePropertyReference1Impl(AdContainerHolder.class, "viewGroup", "getViewGroup()Landroid/view/ViewGroup;", 0))};
    private final ReadWriteProperty viewGroupDelegate;
    private Function2<? super ViewGroup, ? super ViewGroup, Unit> onChangeCallback;

    public AdContainerHolder(ViewGroup viewGroup) {
        Delegates delegates = Delegates.INSTANCE;
        ReadWriteProperty<Object, ViewGroup> vG = new ObservableProperty<ViewGroup>(viewGroup) {
            protected void afterChange(KProperty<?> property, ViewGroup viewGroup, ViewGroup viewGroup2) {
                Intrinsics.checkNotNullParameter(property, "property");
                Function2<ViewGroup, ViewGroup, Unit> onChangeCallback = AdContainerHolder.this.getOnChangeCallback();
                // With no callback registered, the change still takes effect but nobody is told
                // about it.
                if (null != onChangeCallback)
                    onChangeCallback.invoke(viewGroup, viewGroup2);
            }
        };
        this.viewGroupDelegate = vG;
    }

    public final Function2<ViewGroup, ViewGroup, Unit> getOnChangeCallback() {
        return (Function2<ViewGroup, ViewGroup, Unit>) this.onChangeCallback;
    }

    public final void setOnChangeCallback(Function2<? super ViewGroup, ? super ViewGroup, Unit> oNChangeCallback) {
        this.onChangeCallback = oNChangeCallback;
    }

    public final ViewGroup getViewGroup() {
        return (ViewGroup) this.viewGroupDelegate
                .getValue(this, delegatedProperties[0]);
    }

    public final void setViewGroup(ViewGroup viewGroup) {
        // Goes through the delegate, so afterChange runs after the new value is stored.
        this.viewGroupDelegate.setValue(this, delegatedProperties[0], viewGroup);
    }
}
