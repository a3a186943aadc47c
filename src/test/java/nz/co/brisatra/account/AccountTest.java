/*
 * Drives the app from its splash screen under Robolectric, against the backend that AppStart
 * starts. It covers forgot password, the More tab links, sign-out, the outage screens and a
 * session renewal that lands after sign-out. The helpers share one pattern: act on a view, then
 * turn the main looper and poll with short real sleeps, because the backend answers on other
 * threads. Robolectric only records the intents an activity starts, so follow builds each started
 * activity from its intent until the wanted one appears. Outage state lives in Firestore documents
 * that tests set and endOutage clears.
 */
package nz.co.brisatra.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.databinding.DataBindingUtil;
import backend.Backend;
import com.google.firebase.firestore.FirebaseFirestore;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;
import nz.co.brisatra.SportApp;
import nz.co.brisatra.databinding.OutageActivityBinding;
import nz.co.brisatra.feature.login.LoginActivity;
import nz.co.brisatra.feature.login.LoginForgotPasswordActivity;
import nz.co.brisatra.start.AppStart;
import nz.co.brisatra.view.DebugActivity;
import nz.co.brisatra.view.MainActivity;
import nz.co.brisatra.view.OutageActivity;
import nz.co.brisatra.view.SplashActivity;
import nz.co.brisatra.view.player.OutagePlayerActivity;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The account jobs: forgot password, the More tab (links, sign-out, debug screen), the outage player. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * The backend's base URL, on which the outage stream URLs below are built.
     */
    private static String backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = AppStart.backend();
    }

    @After
    public void endOutage() {
        // Runs after every test, so an outage set by one test never reaches the next test's start.
        FirebaseFirestore.setDocument("outages/orbis", null);
        FirebaseFirestore.setDocument("outageStreams/outage-stream", null);
    }

    @Test
    public void forgotPasswordSendsLinkToKnownEmail() throws Exception {
        Activity forgot = forgotPassword("viewer@example.com");
        String sent = "We have sent a reset link to viewer@example.com";
        // The reset answer comes back from the backend asynchronously, so await polls the screen
        // text instead of reading it once.
        await(() -> AppStart.describe(forgot).contains(sent));
        assertTrue(AppStart.describe(forgot), AppStart.describe(forgot).contains("[button] Back to sign in"));
        // After a successful send, the form shows only the back button, and the reset button is
        // gone.
        assertFalse(AppStart.describe(forgot).contains("[button] Reset password"));
    }

    @Test
    public void forgotPasswordUnknownEmailShowsError() throws Exception {
        Activity forgot = forgotPassword("nobody@example.com");
        await(() -> AppStart.describe(forgot).contains("No account with that email"));
        assertTrue(AppStart.describe(forgot), AppStart.describe(forgot).contains("Please enter your email to reset your password"));
    }

    @Test
    public void moreTabShowsEmailAndOpensLinks() throws Exception {
        Activity main = moreTab();
        assertTrue(AppStart.describe(main), AppStart.describe(main).contains("viewer@example.com"));
        click(main, "Privacy policy");
        // Robolectric records the link's intent instead of opening a browser, and
        // getNextStartedActivity takes it off the queue.
        Intent link = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(Uri.parse("https://help.streamapp.example/privacy-policy"), link.getData());
        click(main, "Version");
        Activity debug = follow(DebugActivity.class);
        assertTrue(AppStart.describe(debug), AppStart.describe(debug).contains("Use staging"));
    }

    @Test
    public void moreTabSignOutOpensSignIn() throws Exception {
        Activity main = moreTab();
        click(main, "Sign out");
        Activity shown = follow(LoginActivity.class);
        // Sign-out must both finish the home activity and empty the session subject.
        assertTrue(main.isFinishing());
        assertFalse(app().userSession.getSessionSubject().getValue().isPresent());
        assertEquals(LoginActivity.class, shown.getClass());
    }

    @Test
    public void outagePlayerStaysWhileOutageLasts() throws Exception {
        // The outage document names its stream document. The stream document gives a DASH URL
        // served by the backend.
        FirebaseFirestore.setDocument("outages/orbis", Map.of("isOffline", true, "outageTitle", "We are down",
                "outageStreamDocument", "outage-stream"));
        FirebaseFirestore.setDocument("outageStreams/outage-stream",
                Map.of("playbackUrls", Map.of("dash", Map.of("primary", backend + "outage/stream.mpd"))));
        // The start must end on the outage screen rather than on home or sign-in.
        Activity outage = AppStart.run(SplashActivity.class, true, OutageActivity.class);
        assertEquals(AppStart.describe(outage), OutageActivity.class, outage.getClass());
        OutageActivityBinding binding = DataBindingUtil.getBinding(content(outage));
        binding.retryButton.performClick();
        Activity player = follow(OutagePlayerActivity.class);
        // For 3 s the looper is turned, and no activity may be started. The player must stay while
        // the outage document still reads offline.
        long end = System.currentTimeMillis() + 3_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertTrue(String.valueOf(next), next == null);
            Thread.sleep(50);
        }
        assertFalse(player.isFinishing());
    }

    @Test
    public void outageThatReturnsDuringRecoveryDelayKeepsOutageScreen() throws Exception {
        Map<String, Object> offline = Map.of("isOffline", true, "outageTitle", "We are down",
                "outageStreamDocument", "outage-stream");
        FirebaseFirestore.setDocument("outages/orbis", offline);
        FirebaseFirestore.setDocument("outageStreams/outage-stream",
                Map.of("playbackUrls", Map.of("dash", Map.of("primary", backend + "outage/stream.mpd"))));
        Activity outage = AppStart.run(SplashActivity.class, true, OutageActivity.class);
        assertEquals(AppStart.describe(outage), OutageActivity.class, outage.getClass());
        // cleared with a recovery delay of up to 2 s, then offline again before the delay ends
        FirebaseFirestore.setDocument("outages/orbis", Map.of("isOffline", false, "randomRecoveryDelayMaxSeconds", 2));
        FirebaseFirestore.setDocument("outages/orbis", offline);
        // idleFor moves the looper clock 3 s, past the longest possible delay. A recovery that
        // ignored the second write would have started an activity by now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(String.valueOf(next), next == null);
        assertFalse(outage.isFinishing());
    }

    /** A content call answered 401 after sign-out renews the session; the renewed token must not crash or sign in. */
    @Test
    public void tokenRenewedAfterSignOutStaysSignedOut() throws Exception {
        Activity main = moreTab();
        // From here on, the next content call with the current session answers 401.
        Backend.expireSessions();
        synchronized (Backend.class) { // the backend answers the schedule's call after the sign-out
            // Schedule starts a content call, and More and Sign out follow before that call is
            // answered.
            click(main, "Schedule");
            click(main, "More");
            click(main, "Sign out");
        }
        // the 401 and the renewal it starts come back before the sign-in screen opens
        long end = System.currentTimeMillis() + 3_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // The session stays empty, so the renewed token did not sign the user back in.
        assertFalse(app().userSession.getSessionSubject().getValue().isPresent());
        assertEquals(LoginActivity.class, follow(LoginActivity.class).getClass());
    }

    private static SportApp app() {
        return (SportApp) RuntimeEnvironment.getApplication();
    }

    /** From the start to the forgot-password screen, where the email is sent. */
    private static Activity forgotPassword(String email) throws Exception {
        // The start must end on the sign-in screen, where the forgot-password link is.
        Activity login = AppStart.run(SplashActivity.class, true, LoginActivity.class);
        click(login, "Forgot password?");
        Activity forgot = follow(LoginForgotPasswordActivity.class);
        // A null text matches any shown EditText, so this fills the first one found, which is the
        // email field.
        find(content(forgot), EditText.class, null).setText(email);
        click(forgot, "Reset password");
        return forgot;
    }

    /** Signs a saved session in, as StartTest does, and opens the More tab from home. */
    private static Activity moreTab() throws Exception {
        // The session is saved before the start, so splash leads to home.
        AppStart.saveSession("viewer@example.com", "Secret123");
        Activity main = AppStart.run(SplashActivity.class, true, MainActivity.class);
        assertEquals(AppStart.describe(main), MainActivity.class, main.getClass());
        click(main, "More");
        // The extra idle lets the More tab finish laying out before callers read it.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static View content(Activity activity) {
        // The first child of the content frame is the inflated layout root, the view that
        // DataBindingUtil.getBinding needs.
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** Clicks the shown view with this text, or the clickable view that holds it. */
    private static void click(Activity activity, String text) {
        // The search starts at the decor view, so toolbar and menu text count too.
        View view = find(activity.getWindow().getDecorView(), TextView.class, text);
        assertNotNull(text + " in\n" + AppStart.describe(activity), view);
        while (!view.isClickable()) view = (View) view.getParent();
        view.performClick();
        // The click's posted work runs only when the main looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T extends View> T find(View view, Class<T> type, String text) {
        // Hidden views and everything under them are skipped, so text on an unshown tab or screen
        // can't match.
        if (!view.isShown()) return null;
        // A null text matches any view of the type. Otherwise the text must be exactly equal,
        // compared as character sequences.
        if (type.isInstance(view) && (text == null || text.contentEquals(((TextView) view).getText()))) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Launches the screens the app starts until {@code awaited} shows. */
    private static Activity follow(Class<? extends Activity> awaited) throws Exception {
        // Polls for up to 10 s of real time.
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                // Every started activity is built and set up, not only the awaited one, so screens
                // the app passes through, such as splash, get to run and start the next one.
                Activity shown = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class), next).setup().get();
                if (awaited.isInstance(shown)) return shown;
            }
            Thread.sleep(50);
        }
        // Fails naming the awaited class.
        throw new AssertionError(awaited + " did not open");
    }

    private static void await(BooleanSupplier done) throws Exception {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // The condition is checked once more after the loop, so one that turns true right at the
        // deadline still passes.
        assertTrue(done.getAsBoolean());
    }
}
