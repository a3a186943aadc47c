/*
 * Tracks the VR viewing direction and reports its changes as player events. Callers move or
 * replace the direction, and update is called once a frame. It emits a pair of events only when
 * the set interval has passed and the direction has moved at least the threshold on some axis
 * since the last report. Nothing is reported until a source provider is set. The provider and
 * enable setters only store their values.
 */
package com.bitmovin.player.orientation;

import com.bitmovin.player.api.event.PlayerEvent;
import com.bitmovin.player.api.vr.orientation.OrientationProvider;
import com.bitmovin.player.api.vr.orientation.Vector3;
import com.bitmovin.player.api.vr.orientation.ViewingDirection;
import com.bitmovin.player.events.PlayerEventDispatcher;
import com.bitmovin.player.source2.SourceCollection;

import javax.inject.Inject;

/**
 * Keeps the VR viewing direction and where it comes from (gyroscope, touch), and on each renderer
 * tick reports a change once it exceeds the threshold (degrees) and the interval (seconds) since
 * the last report has passed.
 */
public class OrientationHandler {
    private final PlayerEventDispatcher eventEmitter;
    private SourceCollection sourceProvider;
    private OrientationProvider gyroscopicOrientationProvider;
    private OrientationProvider touchOrientationProvider;
    private boolean gyroscopeEnabled;
    private boolean touchControlEnabled;
    private ViewingDirection viewingDirection = new ViewingDirection(0.0, 0.0, 0.0);
    /**
     * Starts as the same object as viewingDirection, so the first report needs a move of at least
     * the threshold from (0, 0, 0).
     */
    private ViewingDirection lastReported = viewingDirection;
    /**
     * Seconds between reports; update compares it against nanoseconds by multiplying by 1e9, so
     * 0.25 means 250,000,000 ns.
     */
    private double viewingDirectionChangeEventInterval = 0.25;
    private double viewingDirectionChangeThreshold = 5.0;
    /**
     * NaN until the first report, so that report is not held back by the interval.
     */
    private double lastReportNanos = Double.NaN;

    @Inject
    public OrientationHandler(PlayerEventDispatcher eventEmitter) {
        this.eventEmitter = eventEmitter;
    }

    public void setSourceProvider(SourceCollection sourceProvider) {
        this.sourceProvider = sourceProvider;
    }

    public OrientationProvider getGyroscopicOrientationProvider() {
        return gyroscopicOrientationProvider;
    }

    public void setGyroscopicOrientationProvider(OrientationProvider provider) {
        this.gyroscopicOrientationProvider = provider;
    }

    public OrientationProvider getTouchOrientationProvider() {
        return touchOrientationProvider;
    }

    public void setTouchOrientationProvider(OrientationProvider provider) {
        this.touchOrientationProvider = provider;
    }

    public boolean isGyroscopeEnabled() {
        return gyroscopeEnabled;
    }

    public void enableGyroscope() {
        gyroscopeEnabled = true;
    }

    public void disableGyroscope() {
        gyroscopeEnabled = false;
    }

    public boolean isTouchControlEnabled() {
        return touchControlEnabled;
    }

    public void enableTouchControl() {
        touchControlEnabled = true;
    }

    public void disableTouchControl() {
        touchControlEnabled = false;
    }

    public ViewingDirection getViewingDirection() {
        return viewingDirection;
    }

    public void setViewingDirection(ViewingDirection viewingDirection) {
        this.viewingDirection = viewingDirection;
    }

    /** Turns the view by the given amounts: x is yaw, y pitch and z roll, in degrees. */
    public void moveViewingDirection(Vector3 direction) {
        ViewingDirection d = viewingDirection;
        // Each axis is summed as is, with no wrapping, so yaw 350 moved by 20 becomes 370.
        viewingDirection = new ViewingDirection(d.getYaw() + direction.getX(), d.getPitch() + direction.getY(),
                d.getRoll() + direction.getZ());
    }

    public double getViewingDirectionChangeEventInterval() {
        return viewingDirectionChangeEventInterval;
    }

    public void setViewingDirectionChangeEventInterval(double interval) {
        this.viewingDirectionChangeEventInterval = interval;
    }

    public double getViewingDirectionChangeThreshold() {
        return viewingDirectionChangeThreshold;
    }

    public void setViewingDirectionChangeThreshold(double threshold) {
        this.viewingDirectionChangeThreshold = threshold;
    }

    /** Called once a frame with the renderer's timestamp in nanoseconds. */
    public void update(double timestampNanos) {
        if (sourceProvider == null) {
            return;
        }
        // Example: a report at 1,000,000,000 ns means a frame at 1,200,000,000 ns returns here,
        // since 200,000,000 is below 250,000,000.
        if (!Double.isNaN(lastReportNanos)
                && timestampNanos - lastReportNanos < viewingDirectionChangeEventInterval * 1e9) {
            return;
        }
        ViewingDirection current = viewingDirection;
        // Takes the largest change of the three axes. A yaw change of 3 and a pitch change of 6
        // give 6, which meets the default threshold of 5.
        double moved = Math.max(Math.abs(current.getYaw() - lastReported.getYaw()),
                Math.max(Math.abs(current.getPitch() - lastReported.getPitch()),
                        Math.abs(current.getRoll() - lastReported.getRoll())));
        // The time of the last report is not updated here, so the next frame checks the direction
        // again.
        if (moved < viewingDirectionChangeThreshold) {
            return;
        }
        // VrViewingDirectionChange is emitted before lastReported and lastReportNanos are updated,
        // and VrViewingDirectionChanged after them. Both events carry the same direction.
        eventEmitter.emit(new PlayerEvent.VrViewingDirectionChange(current));
        lastReported = current;
        lastReportNanos = timestampNanos;
        eventEmitter.emit(new PlayerEvent.VrViewingDirectionChanged(current));
    }
}
