package nz.co.brisatra.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import nz.co.brisatra.R;
import nz.co.brisatra.SportApp;
import nz.co.brisatra.feature.login.LoginActivity;
import nz.co.brisatra.view.MainActivity;
import nz.co.brisatra.view.SplashActivity;
import nz.co.brisatra.view.UpdateActivity;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start job: splash, remote config, the version gate, then sign-in or home. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private static String backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = AppStart.backend();
    }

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
        assertTrue(AppStart.describe(shown), AppStart.describe(shown).contains(shown.getString(R.string.error_no_internet)));
    }

    @Test
    public void savedSessionOpensHome() throws Exception {
        AppStart.saveSession("viewer@example.com", "Secret123");
        Activity shown = AppStart.run(SplashActivity.class, true, MainActivity.class);
        assertEquals(AppStart.describe(shown), MainActivity.class, shown.getClass());
    }

    @Test
    public void newerMinimumVersionOpensUpdate() throws Exception {
        app().appSettings.setUseTestConfig(true); // the uat config asks for a newer app
        Activity shown = AppStart.run(SplashActivity.class, true, UpdateActivity.class);
        assertEquals(AppStart.describe(shown), UpdateActivity.class, shown.getClass());
    }
}
