/*
 * Checks that the signed-in app reaches MainActivity on a device with no cast routes, and checks
 * what the player hands to a cast receiver. The first test finds the toolbar's cast item, then
 * reads the options-provider class named in the manifest metadata, builds it by reflection and
 * compares its receiver application id. The second opens PlayerActivityV2 straight from an intent
 * for a live event and waits for the view model's media item. It then parses the JSON strings in
 * castMetadata and compares them with the saved session and the device id. It shares
 * PayPerViewTest.find, which is package-private.
 */
package nz.co.brisatra.ppv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.MenuItem;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;
import com.google.android.gms.cast.framework.OptionsProvider;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.util.Map;
import nz.co.brisatra.R;
import nz.co.brisatra.SportApp;
import nz.co.brisatra.config.model.MediaItemViewModel2;
import nz.co.brisatra.feature.login.SessionManager;
import nz.co.brisatra.feature.player.PlayerActivityV2;
import nz.co.brisatra.feature.player.PlayerViewModel;
import nz.co.brisatra.start.AppStart;
import nz.co.brisatra.view.MainActivity;
import nz.co.brisatra.view.SplashActivity;
import nz.co.brisatra.view.player.PlayerActivity;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Cast, on a device without Google Play services: the app runs on; an item's receiver metadata. */
@RunWith(RobolectricTestRunner.class)
public class CastTest {
    private static String backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        // This sets the backend and licence URL properties before any app code runs.
        backend = AppStart.backend();
    }

    @Test
    public void withoutCastDeviceAppRunsOnWithConfigReceiver() throws Exception {
        AppStart.saveSession("viewer@example.com", "Secret123");
        Activity shown = AppStart.run(SplashActivity.class, true, MainActivity.class);
        assertEquals(AppStart.describe(shown), MainActivity.class, shown.getClass());
        // The home screen stays open rather than finishing when cast is unavailable.
        assertFalse(shown.isFinishing());
        // With null text, find returns the first Toolbar in depth-first order over the window's
        // views.
        Toolbar toolbar = (Toolbar) PayPerViewTest.find(shown.getWindow().getDecorView(), Toolbar.class, null);
        MenuItem cast = toolbar.getMenu().findItem(R.id.media_route_menu_item);
        assertNotNull(cast);
        assertFalse("no routes: the cast button is hidden", cast.isVisible());

        // The Cast framework's options come from the provider the manifest names, with the
        // receiver id of the remote config that the start loaded
        SportApp app = (SportApp) RuntimeEnvironment.getApplication();
        ApplicationInfo info = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
        String provider = info.metaData.getString("com.google.android.gms.cast.framework.OPTIONS_PROVIDER_CLASS_NAME");
        // Reflection needs the provider to have a no-argument constructor, as the Cast framework
        // also requires.
        OptionsProvider options = (OptionsProvider) Class.forName(provider).getDeclaredConstructor().newInstance();
        assertEquals("5B1A7C3E", options.getCastOptions(app).getReceiverApplicationId());
    }

    @Test
    public void metadataForItemOnPlayerScreen() throws Exception {
        AppStart.saveSession("viewer@example.com", "Secret123");
        SportApp app = (SportApp) RuntimeEnvironment.getApplication();
        Intent open = new Intent(app, PlayerActivityV2.class);
        // putStream stores the event id on the intent as the app itself does.
        PlayerActivity.Companion.putStream(open, "ev-live-1");
        // The run is awaited on PlayerActivityV2 and used as PlayerActivity for its
        // viewModelFactory and castMetadata.
        PlayerActivity player = (PlayerActivity) AppStart.run(open, true, PlayerActivityV2.class);
        PlayerViewModel vm = new ViewModelProvider(player, player.viewModelFactory).get(PlayerViewModel.class);
        long end = System.currentTimeMillis() + 15_000;
        // The media item is loaded after the screen appears, so the loop polls for up to fifteen
        // seconds before the assertNotNull below decides.
        while (vm.getMediaItem().getValue() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        MediaItemViewModel2 item = vm.getMediaItem().getValue();
        assertNotNull(item);

        Map<String, String> metadata = player.castMetadata(item);
        // The session read here is the one saveSession stored at the start of the test.
        SessionManager.OrbisSession session = app.userSession.getSessionSubject().getValue().get();
        // Two metadata entries are themselves JSON strings, so each is parsed before its fields
        // are read.
        JsonObject orbis = JsonParser.parseString(metadata.get("orbisApi")).getAsJsonObject();
        assertEquals(session.getToken(), orbis.get("sessionToken").getAsString());
        assertEquals("production", orbis.get("orbisEnvironment").getAsString());
        assertEquals(app.deviceRepository.getDeviceId(), orbis.get("deviceId").getAsString());
        // The viewer and content fields sit one level down, under customMetadata.
        JsonObject custom = JsonParser.parseString(metadata.get("convivaManager")).getAsJsonObject().getAsJsonObject("customMetadata");
        assertEquals("ev-live-1", custom.get("contentId").getAsString());
        assertEquals("Super Rugby", custom.get("leagueName").getAsString());
        assertEquals("Rugby", custom.get("sportName").getAsString());
        assertEquals("Blues v Chiefs", custom.get("Conviva.assetName").getAsString());
        assertEquals(session.getUid(), custom.get("Conviva.viewerId").getAsString());
    }
}
