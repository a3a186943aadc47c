/*
 * Implements the public VR API mostly by forwarding to one OrientationHandler through bound
 * property references. The providers, viewing direction, change interval and change threshold are
 * read and written on the handler, and the gyroscope and touch toggles call its enable and disable
 * methods. Renderers go to the ObservableRenderer holder. Stereo mode is kept here as an
 * observable value whose real changes emit VrStereoChanged through the dispatcher.
 */
package com.bitmovin.player.vr;

import com.bitmovin.player.api.event.PlayerEvent;
import com.bitmovin.player.api.vr.VrApi;
import com.bitmovin.player.api.vr.VrRenderer;
import com.bitmovin.player.api.vr.orientation.OrientationProvider;
import com.bitmovin.player.api.vr.orientation.Vector3;
import com.bitmovin.player.api.vr.orientation.ViewingDirection;
import com.bitmovin.player.events.PlayerEventDispatcher;
import com.bitmovin.player.orientation.OrientationHandler;

import javax.inject.Inject;

import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.Delegates;
import kotlin.properties.ObservableProperty;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KMutableProperty0;
import kotlin.reflect.KProperty;

public final class VrApiImpl implements VrApi {
    /**
     * Metadata for the isStereo property; the stereo delegate's getValue and setValue take it as
     * their property argument, and index 0 is that single entry.
     */
    static final KProperty[] delegatedProperties = {Reflection.mutableProperty1(new MutablePropertyReference1Impl(VrApiImpl.class, "isStereo", "isStereo()Z", 0))};

    private final PlayerEventDispatcher eventEmitter;
    private final OrientationHandler orientationHandler;
    private final ObservableRenderer vrRendererHolder;

    /**
     * Each property reference is bound to the handler passed to the constructor, so every read and
     * write reaches that same handler.
     */
    private final KMutableProperty0 gyroscopicProviderProperty;
    private final KMutableProperty0 touchProviderProperty;

    /**
     * Stereo starts false and lives only in this object; the orientation handler never sees it.
     */
    private final ReadWriteProperty stereoProperty;
    private final KMutableProperty0 viewingDirectionProperty;
    private final KMutableProperty0 changeIntervalProperty;
    private final KMutableProperty0 changeThresholdProperty;

    @Inject
    public VrApiImpl(PlayerEventDispatcher eventEmitter,
                     OrientationHandler orientationHandler,
                     ObservableRenderer vrRendererHolder) {
        this.eventEmitter = eventEmitter;
        this.orientationHandler = orientationHandler;
        this.vrRendererHolder = vrRendererHolder;
        this.gyroscopicProviderProperty = new GyroscopicProviderProperty(orientationHandler);
        this.touchProviderProperty = new TouchProviderProperty(orientationHandler);
        Delegates delegates = Delegates.INSTANCE;
        boolean initialStereo = false;
        // afterChange runs after every setValue, and the comparison filters repeats. For example,
        // setStereo(true) on the initial false emits VrStereoChanged(true), and a second
        // setStereo(true) emits nothing.
        this.stereoProperty = new ObservableProperty<Boolean>(initialStereo) {
            @Override
            protected void afterChange(KProperty<?> property, Boolean oldValue, Boolean newValue) {
                boolean bool2 = newValue.booleanValue();
                boolean bool1 = oldValue.booleanValue();
                if (bool1 != bool2) {
                    getEventEmitter(VrApiImpl.this).emit(new PlayerEvent.VrStereoChanged(bool2));
                }
            }
        };
        this.viewingDirectionProperty = new ViewingDirectionProperty(orientationHandler);
        this.changeThresholdProperty = new ChangeThresholdProperty(orientationHandler);
        this.changeIntervalProperty = new ChangeIntervalProperty(orientationHandler);
    }

    /**
     * Static accessor the anonymous stereo delegate uses to reach the enclosing instance's
     * dispatcher.
     */
    public static final PlayerEventDispatcher getEventEmitter(VrApiImpl vrApi) {
        return vrApi.eventEmitter;
    }

    @Override
    public OrientationProvider getGyroscopicOrientationProvider() {
        return (OrientationProvider) gyroscopicProviderProperty.get();
    }

    @Override
    public OrientationProvider getTouchOrientationProvider() {
        return (OrientationProvider) touchProviderProperty.get();
    }

    @Override
    public ViewingDirection getViewingDirection() {
        return (ViewingDirection) viewingDirectionProperty.get();
    }

    @Override
    public double getViewingDirectionChangeEventInterval() {
        // The property reference returns a boxed value; going through Number unboxes it to double
        // whatever numeric type comes back.
        return ((Number) changeIntervalProperty.get()).doubleValue();
    }

    @Override
    public double getViewingDirectionChangeThreshold() {
        return ((Number) changeThresholdProperty.get()).doubleValue();
    }

    @Override
    public boolean isGyroscopeEnabled() {
        return orientationHandler.isGyroscopeEnabled();
    }

    @Override
    public boolean isStereo() {
        // Reads from the delegate, not from the handler, so the value is whatever setStereo last
        // stored, or false initially.
        return ((Boolean) stereoProperty.getValue(this, delegatedProperties[0]))
                .booleanValue();
    }

    @Override
    public boolean isTouchControlEnabled() {
        return orientationHandler.isTouchControlEnabled();
    }

    @Override
    public void moveViewingDirection(Vector3 direction) {
        orientationHandler.moveViewingDirection(direction);
    }

    /**
     * Nothing is stored here, so isGyroscopeEnabled reflects whatever the handler reports after
     * these calls.
     */
    @Override
    public void setGyroscopeEnabled(boolean enabled) {
        if (enabled)
            orientationHandler.enableGyroscope();
        else
            orientationHandler.disableGyroscope();
    }

    @Override
    public void setGyroscopicOrientationProvider(OrientationProvider provider) {
        gyroscopicProviderProperty.set(provider);
    }

    @Override
    public void setStereo(boolean stereo) {
        // Auto-boxed to Boolean for the delegate, which then decides in afterChange whether an
        // event fires.
        stereoProperty.setValue(this, delegatedProperties[0], stereo);
    }

    @Override
    public void setTouchControlEnabled(boolean enabled) {
        if (enabled)
            orientationHandler.enableTouchControl();
        else
            orientationHandler.disableTouchControl();
    }

    @Override
    public void setTouchOrientationProvider(OrientationProvider provider) {
        touchProviderProperty.set(provider);
    }

    @Override
    public void setViewingDirection(ViewingDirection viewingDirection) {
        viewingDirectionProperty.set(viewingDirection);
    }

    @Override
    public void setViewingDirectionChangeEventInterval(double interval) {
        // Boxed because the property reference's set takes Object; ChangeIntervalProperty unboxes
        // it again through Number.
        changeIntervalProperty.set(Double.valueOf(interval));
    }

    @Override
    public void setViewingDirectionChangeThreshold(double threshold) {
        changeThresholdProperty.set(Double.valueOf(threshold));
    }

    @Override
    public void setVrRenderer(VrRenderer renderer) {
        // A null renderer is ignored and the holder keeps its current renderer, so this method
        // cannot clear it.
        if (renderer != null)
            vrRendererHolder.setRenderer(renderer);
    }

}
