/*
 * Starts the backend on a free port once per class and points EnvironmentConfig at it through a
 * system property. It builds one Retrofit with Gson and the enum converter, and every test shares
 * it. A login during setup supplies the session token that later calls send as a Bearer header.
 * The tests check how ApiResult.Factory sorts responses, that the backend's error codes survive in
 * error bodies, and that enum query parameters go out under their serialized names. They also
 * check how entity and entitlement answers are parsed from success and error bodies.
 */
package com.obnedor.orbissdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import backend.Backend;
import com.google.gson.Gson;
import com.obnedor.orbissdk.api.v2.AccountsApi;
import com.obnedor.orbissdk.api.v2.EntitlementsApi;
import com.obnedor.orbissdk.api.v2.ResourceApi;
import com.obnedor.orbissdk.api.v2.SearchApi;
import com.obnedor.orbissdk.api.v2.Sort;
import com.obnedor.orbissdk.api.v2.SortOrder;
import com.obnedor.orbissdk.model.ErrorResponse;
import com.obnedor.orbissdk.model.accounts.v2.AccountsResponse;
import com.obnedor.orbissdk.model.content.v2.schedule.OrbisMediaItem;
import com.obnedor.orbissdk.model.content.v2.search.OrbisSearchResponse;
import com.obnedor.orbissdk.model.entitlements.v2.EntitlementTokenResponse;
import com.obnedor.orbissdk.network.AccountsResponseHandler;
import com.obnedor.orbissdk.network.EnumConverterFactory;
import com.obnedor.orbissdk.network.result.ApiResult;
import com.obnedor.orbissdk.network.result.EmptyResponse;
import com.obnedor.orbissdk.network.result.ApiErrorResponse;
import com.obnedor.orbissdk.network.result.SuccessResponse;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.stream.Collectors;
import kotlin.Pair;
import nz.co.brisatra.util.EnvironmentConfig;
import okhttp3.ResponseBody;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** The backend client's rules, as the app's NetworkModule joins them, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OrbisClientTest {
    /**
     * Built once from a SharedPreferences proxy on which every method answers null, so no saved
     * preference value reaches the config.
     */
    private static EnvironmentConfig env;
    private static Retrofit retrofit;
    /**
     * The token from the setup login, shared by every test, so a test that ended this session
     * would affect the tests after it.
     */
    private static String session;

    @BeforeClass
    public static void startBackend() throws IOException {
        // Port 0 lets the backend pick a free port. The URL it returns goes into the property
        // before the config below exists, so the base URL read from the config points at this
        // backend.
        System.setProperty(EnvironmentConfig.BACKEND_URL_PROPERTY, Backend.start(0));
        env = new EnvironmentConfig((SharedPreferences) Proxy.newProxyInstance(OrbisClientTest.class.getClassLoader(),
                new Class<?>[] {SharedPreferences.class}, (p, m, a) -> null));
        // Gson handles request and response bodies. Gson's factory offers no string converter, so
        // enum query parameters fall through to EnumConverterFactory.
        retrofit = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create(new Gson()))
                .addConverterFactory(new EnumConverterFactory())
                .baseUrl(env.getPlatformBaseUrl())
                .callbackExecutor(Runnable::run) // calls here execute in place: no main looper before the first test
                .build();
        // If this login failed, body() would be null and setup would fail before any test runs.
        session = login("viewer@example.com", "Secret123").body().getSessionToken();
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    /**
     * Sends username, password and a fixed device id as a JSON body, with the config's JWT as a
     * Bearer header and null as the last argument. The call runs synchronously, and the raw
     * Response is returned so callers can read either the body or the error body.
     */
    private static Response<AccountsResponse> login(String email, String password) throws IOException {
        return retrofit.create(AccountsApi.class).loginWithDeviceId(
                AccountsResponseHandler.buildJsonBody(new Pair<>("username", email), new Pair<>("password", password),
                        new Pair<>("deviceID", "device-1")),
                "Bearer " + env.getJwtToken(), null).execute();
    }

    @Test
    public void loginGivesSessionAndAccount() throws IOException {
        ApiResult<AccountsResponse> result = ApiResult.Factory.fromResponse(login("viewer@example.com", "Secret123"));

        // The cast expects the factory to have produced a success result; any other result type
        // fails here with a ClassCastException.
        AccountsResponse body = ((SuccessResponse<AccountsResponse>) result).getBody();
        assertNotNull(body.getSessionToken());
        assertEquals("u-100", body.getAccount().getUid());
        assertEquals("Vera", body.getAccount().getProfile().getFirstName());
    }

    @Test
    public void loginErrorsKeepTheBackendsCodes() throws IOException {
        // Two different failures, a wrong password and a locked account, each of which must carry
        // its own numeric code from the backend.
        Response<AccountsResponse> bad = login("viewer@example.com", "wrong");
        Response<AccountsResponse> locked = login("locked@example.com", "Locked123");

        // The error body is parsed straight into ErrorResponse. An OkHttp body can be read only
        // once, so it is not read again.
        assertEquals(Integer.valueOf(1044), new Gson().fromJson(bad.errorBody().string(), ErrorResponse.class).getErrorCode());
        ApiResult<AccountsResponse> result = ApiResult.Factory.fromResponse(locked);
        assertTrue(result instanceof ApiErrorResponse);
        // For the locked account the factory's error result keeps the backend's JSON, so its text
        // form must contain the code.
        assertTrue(result.toString(), result.toString().contains("\"errorCode\":1411"));
    }

    @Test
    public void resultsWithoutBodyOrErrorText() {
        // A 204 with a null body maps to EmptyResponse, not to a success holding null.
        assertTrue(ApiResult.Factory.fromResponse(Response.success(204, null)) instanceof EmptyResponse);
        ApiResult<Object> blank = ApiResult.Factory.fromResponse(Response.error(500, ResponseBody.create("", null)));
        // With an empty error body, the result carries the raw response's message, which
        // Response.error sets to "Response.error()".
        assertEquals(new ApiErrorResponse<>("Response.error()"), blank);
        // A transport failure becomes an error result holding the exception's message.
        assertEquals(new ApiErrorResponse<>("timed out"), ApiResult.Factory.fromError(new IOException("timed out")));
    }

    @Test
    public void enumQueryParametersTravelAsTheirSerializedNames() throws IOException {
        // Positional arguments: page size as the string "10", offset 0, sort, two comma-joined
        // content types, and descending order. Retrofit omits every query parameter passed as
        // null.
        Response<OrbisSearchResponse> response = retrofit.create(SearchApi.class).search("Bearer " + session, "10", 0,
                Sort.LIVE_EVENT_DATE, null, null, null, null, null, "vod/events,vod/teamCompetitions", null, null, null,
                SortOrder.DESCENDING, null, null, null, null, null, null, null).execute();

        // The raw request URL shows the serialized name of the sort, not the constant's Java name.
        assertEquals("liveEventDate", response.raw().request().url().queryParameter("sort"));
        List<String> ids = response.body().getResults().stream().map(OrbisMediaItem::getId).collect(Collectors.toList());
        assertEquals(List.of("vod-1", "vod-2"), ids);
        // Entitled lists only the ids the account may play: one of the two results here.
        assertEquals(List.of("vod-1"), response.body().getEntitled());
    }

    @Test
    public void entityIsReadUnderItsResourceTypeKey() throws IOException {
        ResourceApi api = retrofit.create(ResourceApi.class);

        // Two ids of different kinds go through the one getEntity call, and each must come back as
        // the first element of getResource.
        assertEquals("ev-live-1", api.getEntity("Bearer " + session, "ev-live-1").execute().body().getResource().get(0).getId());
        assertEquals("vod-1", api.getEntity("Bearer " + session, "vod-1").execute().body().getResource().get(0).getId());
    }

    @Test
    public void entitlementAnswersAreReadFromSuccessAndErrorBodies() throws IOException {
        EntitlementsApi api = retrofit.create(EntitlementsApi.class);
        // The same call for a free asset and a paid one. The paid asset answers with an error
        // status, so its answer sits in the error body.
        Response<EntitlementTokenResponse> free = api.postEntitlementToken(body("as-live-1"), "Bearer " + session, "isp-atlas", null).execute();
        Response<EntitlementTokenResponse> paid = api.postEntitlementToken(body("ev-next-1"), "Bearer " + session, "isp-atlas", null).execute();

        assertTrue(free.body().getEntitled());
        assertNotNull(free.body().getEntitlementToken());
        // The denied answer is parsed from the error body into the same response type, with the
        // flag false.
        EntitlementTokenResponse denied = new Gson().fromJson(paid.errorBody().string(), EntitlementTokenResponse.class);
        assertFalse(denied.getEntitled());
        // Here the error code is a String, while ErrorResponse holds it as an Integer.
        assertEquals("1404", denied.getErrorCode());
    }

    /**
     * The entitlement request body: the asset id, a fixed playback URL, and the same device id the
     * login used.
     */
    private static okhttp3.RequestBody body(String assetId) {
        return AccountsResponseHandler.buildJsonBody(new Pair<>("assetID", assetId), new Pair<>("playbackUrl", "u"),
                new Pair<>("deviceID", "device-1"));
    }
}
