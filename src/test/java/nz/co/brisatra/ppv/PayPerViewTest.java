/*
 * Covers the pay-per-view path: a link to one event opens it in a dialog, and a tap in the list
 * opens the same dialog, whose button leads to PlayerActivityV1. The tests compare the whole
 * screen text from AppStart.describe against regular expressions. showing turns the main looper
 * until the text matches or fifteen seconds pass. find is a typed view search that CastTest uses
 * too.
 */
package nz.co.brisatra.ppv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import nz.co.brisatra.R;
import nz.co.brisatra.feature.player.PlayerActivityV1;
import nz.co.brisatra.start.AppStart;
import nz.co.brisatra.view.PayPerViewActivity;
import nz.co.brisatra.view.player.PlayerActivity;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The pay-per-view jobs, signed in with a saved session: a PPV link opens the event, and a tap on
 * the event in the PPV list shows it, its button going on to the player (which ends on the
 * player's licence error).
 */
@RunWith(RobolectricTestRunner.class)
public class PayPerViewTest {
    /** The event's dialog: its title, the countdown (days, hours, minutes, seconds, each with its unit) and the price. */
    private static final String EVENT = "  Title Fight\n(  \\d\\d\n  [a-z]+\n){4}  \\$29\\.99\n";
    /**
     * (?s) lets the dot cross lines. describe writes "dialog:" only for a showing dialog, so a
     * match puts the event inside a dialog, not on the page. For example, "  02\n  days\n" is one
     * of the four countdown units.
     */
    private static final String EVENT_DIALOG = "(?s).*dialog:\n" + EVENT + ".*";
    private static String backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = AppStart.backend();
    }

    /** Turns the main looper until the screen's text (with its dialog's, if one shows) matches. */
    private static String showing(Activity activity, String regex) throws Exception {
        long end = System.currentTimeMillis() + 15_000;
        String shown = AppStart.describe(activity);
        while (!shown.matches(regex) && System.currentTimeMillis() < end) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            shown = AppStart.describe(activity);
        }
        return shown;
    }

    static View find(View view, Class<?> type, String text) {
        // With null text, only the type is checked. Otherwise the view's text must match too, and
        // the first hit in depth-first child order wins.
        if (type.isInstance(view) && (text == null || text.contentEquals(((TextView) view).getText()))) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void linkOpensItsEvent() throws Exception {
        AppStart.saveSession("viewer@example.com", "Secret123");
        // The manifest resolves this link to PayPerViewActivity, as run looks it up rather than
        // naming the class.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://streamapp.example/ppv/ppv-1"));
        Activity shown = AppStart.run(link, true, PayPerViewActivity.class);
        assertEquals(AppStart.describe(shown), PayPerViewActivity.class, shown.getClass());
        String screen = showing(shown, EVENT_DIALOG);
        assertTrue(screen, screen.matches(EVENT_DIALOG));
    }

    @Test
    public void tapShowsEventAndItsButtonOpensPlayer() throws Exception {
        AppStart.saveSession("viewer@example.com", "Secret123");
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://streamapp.example/ppv"));
        Activity list = AppStart.run(link, true, PayPerViewActivity.class);
        // The result is not checked here; the find below fails instead if the title never
        // appeared.
        showing(list, "(?s).*Title Fight.*");
        View card = find(list.getWindow().getDecorView(), TextView.class, "Title Fight");
        assertNotNull(AppStart.describe(list), card);
        while (!card.isClickable()) card = (View) card.getParent();
        card.performClick();
        String screen = showing(list, EVENT_DIALOG);
        assertTrue(screen, screen.matches(EVENT_DIALOG));

        Dialog shownDialog = ShadowDialog.getLatestDialog();
        // The first Button in the latest dialog's views is the event's button.
        find(shownDialog.getWindow().getDecorView(), Button.class, null).performClick();
        // One idle runs the click handler, which starts the player activity.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PlayerActivityV1.class.getName(), next.getComponent().getClassName());
        // The event id travels under the ppvId extra.
        assertEquals("ppv-1", next.getStringExtra("nz.co.brisatra.PlayerActivity::ppvId"));
        Activity player = Robolectric.buildActivity(PlayerActivityV1.class, next).setup().get();
        // The player screen holds the player's licence error (no player passes the licence check)
        // with the unpaid event's sign-up link, over the event's page
        String page = "(?s).*No license key was found in the player config or the application manifest\n"
                + ".*  Sign up\n.*  Title Fight\n.*  \\$29\\.99\n.*";
        screen = showing(player, page);
        assertTrue(screen, screen.matches(page));
        // With the licence check failing, the activity holds no player.
        assertNull(((PlayerActivity) player).getPlayer());
    }
}
