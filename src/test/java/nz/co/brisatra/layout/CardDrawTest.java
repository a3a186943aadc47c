/*
 * Builds list models from JSON section data with Gson and draws them through MediaCardAdapter in a
 * RecyclerView on a very tall screen. It then requires that no two non-empty texts have
 * intersecting boxes. Two smaller tests check a channel row's on-now text after its programme
 * ends, and check that a rail keeps an item whose resource type is unusual. All times are set
 * relative to the current instant, so each run builds the same situations.
 */
package nz.co.brisatra.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.activity.ComponentActivity;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.Gson;
import com.obnedor.orbissdk.model.content.v4.pages.SectionResponse;
import java.io.FileOutputStream;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import nz.co.brisatra.R;
import com.obnedor.orbissdk.model.content.v2.epg.stations.EpgStationsItem;
import com.obnedor.orbissdk.model.content.v4.bannerSection.ItemsItem;
import nz.co.brisatra.config.Sport;
import nz.co.brisatra.config.model.BannerItemViewModel;
import nz.co.brisatra.config.model.CategoryItem;
import nz.co.brisatra.config.model.CountdownMediaCardViewModel;
import nz.co.brisatra.config.model.EpgChannelItem;
import nz.co.brisatra.config.model.HeaderViewModel;
import nz.co.brisatra.config.model.MediaItemViewModel2;
import nz.co.brisatra.config.model.SectionViewModel;
import nz.co.brisatra.data.error.SessionPrefs;
import nz.co.brisatra.model.ItemViewType;
import nz.co.brisatra.model.ListItem;
import nz.co.brisatra.start.AppStart;
import nz.co.brisatra.util.EnvironmentConfig;
import nz.co.brisatra.util.arch.ViewModelFactoryImpl;
import nz.co.brisatra.view.adapter.AppBindingComponent;
import nz.co.brisatra.view.adapter.MediaCardAdapter;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Rails, cards and rows drawn through the app's own list adapter, with models built from section
 * data as the page repository builds them: no two shown texts are drawn over each other.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class, qualifiers = "w360dp-h2400dp-port")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CardDrawTest {

    /**
     * Builds one section item as JSON. It starts startMin minutes from now and ends 7200 seconds,
     * two hours, after that, so a startMin of -60 gives an item that began an hour ago and ends in
     * an hour. The extra text is appended as is and must begin with a comma. The id and name are
     * inserted unescaped, so they must not contain quotes.
     */
    private static String item(String id, String name, String type, long startMin, String extra) {
        Instant now = Instant.now();
        return "{\"id\":\"" + id + "\",\"name\":\"" + name + "\",\"resourceType\":\"" + type + "\",\"regionIDs\":[\"nz\"],"
                + "\"description\":\"Round 5\",\"leagueName\":\"Super Rugby\",\"sportName\":\"Rugby\",\"pictures\":{\"16x9\":\"" + id + ".jpg\"},"
                + "\"startTime\":\"" + now.plusSeconds(startMin * 60) + "\",\"endTime\":\"" + now.plusSeconds(startMin * 60 + 7200) + "\"" + extra + "}";
    }

    @Test
    public void railsCardsAndRowsShowTheirTextsApart() throws Exception {
        AppStart.backend();
        Application app = org.robolectric.RuntimeEnvironment.getApplication();
        AppBindingComponent adapters = new AppBindingComponent(new EnvironmentConfig(app.getSharedPreferences("test", 0)));
        DataBindingComponent component = () -> adapters;
        // Set as the default component, so bindings the adapter inflates without naming a
        // component still get these binding adapters.
        DataBindingUtil.setDefaultComponent(component);
        // setup() takes the activity through create, start and resume, so its window has a decor
        // view that can be measured and drawn.
        ComponentActivity activity = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        Gson gson = new Gson();
        // Four items: one that began an hour ago, one a day ahead (1440 minutes), one 10 hours
        // ahead carrying ppvPackageIds "pk-1", and an on-demand item that started 4000 minutes ago
        // with a duration of 3600.
        String items = "[" + item("ev-live", "Blues v Chiefs", "live/teamCompetitions", -60, "")
                + "," + item("ev-next", "Crusaders v Hurricanes", "live/events", 1440, "")
                + "," + item("ppv-1", "Title fight", "live/events", 600, ",\"customAttributes\":{\"ppvPackageIds\":\"pk-1\"}")
                + "," + item("vod-1", "Highlights: Blues v Chiefs", "vod/events", -4000, ",\"duration\":3600") + "]";
        SessionPrefs prefs = new SessionPrefs(app.getSharedPreferences("prefs", 0));
        List<ListItem> list = new ArrayList<>();
        list.add(new HeaderViewModel("h", "Coming up", true, "", ItemViewType.LIST_HEADER, "3 results"));
        // The same section is wrapped twice, once for each rail view type, so both rail layouts
        // are drawn from identical data.
        for (ItemViewType type : new ItemViewType[] {ItemViewType.SECTION_LIST, ItemViewType.LIST}) {
            SectionResponse section = gson.fromJson("{\"id\":\"sec-" + type + "\",\"title\":\"Live and upcoming\",\"items\":" + items + "}", SectionResponse.class);
            list.add(new SectionViewModel(section, prefs, "sec-" + type, "Live and upcoming", type, 0, false, "Live and upcoming",
                    null, new ArrayList<>(), false, null, false, null));
        }
        SectionResponse rows = gson.fromJson("{\"items\":" + items + "}", SectionResponse.class);
        // Row types are paired with items by index, so each of the four types draws a different
        // item.
        ItemViewType[] rowTypes = {ItemViewType.SCHEDULE_EVENT, ItemViewType.SEARCH_VOD_ITEM, ItemViewType.PLAYER_DETAILS, ItemViewType.MEDIA_CARD_GRID};
        for (int i = 0; i < rowTypes.length; i++) {
            list.add(new MediaItemViewModel2(rows.getItems().get(i), "row" + i, rowTypes[i]));
        }
        list.add(new MediaItemViewModel2(rows.getItems().get(0), "game", ItemViewType.SCHEDULE_GAME));
        list.add(new MediaItemViewModel2(rows.getItems().get(1), "related", ItemViewType.PLAYER_LIST_ITEM));
        for (ItemViewType type : new ItemViewType[] {ItemViewType.PPV_LIST_HEADER, ItemViewType.PPV_LIST_FOOTER, ItemViewType.SCHEDULE_DATE_HEADER,
                ItemViewType.SCHEDULE_SPORT_DATE_HEADER, ItemViewType.SCHEDULE_GROUP_HEADER, ItemViewType.SCHEDULE_GROUP_FOOTER}) {
            list.add(new HeaderViewModel("h" + type, "Saturday", true, "", type, "2 events"));
        }
        list.add(new MediaItemViewModel2(rows.getItems().get(0), "epg", ItemViewType.CHANNEL_CARD_ITEM));
        ItemViewType[] ppvTypes = {ItemViewType.MEDIA_CARD_PPV_PRODUCT, ItemViewType.MEDIA_CARD_PPV_LIVE, ItemViewType.MEDIA_CARD_PPV_WA, ItemViewType.SCHEDULE_EVENT_PPV};
        // Every pay-per-view type uses item 2, the only one carrying ppvPackageIds "pk-1", which
        // matches the package id passed here.
        for (ItemViewType type : ppvTypes) list.add(new CountdownMediaCardViewModel(rows.getItems().get(2), "c" + type, type, "pk-1", true));
        list.add(new BannerItemViewModel(gson.fromJson("{\"id\":\"bn-1\",\"title\":\"Blues v Chiefs live now\",\"image\":\"bn-1.jpg\",\"overlayText\":\"LIVE\"}", ItemsItem.class)));
        Sport rugby = gson.fromJson("{\"sportId\":\"s-rugby\",\"pageId\":\"pg-rugby\"}", Sport.class);
        list.add(new CategoryItem(rugby, "logo", "Rugby", ItemViewType.LOGO_CARD));
        list.add(new CategoryItem(rugby, "row", "Rugby", ItemViewType.SPORT_ROW));
        EpgStationsItem station = gson.fromJson("{\"id\":\"st-1\",\"name\":\"Sport 1\"}", EpgStationsItem.class);
        list.add(new EpgChannelItem(station, "st-1", new ArrayList<>(), "Sport 1", ItemViewType.CHANNEL, 0));

        // The themed wrapper lets the card layouts resolve the app theme's attributes.
        RecyclerView page = new RecyclerView(new ContextThemeWrapper(activity, R.style.AppTheme));
        page.setLayoutManager(new LinearLayoutManager(page.getContext()));
        MediaCardAdapter adapter = new MediaCardAdapter(activity.getLifecycle(), activity.getResources());
        page.setAdapter(adapter);
        activity.setContentView(page);
        adapter.submitList(list, activity.getLifecycle());
        // Submitted lists may be applied later on the main looper. This waits up to 100 rounds of
        // 50 ms, about 5 seconds, for one child per item. The 2400dp screen height is what lets
        // every item be laid out at once.
        for (int i = 0; i < 100 && page.getChildCount() < list.size(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        View decor = activity.getWindow().getDecorView();
        // Five measure and layout passes at the decor's fixed size let views whose size changes
        // after binding settle before drawing.
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            decor.measure(View.MeasureSpec.makeMeasureSpec(decor.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(decor.getHeight(), View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, decor.getWidth(), decor.getHeight());
        }
        // Every model must have a child view on screen, or some cards would escape the overlap
        // check.
        assertEquals(list.size(), page.getChildCount());
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The PNG in the temp directory is only for looking at and has no effect on the result.
        try (FileOutputStream out = new FileOutputStream(System.getProperty("java.io.tmpdir") + "/cards.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        List<TextView> texts = new ArrayList<>();
        collect(page, texts);
        // Requiring more than 10 texts keeps the pairwise check from passing on an empty or broken
        // page.
        assertTrue("texts drawn: " + texts.size(), texts.size() > 10);
        // Compares every pair once. Rect.intersects is strict, so two boxes that only share an
        // edge do not count as drawn over each other.
        for (int a = 0; a < texts.size(); a++) {
            for (int b = a + 1; b < texts.size(); b++) {
                Rect ra = box(texts.get(a)), rb = box(texts.get(b));
                assertTrue("\"" + texts.get(a).getText() + "\" " + ra + " over \"" + texts.get(b).getText() + "\" " + rb,
                        !Rect.intersects(ra, rb));
            }
        }
    }

    /**
     * The guide's refresh after the programme on now has ended, with the next not yet begun: the
     * channel row's on-now text no longer names the ended programme.
     */
    @Test
    public void channelRowDropsTheEndedProgrammeFromOnNow() throws Exception {
        Gson gson = new Gson();
        // Repeats the endTime key so that "Morning news", which began a minute ago, ends two
        // seconds from now. "Evening news" begins a minute from now, leaving a gap with nothing
        // on.
        String endsSoon = ",\"endTime\":\"" + Instant.now().plusSeconds(2) + "\"";
        SectionResponse rows = gson.fromJson("{\"items\":[" + item("ep-1", "Morning news", "epg/episodes", -60, endsSoon)
                + "," + item("ep-2", "Evening news", "epg/episodes", 60, "") + "]}", SectionResponse.class);
        ArrayList<MediaItemViewModel2> programmes = new ArrayList<>();
        for (int i = 0; i < 2; i++) programmes.add(new MediaItemViewModel2(rows.getItems().get(i), "ep" + i, ItemViewType.CHANNEL_CARD_ITEM));
        EpgStationsItem station = gson.fromJson("{\"id\":\"st-1\",\"name\":\"Sport 1\"}", EpgStationsItem.class);
        EpgChannelItem channel = new EpgChannelItem(station, "st-1", programmes, "Sport 1", ItemViewType.CHANNEL, 0);
        channel.setBuilder(new ViewModelFactoryImpl(org.robolectric.RuntimeEnvironment.getApplication()));
        assertEquals("Morning news", channel.getOnNowText().get().toString());
        // Sleeping 2.5 seconds passes the first programme's end while staying inside the gap
        // before the second begins.
        Thread.sleep(2500);
        // Forces the channel to recompute its state, after which the on-now text is expected to be
        // empty.
        channel.updateProgress(null);
        assertEquals("", channel.getOnNowText().get().toString());
    }

    /** A section item of a resource type that the client's list of types lacks still makes a card in its rail. */
    @Test
    public void itemOfAnUnlistedResourceTypeStillMakesACard() {
        Application app = org.robolectric.RuntimeEnvironment.getApplication();
        SectionResponse section = new Gson().fromJson("{\"id\":\"sec-clips\",\"title\":\"Clips\",\"items\":["
                + item("clip-1", "Try of the round", "vod/clips", -600, "") + "]}", SectionResponse.class);
        SectionViewModel rail = new SectionViewModel(section, new SessionPrefs(app.getSharedPreferences("prefs", 0)), "sec-clips", "Clips",
                ItemViewType.SECTION_LIST, 0, false, "Clips", null, new ArrayList<>(), false, null, false, null);
        assertEquals(1, rail.getItems().size());
        assertEquals("Try of the round", ((MediaItemViewModel2) rail.getItems().get(0)).getTitle());
    }

    /**
     * Skips hidden or zero-sized views together with their whole subtrees, and gathers only
     * TextViews whose text is not empty.
     */
    private static void collect(View view, List<TextView> out) {
        if (!view.isShown() || view.getWidth() == 0 || view.getHeight() == 0) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add((TextView) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /**
     * The box is the view's full bounds in window coordinates, unclipped, so a text partly hidden
     * under another still shows as overlapping.
     */
    private static Rect box(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }
}
