package nz.co.brisatra.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import nz.co.brisatra.R;
import nz.co.brisatra.SportApp;
import nz.co.brisatra.feature.login.LoginActivity;
import nz.co.brisatra.view.MainActivity;
import nz.co.brisatra.view.SplashActivity;
import nz.co.brisatra.view.UpdateActivity;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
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
        String body = "{\"username\":\"viewer@example.com\",\"password\":\"Secret123\",\"deviceID\":\"device-1\"}";
        Request login = new Request.Builder().url(backend + "oam/v2/user/tokens")
                .header("Authorization", "Bearer " + app().envSettings.getJwtToken())
                .post(RequestBody.create(body, MediaType.get("application/json"))).build();
        try (Response reply = new OkHttpClient().newCall(login).execute()) {
            JsonObject json = JsonParser.parseString(reply.body().string()).getAsJsonObject();
            app().userSession.saveSession(json.getAsJsonObject("account").get("uid").getAsString(),
                    json.get("sessionToken").getAsString(), "viewer@example.com", "Vera");
        }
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
