/*
 * Builds a service container from the Android implementations, an inline reporter, a fixed rate
 * and a thread-per-task factory, then reads device details and app state through it under
 * Robolectric. The same state probe is asked twice. The first time it uses the process list the
 * environment gives, where the test process counts as foreground. The second time the shadow
 * ActivityManager reports this pid as cached, and the probe must then report the app in the
 * background. The second answer differs from the first only because the process list changed.
 */
package com.conviva;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;
import com.conviva.android.AndroidDeviceInfo;
import com.conviva.android.AndroidDeviceStateProbe;
import com.conviva.android.AndroidLogger;
import com.conviva.android.UrlHttpSender;
import com.conviva.api.services.DeviceInfo;
import com.conviva.api.services.DeviceStateProbe;
import com.conviva.api.services.ReadinessCheck;
import com.conviva.api.services.Reporter;
import com.conviva.api.services.ResultCallback;
import com.conviva.api.services.ServiceContainer;
import java.util.Collections;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** README's example of the analytics part: a service container from its android classes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // a library: no app needed
public class ConvivaExampleTest {
    @Test
    public void readmeExampleReadsDeviceInfoAndState() {
        Context context = RuntimeEnvironment.getApplication();
        // README example, from here
        Reporter reporter = new Reporter() {
            // Both send overloads report success at once and echo the metadata back, so nothing
            // leaves the test process and callbacks run on the calling thread.
            @Override public void send(String apiKey, String customerKey, String metadata, ResultCallback cb) { cb.onResult(true, metadata); }
            @Override public void send(String apiKey, String metadata, ResultCallback cb) { cb.onResult(true, metadata); }
        };
        // The constructor takes its arguments in this order: rate provider, task factory, HTTP
        // sender, reporter, device info, logger, state probe.
        ServiceContainer services = new ServiceContainer(
                () -> 1.0,                                          // RateProvider: the caller's playback rate
                (runnable, timeoutMs, name) -> {                    // TaskFactory: one thread a task
                    Thread thread = new Thread(runnable, name);
                    thread.start();
                    // The readiness check reads true only once the started thread has run to its
                    // end, so a task still running reads as not ready.
                    return (ReadinessCheck) () -> !thread.isAlive();
                },
                new UrlHttpSender(), reporter,
                new AndroidDeviceInfo(context), new AndroidLogger(), new AndroidDeviceStateProbe(context));
        DeviceInfo device = services.getDeviceInfo();
        Map<String, Object> screen = device.getScreenInfo();        // width, height, scale factor
        DeviceStateProbe state = services.getDeviceStateProbe();
        boolean background = state.isAppInBackground();
        // to here
        assertTrue(services.isReady());
        assertEquals(Build.MODEL, device.getModel());
        assertTrue((Integer) screen.get("deviceScreenWidth") > 0);
        assertFalse("a foreground process is not in the background", background);

        // A single process entry for this pid with IMPORTANCE_CACHED replaces the whole shadow
        // process list, and that is the state the probe reads as background.
        ActivityManager.RunningAppProcessInfo cached = new ActivityManager.RunningAppProcessInfo();
        cached.pid = Process.myPid();
        cached.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf(context.getSystemService(ActivityManager.class)).setProcesses(Collections.singletonList(cached));
        // The probe is the same instance that answered false above, so it reads the process list
        // on each call, not once at construction.
        assertTrue(state.isAppInBackground());
    }
}
