/*
 * Robolectric UI tests start the app signed in through AppStart, then drive the real activities:
 * tabs are clicked, views are found by their text and tapped, and each started intent is turned
 * into a new activity by follow. The screen is read as text from AppStart.describe, and waitFor
 * pumps the main looper until that text passes a check or the time runs out. The Searchables
 * shadow gives SearchManager the searchable info that the search screen needs, and png draws
 * screens to files under /tmp. backend is set once before the tests; Backend.markPaid and the app
 * settings change state inside single tests.
 */
package nz.co.brisatra.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.appcompat.widget.SearchView;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import backend.Backend;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.function.Predicate;
import nz.co.brisatra.R;
import nz.co.brisatra.SportApp;
import nz.co.brisatra.config.model.MediaItemViewModel2;
import nz.co.brisatra.feature.player.PlayerActivityV1;
import nz.co.brisatra.feature.player.PlayerViewModel;
import nz.co.brisatra.model.ItemViewType;
import nz.co.brisatra.model2.ListSection;
import nz.co.brisatra.start.AppStart;
import nz.co.brisatra.tracking.AnalyticsParam;
import nz.co.brisatra.tracking.TelemetryEvent;
import nz.co.brisatra.view.MainActivity;
import nz.co.brisatra.view.SplashActivity;
import nz.co.brisatra.view.helper.ErrorReporter;
import nz.co.brisatra.view.helper.Navigator;
import nz.co.brisatra.view.player.PlayerActivity;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowSearchManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import org.xmlpull.v1.XmlPullParser;

/** Browsing from the start, signed in: home rails, a sport page, search, the schedule and channels. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = BrowseTest.Searchables.class, qualifiers = "h4000dp") // a tall screen shows every rail without scrolling
public class BrowseTest {
    /**
     * Set once in startBackend; the tests here never read it after that.
     */
    private static String backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = AppStart.backend();
    }

    @Test
    public void homeShowsRailsWithTitlesAndTheFreemiumRailForAnUnpaidAccount() throws Exception {
        Activity home = signedIn("viewer@example.com", "Secret123");
        // Waits up to 15 s for both the Channels heading and the last rail title before reading
        // the titles.
        String screen = waitFor(home, s -> s.contains("Channels\n") && s.contains("Highlights and replays"), 15_000);
        png(home, "home");
        for (String title : new String[] {"Blues v Chiefs live now", "What's On", "Free", "Live now", "Coming up",
                "Highlights and replays", "Channels"}) {
            // Each title must stand as its own line after two spaces of indent, so text that only
            // contains a title further along a line does not count.
            assertTrue(title + " in\n" + screen, screen.contains("  " + title + "\n"));
        }
        // the channel card's now/next programme titles
        assertTrue(screen, screen.substring(screen.indexOf("  Channels\n")).contains("Crusaders v Hurricanes"));
    }

    @Test
    public void paidAccountGetsNoFreemiumRail() throws Exception {
        // The account is marked paid before sign-in, so the session starts with the package.
        Backend.markPaid("fan@example.com", "pkg-premium");
        Activity home = signedIn("fan@example.com", "Goal2024");
        String screen = waitFor(home, s -> s.contains("Highlights and replays"), 15_000);
        assertTrue(screen, screen.contains("  Live now\n"));
        // The Free rail title must be absent as a line of its own.
        assertFalse(screen, screen.contains("  Free\n"));
    }

    @Test
    public void sportPageShowsTheRailsOfItsLeagueTab() throws Exception {
        Activity home = signedIn("viewer@example.com", "Secret123");
        tab(home, R.id.navigation_sports);
        waitFor(home, s -> s.contains("Football"), 10_000);
        // tap returns home, and follow opens the activity that the tap started.
        Activity sport = follow(tap(home, "Rugby"));
        // Two different indexes mean the match title appears at least twice, once for each tab's
        // rail.
        String screen = waitFor(sport, s -> s.indexOf("Blues v Chiefs") != s.lastIndexOf("Blues v Chiefs"), 10_000);
        png(sport, "sport");
        // the sport's own tab and its league tab (Super Rugby, l-super) each show a rail of the match
        assertTrue(screen, screen.contains("  Super Rugby\n  Blues v Chiefs\n"));
        assertTrue(screen, screen.indexOf("Blues v Chiefs") != screen.lastIndexOf("Blues v Chiefs"));
    }

    /** With the setting to show empty rails on, a sport page keeps its rail that has no items. */
    @Test
    public void emptyRailShowsWhenTheSettingAsksForIt() throws Exception {
        Activity home = signedIn("viewer@example.com", "Secret123");
        ((SportApp) home.getApplication()).appSettings.setShowEmptyRails(true);
        tab(home, R.id.navigation_sports);
        waitFor(home, s -> s.contains("Football"), 10_000);
        Activity sport = follow(tap(home, "Football"));
        String screen = waitFor(sport, s -> s.contains("Football live"), 10_000);
        assertTrue(screen, screen.contains("  Football live\n"));
    }

    @Test
    public void searchShowsHitsAndTheNoResultsState() throws Exception {
        Activity home = signedIn("viewer@example.com", "Secret123");
        tab(home, R.id.navigation_sports);
        shadowOf(home).clickMenuItem(R.id.search_menu_item);
        Activity search = follow(home);
        ((SearchView) search.findViewById(R.id.searchresultsSearchBox)).setQuery("blues", true);
        Activity hits = follow(search);
        String screen = waitFor(hits, s -> s.contains("Blues v Chiefs"), 10_000);
        png(hits, "search");
        assertTrue(screen, screen.contains("Blues v Chiefs"));
        assertFalse(screen, screen.contains("City v United"));
        ((SearchView) hits.findViewById(R.id.searchresultsSearchBox)).setQuery("zzqx", true);
        Activity none = follow(hits);
        screen = waitFor(none, s -> s.contains("Sorry, no results for zzqx"), 10_000);
        assertTrue(screen, screen.contains("Sorry, no results for zzqx"));
    }

    @Test
    public void scheduleFiltersBySportAndShowsItsEmptyStateOnlyWhenEmpty() throws Exception {
        Activity home = signedIn("viewer@example.com", "Secret123");
        tab(home, R.id.navigation_schedule);
        String screen = waitFor(home, s -> s.contains("City v United"), 10_000);
        png(home, "schedule");
        // The empty-state text must be absent while the day has matches.
        assertFalse(screen, screen.contains("Find more content on Home"));
        tapInList(home, R.id.scheduleSportsList, "Rugby");
        // Waits for the football match to go, since the list updates after the tap rather than at
        // once.
        screen = waitFor(home, s -> !s.contains("City v United"), 5_000);
        assertTrue(screen, screen.contains("Blues v Chiefs"));
        assertFalse(screen, screen.contains("City v United"));
        tapItem(home, R.id.scheduleDatesList, 2); // all dates, today, tomorrow
        screen = waitFor(home, s -> !s.contains("Blues v Chiefs"), 5_000);
        // The changed date must still show a rugby match, so the empty state stays hidden.
        assertTrue(screen, screen.contains("Crusaders v Hurricanes"));
        assertFalse(screen, screen.contains("Find more content on Home"));
        tapInList(home, R.id.scheduleSportsList, "Football");
        screen = waitFor(home, s -> s.contains("Find more content on Home"), 5_000);
        png(home, "schedule-empty");
        // The full message names the sport that was picked.
        assertTrue(screen, screen.contains("Nothing scheduled on this day for Football. Find more content on Home."));
    }

    /** A channel plays as an item does: asset and token (free Sport 1), or the not-entitled message (paid Sport 2). */
    @Test
    public void channelTapOpensThePlayer() throws Exception {
        Activity home = signedIn("viewer@example.com", "Secret123");
        tab(home, R.id.navigation_channels);
        RecyclerView channels = home.findViewById(R.id.channels_recycler);
        // The check ignores the screen text and waits for the adapter to hold exactly the two
        // channels.
        waitFor(home, s -> channels.getAdapter().getItemCount() == 2, 10_000);
        png(home, "channels");
        tapItem(home, R.id.channels_recycler, 0);
        Activity player = follow(home);
        assertEquals(PlayerActivityV1.class, player.getClass());
        PlayerViewModel vm = vm(player);
        // An item counts as played once it has streams and an auth token.
        Predicate<MediaItemViewModel2> played = m -> m != null && !m.getStreams().isEmpty() && m.getAuthToken() != null;
        String screen = waitFor(player, s -> s.contains("Sport 1") && played.test(vm.getMediaItem().getValue()), 10_000);
        // The player screen shows "No license key", so the play path runs up to the player's
        // licence check.
        assertTrue(screen, played.test(vm.getMediaItem().getValue()) && screen.contains("No license key"));
        assertEquals(screen, "st-1", vm.getMediaItem().getValue().getId3());

        // The home activity is still held, so the second channel is tapped from the same list.
        tapItem(home, R.id.channels_recycler, 1);
        Activity paid = follow(home);
        // the not-entitled messaging: its message in the model, the sign-up link under the licence error
        int notEntitled = R.string.error_spark_sport_general_not_entitled;
        // Waits until the model's error message resource is the not-entitled string.
        screen = waitFor(paid, s -> s.contains("Sport 2") && vm(paid).getErrorMessageRes().get() == notEntitled, 10_000);
        assertEquals(screen, notEntitled, vm(paid).getErrorMessageRes().get());
        assertEquals(screen, "st-2", vm(paid).getMediaItem().getValue().getId3());
        // isShown is true only if the link and every ancestor are visible.
        assertTrue(screen, paid.findViewById(R.id.textSignUpLink).isShown() && screen.contains("No license key"));
    }

    /** A rail's error text with '%' is reported as the home repository reports it, as it is. */
    @Test
    public void errorTextWithPercentIsReported() {
        SportApp app = (SportApp) RuntimeEnvironment.getApplication();
        // Reports the text directly with null and false for the other arguments; the '%' must
        // arrive in telemetry unchanged.
        new ErrorReporter(app.tracking, app.appSettings).showError(null, "Service at 100% capacity", null, false);
        assertEquals("Service at 100% capacity", TelemetryEvent.ERROR.getParams().get(AnalyticsParam.DEBUG_DESCRIPTION.getKey()));
    }

    /** A tap on a rail titled "Sports" that is no Section (as the app's own sports rail) shows its toast. */
    @Test
    public void sportsRailThatIsNoSectionShowsItsToast() throws Exception {
        Activity home = signedIn("viewer@example.com", "Secret123");
        // A ListSection, not a Section, titled "Sports", with no items.
        ListSection rail = new ListSection("SportsRail", "Sports", Collections.emptyList(), null, ItemViewType.LIST, 0);
        // The content root stands in as the tapped view.
        Navigator.INSTANCE.handleItemClick(home.findViewById(android.R.id.content), rail);
        assertEquals("Sports clicked", ShadowToast.getTextOfLatestToast());
    }

    private static PlayerViewModel vm(Activity player) {
        // ViewModelProvider returns the instance already held in the activity's store under this
        // class, so the test sees the model the activity uses.
        return new ViewModelProvider((PlayerActivity) player, ((PlayerActivity) player).viewModelFactory).get(PlayerViewModel.class);
    }

    /** Taps the visible view showing the text (or its nearest clickable parent); answers the activity. */
    private static Activity tap(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        if (view == null) throw new AssertionError("no " + text + " in\n" + AppStart.describe(activity));
        View item = view;
        // Climbs to the nearest clickable ancestor but stops below a RecyclerView, so the list
        // itself is never the target.
        while (!item.isClickable() && item.getParent() instanceof View && !(item.getParent() instanceof RecyclerView)) {
            item = (View) item.getParent();
        }
        // a list item is tapped where it takes taps: itself or its first view that does
        View target = item.isClickable() ? item : clickable(item);
        if (target == null) throw new AssertionError(text + " takes no tap");
        target.performClick();
        // Advances the clock 100 ms, so work the tap posted with a delay runs too.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        return activity;
    }

    private static void tab(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
    }

    /** Scrolls the list to the item at the position and taps it. */
    private static void tapItem(Activity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        // Scrolls first because findViewHolderForAdapterPosition returns null for a position that
        // is not laid out.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        clickable(list.findViewHolderForAdapterPosition(position).itemView).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
    }

    /** Scrolls the list until an item shows the text, then taps it. */
    private static void tapInList(Activity activity, int listId, String text) throws InterruptedException {
        RecyclerView list = activity.findViewById(listId);
        // Scrolls one position at a time until the text shows or every position has been tried;
        // tap then fails if the text still isn't there.
        for (int i = 0; i < list.getAdapter().getItemCount() && find(list, text) == null; i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
        tap(activity, text);
    }

    private static View clickable(View view) {
        // Depth-first: the view itself, then each child's subtree in order.
        if (view.isClickable()) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = clickable(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static View find(View view, String text) {
        // A view that is not shown, and everything under it, is skipped.
        if (!view.isShown()) return null;
        // contentEquals compares the characters, so a styled CharSequence matches plain text.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view.getContentDescription() != null && text.contentEquals(view.getContentDescription())) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The activity the app starts next, launched as the system would. */
    private static Activity follow(Activity from) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        Intent next;
        // getNextStartedActivity pops the next intent the application recorded, or null if there
        // is none yet.
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) == null
                && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(50);
        }
        if (next == null) throw new AssertionError("nothing started from\n" + AppStart.describe(from));
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            // setup takes the activity through create, start and resume and makes it visible.
            return Robolectric.buildActivity(cls, next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Signs in a saved session for the account and starts the app until home shows. */
    private static Activity signedIn(String email, String password) throws Exception {
        AppStart.saveSession(email, password);
        // Runs from the splash screen until MainActivity shows; the next line fails with the
        // screen text if another activity is shown instead.
        Activity shown = AppStart.run(SplashActivity.class, true, MainActivity.class);
        assertEquals(AppStart.describe(shown), MainActivity.class, shown.getClass());
        // frames come as the clock moves, so a spinner's endless animation can't hold the looper
        ShadowChoreographer.setPaused(true);
        return shown;
    }

    /** Turns the main looper until the screen's text passes the check; answers that text. */
    private static String waitFor(Activity activity, Predicate<String> check, long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        // Read once before the loop, so a check that already holds returns without waiting.
        String screen = AppStart.describe(activity);
        while (!check.test(screen) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(50);
            screen = AppStart.describe(activity);
        }
        // Returns the last text even on timeout, so the caller's assertion prints what was on
        // screen.
        return screen;
    }

    private static void png(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Math.max(1, ...) keeps the size at least 1x1, since createBitmap throws for a zero width
        // or height.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Writes /tmp/browse-<name>.png, replacing any file from an earlier run.
        try (FileOutputStream out = new FileOutputStream("/tmp/browse-" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * The platform's searchable lookup, which Robolectric leaves null: the activity's
     * android.app.searchable meta-data, parsed as SearchManager does.
     */
    @Implements(SearchManager.class)
    public static class Searchables extends ShadowSearchManager {
        @Implementation
        protected SearchableInfo getSearchableInfo(ComponentName component) {
            Context context = RuntimeEnvironment.getApplication();
            ActivityInfo info;
            try {
                // GET_META_DATA is needed for the activity info to carry its meta-data at all.
                info = context.getPackageManager().getActivityInfo(component, PackageManager.GET_META_DATA);
            } catch (PackageManager.NameNotFoundException e) {
                // An activity that is not in the package gets no searchable info.
                return null;
            }
            XmlResourceParser xml = info.loadXmlMetaData(context.getPackageManager(), "android.app.searchable");
            // No android.app.searchable entry means the activity is not searchable.
            if (xml == null) return null;
            // getActivityMetaData is a hidden static method of SearchableInfo, so it is called
            // through reflection with explicit parameter types.
            return ReflectionHelpers.callStaticMethod(SearchableInfo.class, "getActivityMetaData",
                    ClassParameter.from(Context.class, context), ClassParameter.from(XmlPullParser.class, xml),
                    ClassParameter.from(ComponentName.class, component));
        }
    }
}
