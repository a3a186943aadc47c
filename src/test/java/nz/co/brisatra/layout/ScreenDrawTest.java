/*
 * Drives the app from its splash screen through sign-in, home, its tabs, search, sport, player and
 * pay-per-view screens, against a backend started once for the class. After each step, check()
 * draws the window and any showing dialog to a PNG. It then requires each visible non-empty text
 * to lie inside its window without intersecting an earlier one, and returns the texts in tree
 * order for further assertions about order and position. settle() advances the main looper in
 * small clock steps alongside real sleeps, and next() launches whichever activity the app last
 * started. Tests depend on this order: act, then settle or next, then check.
 */
package nz.co.brisatra.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.SearchManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.Timestamp;
import com.google.firebase.firestore.FirebaseFirestore;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import nz.co.brisatra.R;
import nz.co.brisatra.databinding.EventCardBinding;
import nz.co.brisatra.feature.login.LoginActivity;
import nz.co.brisatra.feature.search.SearchActivity;
import nz.co.brisatra.start.AppStart;
import nz.co.brisatra.view.MainActivity;
import nz.co.brisatra.view.SplashActivity;
import nz.co.brisatra.view.helper.Navigator;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

/**
 * The screens drawn as a user sees them: each shown text lies inside the window and over no other
 * (a layout that leaves its views unplaced draws them all at its top-left corner).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenDrawTest {
    private static String backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        // Runs once for the whole class, before any test signs in or loads content.
        backend = AppStart.backend();
    }

    @Test
    public void signInShowsTheFormInReadingOrder() throws Exception {
        Activity login = AppStart.run(SplashActivity.class, true, LoginActivity.class);
        // The splash screen must end on the login screen, because the checks below rely on its
        // labels.
        assertEquals(LoginActivity.class, login.getClass());
        List<TextView> texts = check(login.getWindow().getDecorView(), "sign-in");
        int email = indexOf(texts, login.getString(R.string.label_email));
        int password = indexOf(texts, login.getString(R.string.label_password));
        int forgot = indexOf(texts, login.getString(R.string.text_forgot_password));
        // Indexes come from tree order: email must come before password, and password before the
        // forgot-password link.
        assertTrue(email >= 0 && email < password && password < forgot);
        assertTrue(top(texts.get(email)) < top(texts.get(password)));
    }

    @Test
    public void homeAndItsTabsDrawTheirViewsApart() throws Exception {
        MainActivity main = signedIn();
        View decor = main.getWindow().getDecorView();
        RecyclerView rails = main.findViewById(R.id.recycler);
        // Waits up to 150 rounds of 100 ms, about 15 seconds, of both real and looper time for the
        // home rails to appear.
        for (int i = 0; i < 150 && rails.getChildCount() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue("home shows its rails", rails.getChildCount() > 0);
        check(decor, "home");
        for (int i = 0; i < 2; i++) { // cards scrolled into view grow as their pictures come, so again
            rails.scrollToPosition(rails.getAdapter().getItemCount() - 1);
            settle();
        }
        List<TextView> shown = check(decor, "home-channels");
        // Finds the binding of the first card holding a "next" badge, so that its title, badge and
        // subtitle can be compared.
        EventCardBinding card = DataBindingUtil.findBinding(main.findViewById(R.id.badgeNext));
        // Each of the three texts must be among the shown texts, and their tops must increase down
        // the card in that order.
        assertTrue("a channel card shows its current title, then Next and the next title", shown.indexOf(card.eventTitle) >= 0
                && top(card.eventTitle) < top(card.badgeNextText) && shown.indexOf(card.badgeNextText) >= 0
                && top(card.badgeNextText) < top(card.eventSubtitle) && shown.indexOf(card.eventSubtitle) >= 0);
        View nav = main.findViewById(R.id.bottom_navigation);
        View container = main.findViewById(R.id.fragment_container);
        // The bottom navigation's top must be at or below the container's bottom edge.
        assertTrue("the bottom navigation sits under the fragment container", top(nav) >= top(container) + container.getHeight());
        // The navigation's bottom edge must be within 64 pixels of the window's bottom.
        assertEquals(decor.getHeight(), top(nav) + nav.getHeight(), 64);
        long now = System.currentTimeMillis() / 1000;
        Map<String, Object> message = new HashMap<>();
        message.put("messageID", "m-1");
        message.put("message", "Scheduled maintenance tonight");
        // Timestamps are in seconds. The message runs from a minute ago to an hour ahead, so the
        // present lies inside it.
        message.put("startTime", new Timestamp(now - 60, 0));
        message.put("endTime", new Timestamp(now + 3600, 0));
        FirebaseFirestore.setDocument("serviceMessages/production/devices/android", message);
        settle();
        // Once the message arrives, a dismiss button must be among the shown texts.
        assertTrue(indexOf(check(decor, "home-message"), main.getString(R.string.button_dismiss)) >= 0);
        int[] tabs = {R.id.navigation_sports, R.id.navigation_schedule, R.id.navigation_channels, R.id.navigation_more};
        for (int tab : tabs) {
            ((BottomNavigationView) nav).setSelectedItemId(tab);
            settle();
            // Each screenshot is named after the tab's resource entry name, such as
            // "navigation_sports".
            List<TextView> onTab = check(decor, main.getResources().getResourceEntryName(tab));
            if (tab == R.id.navigation_schedule) {
                RecyclerView games = main.findViewById(R.id.scheduleRecycler);
                // The schedule list must already have height and show the game's title as soon as
                // the tab opens.
                assertTrue("the schedule's games show as it opens", games.getHeight() > 0 && indexOf(onTab, "City v United") >= 0);
            }
        }
    }

    @Test
    public void sportPageSearchPlayerEntryAndPayPerViewDrawTheirViewsApart() throws Exception {
        MainActivity main = signedIn();
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.navigation_sports);
        settle();
        RecyclerView sports = main.findViewById(R.id.sportsRecycler);
        // The && order means a click is tried only when the list has a child. click() searches
        // that child's subtree for the first view with a click listener.
        assertTrue("a sport opens its page", sports.getChildCount() > 0 && click(sports.getChildAt(0)));
        check(next().getWindow().getDecorView(), "sport-page");
        shadowOf(main).clickMenuItem(R.id.search_menu_item);
        check(next().getWindow().getDecorView(), "search");
        // The search intent is built directly with its query instead of being typed into the
        // search field.
        Intent blues = new Intent(Intent.ACTION_SEARCH).setClass(main, SearchActivity.class).putExtra(SearchManager.QUERY, "blues");
        Activity hits = Robolectric.buildActivity(SearchActivity.class, blues).setup().get();
        settle();
        List<TextView> found = check(hits.getWindow().getDecorView(), "search-blues");
        RecyclerView results = hits.findViewById(R.id.searchResults);
        View onDemand = found.get(indexOf(found, "Blues v Chiefs: Highlights"));
        while (onDemand.getParent() != results) onDemand = (View) onDemand.getParent();
        // A card wider than a third of the list shows it spans a full column, not a narrow grid
        // cell.
        assertTrue("the On demand card is a column wide", onDemand.getWidth() > results.getWidth() / 3);
        Bundle event = new Bundle();
        event.putString("nz.co.brisatra.PlayerActivity::playerParams", "ev-live-1");
        Navigator.INSTANCE.showPlayerEntryDialog(main, event);
        settle();
        check(main.getWindow().getDecorView(), "player-entry");
        // Dismissed so that later check() calls do not draw this dialog or collect its texts.
        ShadowDialog.getLatestDialog().dismiss();
        // A deep link given to a fresh MainActivity, which is expected to start the pay-per-view
        // screen that next() then builds.
        Intent ppv = new Intent(Intent.ACTION_VIEW, Uri.parse("app://open/ppv/1"));
        Robolectric.buildActivity(MainActivity.class, ppv).setup();
        Activity ppvScreen = next();
        List<TextView> ppvTexts = check(ppvScreen.getWindow().getDecorView(), "ppv");
        View card = ppvTexts.get(indexOf(ppvTexts, "Title Fight"));
        while (!card.isClickable()) card = (View) card.getParent();
        card.performClick();
        settle();
        List<TextView> shown = check(ppvScreen.getWindow().getDecorView(), "ppv-event");
        for (String text : new String[] {"days", "hrs", "mins", "secs", "$29.99", "Watch"}) {
            // Each countdown unit, the price and the watch button must be shown with a non-zero
            // height.
            assertTrue("the event shows " + text, indexOf(shown, text) >= 0 && shown.get(indexOf(shown, text)).getHeight() > 0);
        }
    }

    @Test
    public void channelsStandApartAndAChannelsPlayerShowsItsSchedule() throws Exception {
        MainActivity main = signedIn();
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.navigation_channels);
        settle();
        RecyclerView channels = main.findViewById(R.id.channels_recycler);
        // The second card's top must be strictly below the first card's bottom, so the cards
        // cannot touch.
        assertTrue("a gap between the channel cards", channels.getChildAt(1).getTop() > channels.getChildAt(0).getBottom());
        // The colour at the centre of the first image in the channel list must be opaque magenta.
        assertEquals("the first channel's logo, st-1.png (magenta), from the stand-in", 0xFFFF00FF,
                colourOfFirstImage(main.getWindow().getDecorView(), channels));
        assertTrue("a channel opens its player", click(channels.getChildAt(0)));
        Activity player = next();
        check(player.getWindow().getDecorView(), "channel-player");
        assertTrue("the channel's schedule shows its rows", ((RecyclerView) player.findViewById(R.id.recycler_epg_schedule)).getChildCount() > 0);
    }

    private static MainActivity signedIn() throws Exception {
        // The saved session lets the splash screen go straight to the main screen instead of the
        // login screen.
        AppStart.saveSession("viewer@example.com", "Secret123");
        Activity shown = AppStart.run(SplashActivity.class, true, MainActivity.class);
        assertEquals(MainActivity.class, shown.getClass());
        // frames come as the clock moves, so a spinner's endless animation can't hold the looper
        ShadowChoreographer.setPaused(true);
        settle();
        return (MainActivity) shown;
    }

    /** Launches the screen the app last asked for, and lets its content come in. */
    private static Activity next() throws Exception {
        // Takes the intent the app started most recently off the queue, so each call consumes one
        // launch.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue("a screen was started", intent != null);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        settle();
        return activity;
    }

    /**
     * Thirty rounds of 50 ms looper time plus 50 ms real sleep give about 1.5 seconds of each. The
     * sleeps let background work post its results, and the clock steps run delayed messages and
     * frames. The final idle() runs whatever is due at the last step.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Draws the window (and a dialog over it) to /tmp/screen-NAME.png, then checks that each shown,
     * non-empty text is inside the window and overlaps no other, and that each shown list with an adapter
     * has a layout manager; answers those texts in tree order.
     */
    private static List<TextView> check(View decor, String name) throws Exception {
        List<View> windows = new ArrayList<>();
        windows.add(decor);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only the most recent dialog is considered, and only while it is showing.
        if (dialog != null && dialog.isShowing()) windows.add(dialog.getWindow().getDecorView());
        List<TextView> all = new ArrayList<>();
        for (int w = 0; w < windows.size(); w++) {
            View root = windows.get(w);
            // The root must already be laid out, because a bitmap cannot be created with a zero
            // width or height.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // The decor is written to screen-NAME.png and the dialog to screen-NAME-dialog.png.
            try (FileOutputStream out = new FileOutputStream("/tmp/screen-" + name + (w == 0 ? "" : "-dialog") + ".png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            List<TextView> texts = new ArrayList<>();
            collect(root, texts);
            Rect window = new Rect(0, 0, root.getWidth(), root.getHeight());
            List<Rect> rects = new ArrayList<>();
            for (TextView text : texts) {
                Rect rect = new Rect();
                // Uses the visible, clipped rectangle, so the part of a text scrolled out of its
                // list does not count.
                text.getGlobalVisibleRect(rect);
                assertTrue(name + ": '" + text.getText() + "' " + rect + " inside " + window, window.contains(rect));
                // Overlaps are checked only within one window, because rects starts empty for each
                // window. A dialog's text over the screen behind it is not compared.
                for (int i = 0; i < rects.size(); i++) {
                    assertFalse(name + ": '" + text.getText() + "' " + rect + " over '" + texts.get(i).getText() + "' " + rects.get(i),
                            Rect.intersects(rect, rects.get(i)));
                }
                rects.add(rect);
            }
            all.addAll(texts);
        }
        return all;
    }

    private static void collect(View view, List<TextView> out) {
        if (!view.isShown()) return;
        if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            assertTrue("a list with an adapter has a layout manager", list.getAdapter() == null || list.getLayoutManager() != null);
        }
        // Texts with no visible area, such as rows scrolled fully out of a list, are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0 && view.getGlobalVisibleRect(new Rect())) {
            out.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }

    /** The colour the window draws at the middle of the first ImageView under view. */
    private static int colourOfFirstImage(View decor, View view) {
        while (!(view instanceof ImageView)) view = ((ViewGroup) view).getChildAt(0);
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Reads the ARGB pixel at the image's centre, converted to window coordinates.
        return bitmap.getPixel(at[0] + view.getWidth() / 2, at[1] + view.getHeight() / 2);
    }

    /** Clicks the first view in the tree that answers clicks. */
    private static boolean click(View view) {
        // Depth-first: the first view with a listener decides the result, and later siblings are
        // never tried.
        if (view.hasOnClickListeners()) return view.performClick();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) if (click(((ViewGroup) view).getChildAt(i))) return true;
        }
        return false;
    }

    private static int indexOf(List<TextView> texts, String text) {
        // contentEquals compares the characters even when the text is styled. Matching is exact,
        // the first match wins, and -1 means no match.
        for (int i = 0; i < texts.size(); i++) if (text.contentEquals(texts.get(i).getText())) return i;
        return -1;
    }

    /**
     * The y coordinate is measured in the window, so views in different parents can be compared.
     */
    private static int top(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[1];
    }
}
