/*
 * Drives the app's start path under Robolectric against the backend set up once per class,
 * checking which activity the splash screen ends on for each case. Most tests use AppStart.run
 * with a launch activity, a flag and an expected activity, and use AppStart.describe as the
 * failure message. The last test drives the splash lifecycle by hand and drains started intents
 * from the shadow application.
 */
package nz.co.brisatra.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.VideoView;
import java.util.ArrayList;
import java.util.List;
import nz.co.brisatra.R;
import nz.co.brisatra.SportApp;
import nz.co.brisatra.feature.login.LoginActivity;
import nz.co.brisatra.view.MainActivity;
import nz.co.brisatra.view.SplashActivity;
import nz.co.brisatra.view.UpdateActivity;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The start job: splash, remote config, the version gate, then sign-in or home. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private static String backend;

    /**
     * Runs once before all tests, so every test shares whatever AppStart.backend sets up, and its
     * address is kept in backend.
     */
    @BeforeClass
    public static void startBackend() throws Exception {
        backend = AppStart.backend();
    }

    /**
     * The cast holds only while Robolectric builds the manifest's application class, SportApp; any
     * other application class would throw ClassCastException here.
     */
    private static SportApp app() {
        return (SportApp) RuntimeEnvironment.getApplication();
    }

    @Test
    public void withoutSessionShowsSignIn() throws Exception {
        Activity shown = AppStart.run(SplashActivity.class, true, LoginActivity.class);
        assertEquals(AppStart.describe(shown), LoginActivity.class, shown.getClass());
    }

    @Test
    public void offlineSplashStaysWithNoInternetDialog() throws Exception {
        Activity shown = AppStart.run(SplashActivity.class, false, SplashActivity.class);
        assertEquals(SplashActivity.class, shown.getClass());
        // The expected text comes from the app's resources rather than a literal, so the check
        // follows the string resource, and it passes only if the describe text includes the
        // dialog's message.
        assertTrue(AppStart.describe(shown), AppStart.describe(shown).contains(shown.getString(R.string.error_no_internet)));
    }

    @Test
    public void savedSessionOpensHome() throws Exception {
        // Saved before the launch so the session is already stored when the splash screen starts.
        AppStart.saveSession("viewer@example.com", "Secret123");
        Activity shown = AppStart.run(SplashActivity.class, true, MainActivity.class);
        assertEquals(AppStart.describe(shown), MainActivity.class, shown.getClass());
    }

    @Test
    public void newerMinimumVersionOpensUpdate() throws Exception {
        // Set on the application before the splash launches, so the flag is in place when the
        // start path reads it.
        app().appSettings.setUseTestConfig(true); // the uat config asks for a newer app
        Activity shown = AppStart.run(SplashActivity.class, true, UpdateActivity.class);
        assertEquals(AppStart.describe(shown), UpdateActivity.class, shown.getClass());
    }

    /** A pause and resume while the intro clip plays (an app switch) still opens one next screen. */
    @Test
    public void pauseAndResumeDuringClipOpensOneScreen() throws Exception {
        // Called by hand here because this test builds the activity itself instead of going
        // through AppStart.run.
        AppStart.online();
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // A pause followed by a resume mimics switching away from the app and back while the clip
        // is still running.
        splash.pause().resume();
        VideoView clip = splash.get().findViewById(R.id.splashscreenVideo);
        // Calls the error listener the activity put on the VideoView through its shadow, which
        // ends the clip without any real media playback.
        shadowOf(clip).getOnErrorListener().onError(new MediaPlayer(), MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        List<Intent> started = new ArrayList<>();
        // Polls for up to 10 seconds, running the main looper's queued work each round and
        // sleeping 50 ms so background work can post its results. The loop stops as soon as at
        // least one started intent has been collected.
        long end = System.currentTimeMillis() + 10_000;
        while (started.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) started.add(next);
            Thread.sleep(50);
        }
        // Passing the list as the message prints every collected intent when the count is not
        // exactly one.
        assertEquals(started.toString(), 1, started.size());
        assertEquals(LoginActivity.class.getName(), started.get(0).getComponent().getClassName());
    }
}
