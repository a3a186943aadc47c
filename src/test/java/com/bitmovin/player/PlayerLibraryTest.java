/*
 * Robolectric tests drive the player library through its public entry points: the player
 * factories, the offline content manager, the IMA ad player adapter and the thumbnail loader, with
 * every URL built from the backend address read once in standIn. Each test registers listeners
 * that append to a list, then pumps the main looper through await until the expected entries
 * arrive or ten seconds pass, and asserts on the events' simple class names from names. Where the
 * public API cannot reach a state, the reflective field helper and direct method lookups reach
 * private members of the player and of ExoPlayer. The helpers keyed, listener, names and await
 * hold no state, so the tests share only backend.
 */
package com.bitmovin.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import com.bitmovin.player.ads.PlayerFactory;
import com.bitmovin.player.ads.PlayerFactory2;
import com.bitmovin.player.ads.VideoAdPlayerAdapter;
import com.bitmovin.player.api.Player;
import com.bitmovin.player.api.PlayerConfig;
import com.bitmovin.player.api.buffer.BufferLevel;
import com.bitmovin.player.api.buffer.BufferType;
import com.bitmovin.player.api.deficiency.ErrorCode;
import com.bitmovin.player.api.deficiency.PlayerErrorCode;
import com.bitmovin.player.api.deficiency.exception.LicenseKeyMissingException;
import com.bitmovin.player.api.event.Event;
import com.bitmovin.player.api.event.PlayerEvent;
import com.bitmovin.player.api.media.MediaType;
import com.bitmovin.player.api.offline.OfflineContentManager;
import com.bitmovin.player.api.offline.OfflineContentManagerListener;
import com.bitmovin.player.api.offline.options.OfflineContentOptions;
import com.bitmovin.player.api.source.SourceConfig;
import com.bitmovin.player.api.source.SourceType;
import com.bitmovin.player.config.DefaultScopeProvider;
import com.bitmovin.player.download2.OfflineDownloadManager;
import com.bitmovin.player.error.DeficiencyReporter;
import com.bitmovin.player.events.MainEventEmitter;
import com.bitmovin.player.offline.service.BitmovinDownloadService;
import com.bitmovin.player.offline3.OfflineManager;
import com.bitmovin.player.source2.ManagedSource;
import com.bitmovin.player.thumbnail.ThumbnailTrackLoader;
import com.bitmovin.player.thumbnail.WebVttThumbnailParser;
import com.bitmovin.player.thumbnail3.AssetThumbnailSource;
import com.bitmovin.player.thumbnail3.ThumbnailResource;
import com.bitmovin.player.thumbnail3.ThumbnailTrack2;
import com.google.ads.interactivemedia.v3.api.player.AdMediaInfo;
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer;
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.analytics.AnalyticsCollector;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.text.webvtt.WebvttDecoder;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import nz.co.brisatra.start.AppStart;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The player library as a caller uses it. Its licence check goes to the backend stand-in, which
 * refuses every key, so each job runs up to that refusal (or to the ExoPlayer stand-in).
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerLibraryTest {
    /**
     * Written only by standIn; every test builds its URLs by appending a path to it.
     */
    private static String backend;
    /**
     * JUnit 4 makes a new instance for each test method, so each test reads the application again
     * rather than sharing one field value.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void standIn() throws Exception {
        backend = AppStart.backend();
    }

    /** The README's example, as written there, ends at the licence check: the stand-in refuses the key. */
    @Test
    public void readmeExampleEndsAtTheLicenceCheck() throws Exception {
        String key = "made-up-key";
        String url = backend + "streams/demo.m3u8";
        // README example
        PlayerConfig config = new PlayerConfig(key, null, null, null, null, null, null, null, null, null, null);
        Player player = PlayerFactory.create(context, config, false);
        // The listener logs under the tag "Player" as "code: message"; the check at the end reads
        // that same tag back from ShadowLog, so the two tags must match.
        player.on(PlayerEvent.Error.class, event -> Log.w("Player", event.getCode() + ": " + event.getMessage()));
        player.load(SourceConfig.fromUrl(url));
        player.play();
        // end of the README example
        String source = new String(Files.readAllBytes(Paths.get("src/test/java/com/bitmovin/player/PlayerLibraryTest.java")), StandardCharsets.UTF_8);
        String readme = new String(Files.readAllBytes(Paths.get("README.md")), StandardCharsets.UTF_8);
        // The start skips the 18 characters of "// README example\n" (17 visible plus the
        // newline), and the end stops at the indentation before the end marker. The literals in
        // this line contain a backslash and n rather than a newline, and are preceded by a quote
        // rather than spaces, so they cannot match themselves; the first match of each is the
        // comment above.
        String example = source.substring(source.indexOf("// README example\n") + 18, source.indexOf("        // end of the README"));
        // Each example line, trimmed, must appear in the README indented four spaces and ending a
        // line. split drops the trailing empty string after the last newline, so exactly the five
        // code lines are checked.
        for (String line : example.split("\n")) assertTrue(line, readme.contains("    " + line.trim() + "\n"));

        // Returns once the Error listener has logged; if nothing arrives, await gives up after ten
        // seconds and get(0) fails.
        await(() -> !ShadowLog.getLogsForTag("Player").isEmpty());
        // The text joins the error code's name, a colon and the message, which names the key and
        // the app's package.
        assertEquals("LicenseAuthenticationFailed: The license could not be validated: Licence key made-up-key is not valid for nz.co.brisatra",
                ShadowLog.getLogsForTag("Player").get(0).msg);
    }

    /**
     * A caller's key and the ad players' fixed key are both refused through the stand-in, and a
     * refused player loads nothing; without a key neither a player, a view nor the download service
     * is made.
     */
    @Test
    public void licenceIsRefusedOrMissing() throws Exception {
        Player player = PlayerFactory.create(context, keyed("made-up-key"), false);
        // A second player from the ad player factory, built with a default config that holds no
        // key.
        Player adPlayer = PlayerFactory2.create(context, new PlayerConfig());
        List<Event> events = new ArrayList<>();
        player.on(PlayerEvent.Error.class, events::add);
        // LicenseValidated is listened for too, so a key that was accepted would appear in the
        // list and fail the check that follows.
        player.on(PlayerEvent.LicenseValidated.class, events::add);
        adPlayer.on(PlayerEvent.Error.class, events::add);
        // Both players feed the same list, so the order between them is not fixed; the checks
        // after this hold in either order.
        await(() -> events.size() >= 2);
        assertEquals(List.of("Error", "Error"), names(events));
        for (Event event : events) assertEquals(PlayerErrorCode.LicenseAuthenticationFailed, ((PlayerEvent.Error) event).getCode());
        // Only the first error's message is checked for the package suffix.
        assertTrue(((PlayerEvent.Error) events.get(0)).getMessage().endsWith(" is not valid for nz.co.brisatra"));
        player.load(new SourceConfig(backend + "streams/demo.m3u8", SourceType.Hls));
        // After the refusal, load leaves the player without a source.
        assertNull(player.getSource());

        // With no key, the factory throws at once rather than reporting an error event.
        assertThrows(LicenseKeyMissingException.class, () -> PlayerFactory.create(context, new PlayerConfig(), false));
        assertThrows(LicenseKeyMissingException.class, () -> new PlayerView(context, Robolectric.buildAttributeSet().build()));
        // create() runs the service's onCreate, which throws for the missing key.
        assertThrows(LicenseKeyMissingException.class, () -> Robolectric.buildService(BitmovinDownloadService.class).create());
    }

    /**
     * Before the licence answer comes: a view made with the player and one given it later, a load
     * with the default configs, play and pause through the playback states, and mute and unmute
     * each told once; then the refusal ends it.
     */
    @Test
    public void playerRunsUpToTheRefusal() throws Exception {
        Player player = PlayerFactory.create(context, keyed("made-up-key"), false);
        assertSame(player, new PlayerView(context, player).getPlayer());
        // The cast picks the constructor that takes a Player among PlayerView's overloads.
        PlayerView later = new PlayerView(context, (Player) null);
        later.setPlayer(player);
        assertSame(player, later.getPlayer());
        List<Event> events = new ArrayList<>();
        // One listener per type, all adding to the same list, so the list records the order in
        // which the kinds arrive.
        for (Class<? extends PlayerEvent> type : List.of(PlayerEvent.Play.class, PlayerEvent.Paused.class,
                PlayerEvent.Muted.class, PlayerEvent.Unmuted.class, PlayerEvent.Error.class)) {
            player.on(type, events::add);
        }

        player.load(new SourceConfig(backend + "streams/demo.m3u8", SourceType.Hls));
        // Unlike a refused player, a player that is still waiting for the licence answer keeps the
        // loaded source.
        assertNotNull(player.getSource());
        player.play();
        // Runs the work posted to the main looper, so Play is dispatched before pause is called.
        shadowOf(Looper.getMainLooper()).idle();
        player.pause();
        player.mute();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.isMuted());
        player.unmute();
        // Waits for both the Unmuted event and the refusal, so the counts below see everything up
        // to the end.
        await(() -> names(events).containsAll(List.of("Unmuted", "Error")));

        List<String> names = names(events);
        assertTrue(names.toString(), names.containsAll(List.of("Play", "Paused")));
        // Exactly one Muted and one Unmuted: a repeated report of either call fails here.
        assertEquals(names.toString(), 1, Collections.frequency(names, "Muted"));
        assertEquals(names.toString(), 1, Collections.frequency(names, "Unmuted"));
        assertFalse(player.isMuted());
    }

    /**
     * The offline manager hands its options and its suspension to the caller's listener, for a
     * progressive source and for a DASH and an HLS one; the download service checks the manifest's
     * key, which the stand-in refuses, so downloads stay off.
     */
    @Test
    public void offlineManagerHandsOnItsCallbacks() throws Exception {
        // synchronizedList locks each add and read, since the await loop reads the list while the
        // listener appends to it.
        List<String> calls = Collections.synchronizedList(new ArrayList<>());
        OfflineContentManager manager = OfflineManager.createOfflineContentManager(
                new SourceConfig(backend + "clips/demo.mp4", SourceType.Progressive), context.getFilesDir().getPath(), "demo",
                listener(calls), context, null);
        // getOptions answers through onOptionsAvailable, not by a return value, so the test waits
        // for "options" to be recorded.
        manager.getOptions();
        await(() -> calls.contains("options"));
        manager.suspend();
        await(() -> calls.contains("suspended"));
        // The LinkedHashSet drops repeats but keeps first-seen order, so [options, options,
        // suspended] becomes [options, suspended]; any error or other callback would still make
        // the list differ.
        assertEquals(List.of("options", "suspended"), new ArrayList<>(new java.util.LinkedHashSet<>(calls)));
        manager.release();
        for (String url : List.of(backend + "vod/match1.mpd", backend + "vod/match1.m3u8")) {
            List<String> heard = Collections.synchronizedList(new ArrayList<>());
            OfflineContentManager adaptive = OfflineManager.createOfflineContentManager(SourceConfig.fromUrl(url),
                    context.getFilesDir().getPath(), "match1", listener(heard), context, null);
            adaptive.getOptions();
            await(() -> heard.contains("options"));
            // Here the list is compared as it is: exactly one options callback and nothing else
            // for each adaptive source.
            assertEquals(url, List.of("options"), heard);
            adaptive.release();
        }

        Bundle metaData = new Bundle();
        metaData.putString("BITMOVIN_PLAYER_LICENSE_KEY", "made-up-key");
        // Puts the key into the application's meta-data under BITMOVIN_PLAYER_LICENSE_KEY, so the
        // service created next finds one, unlike the keyless create in licenceIsRefusedOrMissing.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).applicationInfo.metaData = metaData;
        Robolectric.buildService(BitmovinDownloadService.class).create();
        NotificationManager notifications = context.getSystemService(NotificationManager.class);
        // The service reports the refusal as a notification, so the test waits until one is
        // posted.
        await(() -> !shadowOf(notifications).getAllNotifications().isEmpty());
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("License Error", shadowOf(notification).getContentTitle());
        // INSTANCE is the Kotlin object's singleton, so this reads the same download manager the
        // service uses.
        assertFalse(OfflineDownloadManager.INSTANCE.isSatisfied());
    }

    /** The ad player's licence refusal, a player error, reaches the IMA callback added through the ad player adapter. */
    @Test
    public void adPlayerErrorReachesTheAdCallbacks() throws Exception {
        List<String> calls = Collections.synchronizedList(new ArrayList<>());
        // The callback is added straight away; the list stays empty until the ad player's refusal
        // arrives.
        new VideoAdPlayerAdapter(PlayerFactory2.create(context, new PlayerConfig())).addCallback(new VideoAdPlayer.VideoAdPlayerCallback() {
            @Override public void onPlay(AdMediaInfo info) { calls.add("play"); }
            @Override public void onVolumeChanged(AdMediaInfo info, int volume) { calls.add("volume"); }
            @Override public void onPause(AdMediaInfo info) { calls.add("pause"); }
            @Override public void onAdProgress(AdMediaInfo info, VideoProgressUpdate progress) { calls.add("progress"); }
            @Override public void onLoaded(AdMediaInfo info) { calls.add("loaded"); }
            @Override public void onResume(AdMediaInfo info) { calls.add("resume"); }
            @Override public void onEnded(AdMediaInfo info) { calls.add("ended"); }
            @Override public void onContentComplete() { calls.add("content complete"); }
            @Override public void onError(AdMediaInfo info) { calls.add("error"); }
            @Override public void onBuffering(AdMediaInfo info) { calls.add("buffering"); }
        });
        await(() -> !calls.isEmpty());
        // Exactly one "error" and no other callback.
        assertEquals(List.of("error"), calls);
    }

    /** A backward buffer target set in seconds through the buffer API is reported back in seconds. */
    @Test
    public void bufferTargetIsHeldInSeconds() throws Exception {
        Player player = PlayerFactory.create(context, keyed("made-up-key"), false);
        player.load(new SourceConfig(backend + "streams/demo.m3u8", SourceType.Hls));
        player.getBuffer().setTargetLevel(BufferType.BackwardDuration, 20.0);
        // Lets the posted work apply the target before it is read back.
        shadowOf(Looper.getMainLooper()).idle();
        // The cast to ManagedSource reaches getBufferLevel, which Source does not offer; the value
        // is read for video.
        BufferLevel level = ((ManagedSource) player.getSource()).getBufferLevel(BufferType.BackwardDuration, MediaType.Video);
        // 20.0 in must come back as 20.0 within 0.001, so a conversion to another unit on the way
        // would show up here.
        assertEquals(20.0, level.getTargetLevel(), 0.001);
    }

    /**
     * Play on a loaded player whose ExoPlayer is ready reaches Playing. The ExoPlayer stand-in loads
     * no media, so its own state change moves it to ready, as buffered media would.
     */
    @Test
    public void playOnAReadyPlayerReachesPlaying() throws Exception {
        Player player = PlayerFactory.create(context, keyed("made-up-key"), false);
        List<Event> events = new ArrayList<>();
        player.on(PlayerEvent.Playing.class, events::add);
        player.load(new SourceConfig(backend + "streams/demo.m3u8", SourceType.Hls));
        // setPlaybackState is private in SimpleExoPlayer, so it is looked up as a declared method
        // and opened with setAccessible.
        Method moveTo = SimpleExoPlayer.class.getDeclaredMethod("setPlaybackState", int.class);
        moveTo.setAccessible(true);
        // The player's exoPlayer field holds a wrapper whose own exoPlayer field is the
        // SimpleExoPlayer; the state is set on that inner instance.
        moveTo.invoke(field(field(player, "exoPlayer"), "exoPlayer"), com.google.android.exoplayer2.Player.STATE_READY);
        player.play();
        await(() -> !events.isEmpty());
        // Exactly one Playing event follows the play call.
        assertEquals(List.of("Playing"), names(events));
    }

    /**
     * The player counts the dropped frames its ExoPlayer reports, and its playback video quality
     * follows the video input format.
     */
    @Test
    public void droppedFramesAndInputFormatReachThePlayer() throws Exception {
        Player player = PlayerFactory.create(context, keyed("made-up-key"), false);
        List<Event> events = new ArrayList<>();
        player.on(PlayerEvent.VideoPlaybackQualityChanged.class, events::add);
        player.load(new SourceConfig(backend + "streams/demo.m3u8", SourceType.Hls));
        shadowOf(Looper.getMainLooper()).idle();
        Format format = new Format();
        // The id, width and height are set on the format; the player's video quality is read from
        // it below.
        format.id = "720p";
        format.width = 1280;
        format.height = 720;
        // An EventTime made of zeros and nulls; only the listeners' handling of the frame count
        // and the format is exercised.
        AnalyticsListener.EventTime now = new AnalyticsListener.EventTime(0, null, 0, null, null, 0);
        // The collector's listener set is private, so it is read through reflection.
        Field listeners = AnalyticsCollector.class.getDeclaredField("listeners");
        listeners.setAccessible(true);
        // Reaches player.exoPlayer.exoPlayer.analyticsCollector, then iterates a toArray copy so a
        // listener that changes the set during a call cannot disturb the loop. Each listener gets
        // 3 dropped frames over 100 ms and the 720p format.
        for (Object listener : ((Collection<?>) listeners.get(field(field(field(player, "exoPlayer"), "exoPlayer"), "analyticsCollector"))).toArray()) {
            ((AnalyticsListener) listener).onDroppedVideoFrames(now, 3, 100);
            ((AnalyticsListener) listener).onVideoInputFormatChanged(now, format, null);
        }
        await(() -> !events.isEmpty());
        // The player reports the 3 frames passed in above.
        assertEquals(3, player.getDroppedVideoFrames());
        // The width comes from the format's 1280.
        assertEquals(1280, player.getPlaybackVideoData().getWidth());
    }

    /**
     * A WebVTT thumbnail track named by a file:// URI loads from that file and gives its thumbnails;
     * a relative image URL keeps its folder and query.
     */
    @Test
    public void thumbnailTrackLoadsFromAFileUri() throws Exception {
        File vtt = new File(context.getFilesDir(), "thumbs.vtt");
        // Two cues: 0 to 10 s showing the 160x90 tile at x 0, y 0 of thumbs.jpg, and 10 to 20 s
        // showing the tile at x 160, y 0 of sprites/thumbs.jpg?v=2.
        Files.write(vtt.toPath(), ("WEBVTT\n\n00:00:00.000 --> 00:00:10.000\nthumbs.jpg#xywh=0,0,160,90\n"
                + "\n00:00:10.000 --> 00:00:20.000\nsprites/thumbs.jpg?v=2#xywh=160,0,160,90\n").getBytes(StandardCharsets.UTF_8));
        ThumbnailTrackLoader loader = new ThumbnailTrackLoader(new AssetThumbnailSource(context.getAssets(), new DefaultScopeProvider()),
                new WebVttThumbnailParser(new WebvttDecoder()), new DeficiencyReporter(context, new MainEventEmitter(new Handler(Looper.getMainLooper()))));
        // loadThumbnails is a suspend function, so Java calls it inside runBlocking, handing the
        // lambda's continuation through.
        List<? extends ThumbnailTrack2> tracks = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> loader.loadThumbnails(new ThumbnailResource.WebVttResource("file://" + vtt.getAbsolutePath()), continuation));
        assertEquals(1, tracks.size());
        // 160 is the w of the first cue's xywh fragment.
        assertEquals(160, tracks.get(0).getThumbnails().get(0).getWidth());
        // The relative URL resolves against the .vtt file's folder, keeps its query and loses the
        // #xywh fragment.
        assertEquals("file://" + vtt.getParent() + "/sprites/thumbs.jpg?v=2", tracks.get(0).getThumbnails().get(1).getUri().toString());
    }

    /**
     * getDeclaredField searches only the object's runtime class, so the field must be declared on
     * that exact class, not on a superclass.
     */
    private static Object field(Object owner, String name) throws ReflectiveOperationException {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /**
     * Each callback is recorded as a word; errors add their code, so an error never matches
     * "options" or "suspended".
     */
    private static OfflineContentManagerListener listener(List<String> calls) {
        return new OfflineContentManagerListener() {
            @Override public void onOptionsAvailable(OfflineContentOptions options) { calls.add("options"); }
            @Override public void onProgress(float progress) { calls.add("progress"); }
            @Override public void onCompleted() { calls.add("completed"); }
            @Override public void onError(ErrorCode errorCode, String message) { calls.add("error " + errorCode); }
            @Override public void onSuspended() { calls.add("suspended"); }
            @Override public void onResumed() { calls.add("resumed"); }
        };
    }

    /**
     * The simple name of a nested class is its own name, so PlayerEvent.Error becomes "Error".
     */
    private static List<String> names(List<Event> events) {
        List<String> names = new ArrayList<>();
        for (Event event : events) names.add(event.getClass().getSimpleName());
        return names;
    }

    private static PlayerConfig keyed(String key) {
        // The key comes first; the other ten config values are passed as null.
        return new PlayerConfig(key, null, null, null, null, null, null, null, null, null, null);
    }

    /** Turns the main looper until the condition holds (ten seconds at the most). */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // On timeout the loop ends without failing, leaving the next assertion to fail with its
        // own message.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            // idle runs everything queued on the main looper; the sleep gives other threads time
            // to post more work.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }
}
