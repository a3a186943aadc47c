/*
 * Runs as a single Robolectric test that sets up the backend once for the class, then launches
 * SplashActivity through AppStart.run and prints the AppStart.describe text of the screen reached,
 * asserting nothing.
 */
package nz.co.brisatra.start;

import nz.co.brisatra.view.SplashActivity;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (README): the app under Robolectric with the backend stand-in running. It
 * launches the launcher activity, lets the app move on, and prints the screen that shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartRunner {
    @BeforeClass
    public static void backend() throws Exception {
        AppStart.backend();
    }

    @Test
    public void start() throws Exception {
        System.out.println(AppStart.describe(AppStart.run(SplashActivity.class)));
    }
}
