/*
 * Holds the current VrRenderer in an observable delegate and reports each replacement to an
 * optional listener as (old, new). setRenderer writes through the delegate, whose afterChange hook
 * reads the listener at that moment and invokes it if one is set. The renderer given to the
 * constructor is only the initial value and triggers no callback. Setting the same renderer again
 * still notifies, since afterChange runs on every write.
 */
package com.bitmovin.player.vr;

import com.bitmovin.player.api.vr.VrRenderer;

import javax.inject.Inject;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.Delegates;
import kotlin.properties.ObservableProperty;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

public final class ObservableRenderer {
    private Function2<? super VrRenderer, ? super VrRenderer, Unit> rendererChangeListener;
    private final ReadWriteProperty rendererDelegate;

     /**
      * Property metadata passed to the delegate's getValue and setValue; index 0 describes
      * renderer.
      */
     static final KProperty<Object>[] propertyDelegates
            = new KProperty[]{Reflection.mutableProperty1(new MutablePropertyReference1Impl((Class<?>)ObservableRenderer.class, "renderer", "getRenderer()Lcom/bitmovin/player/api/vr/VrRenderer;", 0))};

    @Inject
    public ObservableRenderer(VrRenderer renderer) {
        super();
        Delegates delegates = Delegates.INSTANCE;

        ObservableProperty observable = new ObservableProperty(renderer){


            protected void afterChange(KProperty property, Object oldValue, Object newValue) {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(property, "property");
                VrRenderer newRenderer = (VrRenderer) newValue;
                VrRenderer oldRenderer = (VrRenderer) oldValue;

                // The listener is read at change time, so one registered later still sees
                // subsequent changes, and null simply skips notification.
                Function2 listener = getRendererChangeListener();
                if (listener != null) {
                    listener.invoke(oldRenderer, newRenderer);
                }
            }
        };
        rendererDelegate = observable;
    }

    public final Function2<VrRenderer, VrRenderer, Unit> getRendererChangeListener() {
        return (Function2<VrRenderer, VrRenderer, Unit>) rendererChangeListener;
    }

    public final VrRenderer getRenderer() {
        // Reads through the delegate, so it returns the last value set, or the constructor's
        // renderer if none was set.
        return (VrRenderer)this.rendererDelegate.getValue(this, propertyDelegates[0]);
    }

    public final void setRendererChangeListener(Function2<? super VrRenderer, ? super VrRenderer, Unit> listener) {
        rendererChangeListener = listener;
    }

    public final void setRenderer( VrRenderer renderer) {
        rendererDelegate.setValue(this, propertyDelegates[0], renderer);
    }
}
