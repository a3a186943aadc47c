/*
 * Drives the app under Robolectric from a signed-in home screen to the player and checks what
 * playback yields in three cases: a free item, a paid item before and after the account is marked
 * paid, and an item reopened after its position was saved. Each test signs in through AppStart and
 * opens the item's entry dialog through Navigator. follow then turns the main looper until the app
 * starts an activity, and builds that activity. The player's PlayerViewModel is read back through
 * the activity's own factory, so the test sees the instance the screen uses. Assertions pass
 * AppStart.describe text as their message, so a failure prints the screen.
 */
package nz.co.brisatra.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import backend.Backend;
import androidx.lifecycle.ViewModelProvider;
import com.obnedor.orbissdk.model.content.v4.CallToActionType;
import com.obnedor.orbissdk.model.content.v4.bannerSection.ActionsItem;
import com.obnedor.orbissdk.model.content.v4.bannerSection.ItemsItem;
import com.obnedor.orbissdk.model.entitlements.v2.EntitlementTokenResponse;
import nz.co.brisatra.R;
import nz.co.brisatra.SportApp;
import nz.co.brisatra.config.model.BannerItem;
import nz.co.brisatra.config.model.BannerItemViewModel;
import nz.co.brisatra.feature.player.PlayerActivityV2;
import nz.co.brisatra.feature.player.PlayerViewModel;
import nz.co.brisatra.start.AppStart;
import nz.co.brisatra.view.MainActivity;
import nz.co.brisatra.view.SplashActivity;
import nz.co.brisatra.view.helper.Navigator;
import nz.co.brisatra.view.player.PlayerActivity;
import nz.co.brisatra.view.player.PlayerEntryDialogFragment;
import nz.co.brisatra.ui.entitlement.EntitlementState;
import nz.co.brisatra.ui.entitlement.EntitlementStatus;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.threeten.bp.ZonedDateTime;
import org.threeten.bp.format.DateTimeFormatter;

/** Playing an item: asset, entitlement token or not-entitled message, the player, saved progress. */
@RunWith(RobolectricTestRunner.class)
public class PlayTest {
    private static String backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        // AppStart.backend sets the system properties the app reads for its base URL and the
        // player's licence URL, so it must run before any activity is built.
        backend = AppStart.backend();
    }

    /** The stand-in starts afresh for the next class: the account marked paid here is not paid there. */
    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    @Test
    public void freeItemGetsAssetAndTokenThenEndsOnLicenceError() throws Exception {
        Activity home = signedInHome();
        Activity player = open(home, "vod-1").get();
        PlayerViewModel vm = vm(player);
        String screen = AppStart.describe(player);
        // A regular item lands on PlayerActivityV2, unlike the pay-per-view path, which lands on
        // PlayerActivityV1.
        assertEquals(screen, PlayerActivityV2.class, player.getClass());
        assertFalse(screen, vm.getMediaItem().getValue().getStreams().isEmpty());
        assertNotNull(screen, vm.getMediaItem().getValue().getAuthToken());
        // Streams and a token are present, yet the text still carries the player's licence error,
        // because no player passes the licence check here.
        assertTrue(screen, screen.contains("No license key"));

        // The screen follows the network while shown: going offline shows the no-internet message.
        ConnectivityManager cm = player.getSystemService(ConnectivityManager.class);
        // An empty capabilities instance has no transport and no internet capability. Setting it
        // alone notifies nothing, so the broadcast on the next line is what makes the screen
        // react.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), ShadowNetworkCapabilities.newInstance());
        player.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // settle gives the receiver and the view update time to run before the screen is described
        // again.
        settle();
        assertTrue(AppStart.describe(player), AppStart.describe(player).contains(player.getString(R.string.error_no_internet)));
    }

    @Test
    public void paidItemShowsNotEntitledWithSignUpThenTokenOncePaid() throws Exception {
        Activity home = signedInHome();
        Activity player = open(home, "vod-2").get();
        String screen = AppStart.describe(player);
        assertTrue(screen, screen.contains(player.getString(R.string.error_spark_sport_general_not_entitled)));
        // The not-entitled case still yields a media item, only without an auth token.
        assertNull(vm(player).getMediaItem().getValue().getAuthToken());
        View signUp = player.findViewById(R.id.textSignUpLink);
        assertTrue(screen, signUp.isShown());
        signUp.performClick();
        // getNextStartedActivity removes this intent from the queue, so a later follow or open
        // does not mistake it for the player.
        Intent tab = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(vm(player).getPurchaseUrl(), tab.getDataString());

        // The backend change applies to later requests only. The open activity keeps its state, so
        // a new player is opened from the same home screen.
        Backend.markPaid("viewer@example.com", "pkg-premium");
        Activity paid = open(home, "vod-2").get();
        assertNotNull(AppStart.describe(paid), vm(paid).getMediaItem().getValue().getAuthToken());
        assertFalse(paid.findViewById(R.id.textSignUpLink).isShown());
    }

    @Test
    public void positionSavedOnLeavingIsReadBackAsResumeWatching() throws Exception {
        Activity home = signedInHome();
        // A banner's call to action opens the item at its start position (seconds).
        BannerItem banner = new BannerItem(new ActionsItem("Watch", CallToActionType.APP_LINK, "vod-1"));
        banner.setStartPosition(120);
        // The call to action is handled against the home content view, with a banner view model
        // built from an empty ItemsItem. No entry dialog is tapped, and follow takes whatever
        // activity this starts.
        Navigator.INSTANCE.handleCallToAction(home.findViewById(android.R.id.content), new BannerItemViewModel(new ItemsItem()), banner);
        ActivityController<? extends Activity> player = follow(home);
        // The banner's 120 seconds arrive as the media item's elapsed seconds.
        assertEquals(120, vm(player.get()).getMediaItem().getValue().getElapsedSeconds());
        // Pausing and stopping drives the leaving lifecycle, in which the position is saved.
        // settle then lets that finish before the entry dialog reads it back.
        player.pause().stop();
        settle();

        // With progress saved, the dialog waits for a choice instead of starting the player, so
        // the resume option is tapped directly.
        PlayerEntryDialogFragment entry = entryDialog(home, "vod-1");
        String screen = AppStart.describe(home);
        assertTrue(screen, screen.contains(home.getString(R.string.resume_watching)));
        click(entry.getDialog().getWindow().getDecorView(), home.getString(R.string.resume_watching));
        Intent resume = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The default of 0 makes a missing startProgress extra fail the check rather than pass.
        assertEquals(120, resume.getIntExtra("nz.co.brisatra.PlayerActivity::startProgress", 0));
    }

    /** The entitlement token's rules: valid for ten seconds from its timestamp; error codes name the refusal. */
    @Test
    public void entitlementTokenRules() {
        String now = ZonedDateTime.now().format(DateTimeFormatter.ISO_OFFSET_DATE_TIME);
        // Eleven seconds back lies just past the ten-second window; now lies inside it.
        String old = ZonedDateTime.now().minusSeconds(11).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME);
        assertTrue(token(null, now).isValid());
        assertFalse(token(null, old).isValid());
        // A token with no timestamp is never valid.
        assertFalse(token(null, null).isValid());
        assertEquals(EntitlementStatus.NOT_ENTITLED, token("1404", now).getStatus());
        assertEquals(EntitlementStatus.TOO_MANY_CONCURRENT_STREAMS, token("1405", now).getStatus());
        assertEquals(EntitlementStatus.NOT_VIEWABLE_CURRENT_LOCATION, token("1407", now).getStatus());
        assertEquals(EntitlementStatus.UNKNOWN, token("14x", now).getStatus());
        // A code that is not a number gives UNKNOWN and error number -1. For example, "1405" maps
        // to the concurrent-streams status, but "14x" falls through.
        assertEquals(Integer.valueOf(-1), token("14x", now).getErrorNumber());
    }

    private static EntitlementState token(String errorCode, String timestamp) {
        // The boolean first argument is true exactly when no error code is given. Only the asset
        // id, error code and timestamp are filled; the other fields are null.
        return new EntitlementState(new EntitlementTokenResponse(errorCode == null, null, "as-vod-1", errorCode, null, null, null, timestamp, null));
    }

    private static PlayerViewModel vm(Activity player) {
        // A ViewModelProvider on the activity's own store, with its viewModelFactory, returns the
        // view model the activity already holds rather than creating another.
        return new ViewModelProvider((PlayerActivity) player, ((PlayerActivity) player).viewModelFactory).get(PlayerViewModel.class);
    }

    /** Opens the item's entry dialog as the app does for an item it is told to play, and follows it to the player. */
    private static ActivityController<? extends Activity> open(Activity home, String id) throws Exception {
        PlayerEntryDialogFragment entry = entryDialog(home, id);
        // An item with saved progress waits for the viewer's choice.
        if (shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null) {
            click(entry.getDialog().getWindow().getDecorView(), home.getString(R.string.watch_from_start));
        }
        return follow(home);
    }

    private static PlayerEntryDialogFragment entryDialog(Activity home, String id) throws Exception {
        Bundle args = new Bundle();
        // The item id travels under the playerParams key, as the app passes it to the dialog.
        args.putString("nz.co.brisatra.PlayerActivity::playerParams", id);
        PlayerEntryDialogFragment dialog = Navigator.INSTANCE.showPlayerEntryDialog(home, args);
        settle();
        return dialog;
    }

    private static SportApp app() {
        return (SportApp) RuntimeEnvironment.getApplication();
    }

    /** Signs the account in as a saved session and starts the app on home. */
    private static Activity signedInHome() throws Exception {
        AppStart.saveSession("viewer@example.com", "Secret123");
        // The run is online and ends once MainActivity has shown for a second.
        return AppStart.run(SplashActivity.class, true, MainActivity.class);
    }

    /** Taps the clickable view that holds the text, as a user taps a card or a link. */
    private static void click(View root, String text) {
        View view = find(root, text);
        while (view != null && !view.isClickable()) view = (View) view.getParent();
        assertNotNull(text, view);
        view.performClick();
    }

    private static View find(View view, String text) {
        // contentEquals compares any CharSequence, so styled text matches too. The search is
        // depth-first in child order, and the first match wins.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Turns the main looper until the app starts its next screen, launches it, and lets it settle. */
    private static ActivityController<? extends Activity> follow(Activity from) throws Exception {
        // The deadline is fifteen seconds of wall time, polled every 50 ms.
        long end = System.currentTimeMillis() + 15_000;
        Intent next = null;
        while (next == null && System.currentTimeMillis() < end) {
            // Idling runs work that background threads have posted to the main looper, which is
            // where the app starts its next activity.
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null) Thread.sleep(50);
        }
        assertTrue("no screen started\n" + AppStart.describe(from), next != null);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        ActivityController<? extends Activity> shown = Robolectric.buildActivity(cls, next).setup();
        settle();
        return shown;
    }

    private static void settle() throws Exception {
        // Sixty rounds of 50 ms give about three seconds, idling each round so replies that arrive
        // late are still handled.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }
}
