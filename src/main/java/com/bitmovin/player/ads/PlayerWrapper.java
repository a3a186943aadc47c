/*
 * Wraps a Player so that every Player call is forwarded to it, while a set of AdEventListener2
 * listeners is told about its playback. The constructor subscribes one Kotlin function-reference
 * adapter per player or source event. Each adapter casts the event and goes through a static
 * dispatch method to a private handler that walks the listener set. Two flags shape that fan-out:
 * playbackEnded lets the end-of-playback notification fire at most once between SourceEvent.Load
 * events, and awaitingFirstPlay picks a separate branch for the first Play after construction or
 * loadUrl. Time updates go to a QuartileEventListener, which reads the listeners, current time and
 * duration through property-reference accessors.
 */
package com.bitmovin.player.ads;

import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.ViewGroup;

import com.bitmovin.player.api.Player;
import com.bitmovin.player.api.PlayerConfig;
import com.bitmovin.player.api.advertising.AdItem;
import com.bitmovin.player.api.buffer.BufferApi;
import com.bitmovin.player.api.event.Event;
import com.bitmovin.player.api.event.EventListener;
import com.bitmovin.player.api.event.PlayerEvent;
import com.bitmovin.player.api.event.SourceEvent;
import com.bitmovin.player.api.live.LowLatencyApi;
import com.bitmovin.player.api.media.audio.AudioTrack;
import com.bitmovin.player.api.media.audio.quality.AudioQuality;
import com.bitmovin.player.api.media.subtitle.SubtitleTrack;
import com.bitmovin.player.api.media.thumbnail.Thumbnail;
import com.bitmovin.player.api.media.video.quality.VideoQuality;
import com.bitmovin.player.api.playlist.PlaylistApi;
import com.bitmovin.player.api.playlist.PlaylistConfig;
import com.bitmovin.player.api.source.Source;
import com.bitmovin.player.api.source.SourceConfig;
import com.bitmovin.player.api.source.SourceType;
import com.bitmovin.player.api.vr.VrApi;
import com.bitmovin.player.ads2.AdEventListener2;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.MutablePropertyReference0Impl;
import kotlin.jvm.internal.PropertyReference0Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

public final class PlayerWrapper implements Player {

	/**
	 * Kotlin property reference to currentTime. Each get() calls getCurrentTime() again, so the
	 * QuartileEventListener reads the player's live position rather than a value captured at
	 * construction.
	 */
	static final class CurrentTimeAccessor extends PropertyReference0Impl {
		@Override
		public Object get() {
			return ((PlayerWrapper)this.receiver).getCurrentTime();
		}

		CurrentTimeAccessor(Object object) {
			super(object, PlayerWrapper.class, "currentTime", "getCurrentTime()D", 0);
		}
	}

	/**
	 * Same pattern for duration: every get() asks the wrapped player for getDuration() at that
	 * moment.
	 */
	static final class DurationAccessor extends PropertyReference0Impl {
		@Override
		public Object get() {
			return ((PlayerWrapper)this.receiver).getDuration();
		}

		DurationAccessor(Object object) {
			super(object, PlayerWrapper.class, "duration", "getDuration()D", 0);
		}
	}

	/**
	 * Mutable property reference over the listener set. Because get() reads the field on each
	 * call, the quartile handler sees listeners added or removed after construction, and set()
	 * replaces the whole set through the static setter.
	 */
	static final class VideoAdPlayerCallbacksAccessor extends MutablePropertyReference0Impl {
		@Override
		public Object get() {
			return PlayerWrapper.getVideoAdPlayerCallbacks((PlayerWrapper)this.receiver);
		}

		@Override
		public void set(Object object) {
			PlayerWrapper.setVideoAdPlayerCallbacks((PlayerWrapper)this.receiver, (Set)object);
		}

		VideoAdPlayerCallbacksAccessor(Object object) {
			super(object, PlayerWrapper.class, "videoAdPlayerCallbacks",
					"getVideoAdPlayerCallbacks()Ljava/util/Set;", 0);
		}
	}

	/**
	 * Adapter for PlayerEvent.Error. Its invoke turns the event into a java.lang.Error whose
	 * message is String.valueOf(event), then routes it through dispatchError to onError.
	 */
	static final class OnErrorAdapter extends FunctionReferenceImpl implements Function1 {
		public final void invokeError(Error error) {
			Intrinsics.checkNotNullParameter(error, "p0");
			PlayerWrapper.dispatchError((PlayerWrapper)this.receiver, error);
		}

		@Override
		public Object invoke(Object object) {
			// A null event still yields an Error, because String.valueOf gives the text null for
			// it, so the non-null check in invokeError passes.
			this.invokeError(new Error(String.valueOf((PlayerEvent.Error)object)));
			return Unit.INSTANCE;
		}

		OnErrorAdapter(Object object) {
			// The arity 1 and the name and signature strings only describe this reference for
			// Kotlin reflection; calls arrive through invoke.
			super(1, object, PlayerWrapper.class, "onError", "onError(Ljava/lang/Error;)V", 0);
		}
	}

	/**
	 * Every adapter below has the same shape. invoke casts the untyped argument to its event
	 * class, the typed method rejects null through checkNotNullParameter, and the static dispatch
	 * method calls the matching private handler. invoke returns Unit.INSTANCE, as Function1
	 * requires.
	 */
	static final class OnPausedAdapter extends FunctionReferenceImpl implements Function1 {
		public final void invokePaused(PlayerEvent.Paused paused) {
			Intrinsics.checkNotNullParameter(paused, "p0");
			PlayerWrapper.dispatchPaused((PlayerWrapper)this.receiver, paused);
		}

		@Override
		public Object invoke(Object object) {
			this.invokePaused((PlayerEvent.Paused)object);
			return Unit.INSTANCE;
		}

		OnPausedAdapter(Object object) {
			super(1, object, PlayerWrapper.class, "onPaused", "onPaused(Lcom/bitmovin/player/api/event/PlayerEvent$Paused;)V", 0);
		}
	}

	/**
	 * Subscribed to PlayerEvent.Play; feeds onPlay, which reads and then clears awaitingFirstPlay.
	 */
	static final class OnPlayAdapter extends FunctionReferenceImpl implements Function1 {
		public final void invokePlay(PlayerEvent.Play play) {
			Intrinsics.checkNotNullParameter(play, "p0");
			PlayerWrapper.dispatchPlay((PlayerWrapper)this.receiver, play);
		}

		@Override
		public Object invoke(Object object) {
			this.invokePlay((PlayerEvent.Play)object);
			return Unit.INSTANCE;
		}

		OnPlayAdapter(Object object) {
			super(1, object, PlayerWrapper.class, "onPlay", "onPlay(Lcom/bitmovin/player/api/event/PlayerEvent$Play;)V", 0);
		}
	}

	static final class OnPlayingAdapter extends FunctionReferenceImpl implements Function1 {
		public final void invokePlaying(PlayerEvent.Playing playing) {
			Intrinsics.checkNotNullParameter(playing, "p0");
			PlayerWrapper.dispatchPlaying((PlayerWrapper)this.receiver, playing);
		}

		@Override
		public Object invoke(Object object) {
			this.invokePlaying((PlayerEvent.Playing)object);
			return Unit.INSTANCE;
		}

		OnPlayingAdapter(Object object) {
			super(1, object, PlayerWrapper.class, "onPlaying",
					"onPlaying(Lcom/bitmovin/player/api/event/PlayerEvent$Playing;)V", 0);
		}
	}

	/**
	 * Feeds onPlaybackFinished, which shares the playbackEnded guard with the source-unloaded
	 * handler.
	 */
	static final class OnPlaybackFinishedAdapter extends FunctionReferenceImpl implements Function1 {
		public final void invokePlaybackFinished(PlayerEvent.PlaybackFinished playbackFinished) {
			Intrinsics.checkNotNullParameter(playbackFinished, "p0");
			PlayerWrapper.dispatchPlaybackFinished((PlayerWrapper)this.receiver, playbackFinished);
		}

		@Override
		public Object invoke(Object object) {
			this.invokePlaybackFinished((PlayerEvent.PlaybackFinished)object);
			return Unit.INSTANCE;
		}

		OnPlaybackFinishedAdapter(Object object) {
			super(1, object, PlayerWrapper.class, "onPlaybackFinished",
					"onPlaybackFinished(Lcom/bitmovin/player/api/event/PlayerEvent$PlaybackFinished;)V", 0);
		}
	}

	/**
	 * Feeds onSourceUnloaded, the second of the two end signals guarded by playbackEnded.
	 */
	static final class OnSourceUnloadedAdapter extends FunctionReferenceImpl implements Function1 {
		public final void invokeSourceUnloaded(SourceEvent.Unloaded unloaded) {
			Intrinsics.checkNotNullParameter(unloaded, "p0");
			PlayerWrapper.dispatchSourceUnloaded((PlayerWrapper)this.receiver, unloaded);
		}

		@Override
		public Object invoke(Object object) {
			this.invokeSourceUnloaded((SourceEvent.Unloaded)object);
			return Unit.INSTANCE;
		}

		OnSourceUnloadedAdapter(Object object) {
			super(1, object, PlayerWrapper.class, "onSourceUnloaded",
					"onSourceUnloaded(Lcom/bitmovin/player/api/event/SourceEvent$Unloaded;)V", 0);
		}
	}

	static final class OnSourceLoadedAdapter extends FunctionReferenceImpl implements Function1 {
		public final void invokeSourceLoaded(SourceEvent.Loaded loaded) {
			Intrinsics.checkNotNullParameter(loaded, "p0");
			PlayerWrapper.dispatchSourceLoaded((PlayerWrapper)this.receiver, loaded);
		}

		@Override
		public Object invoke(Object object) {
			this.invokeSourceLoaded((SourceEvent.Loaded)object);
			return Unit.INSTANCE;
		}

		OnSourceLoadedAdapter(Object object) {
			super(1, object, PlayerWrapper.class, "onSourceLoaded",
					"onSourceLoaded(Lcom/bitmovin/player/api/event/SourceEvent$Loaded;)V", 0);
		}
	}

	/**
	 * Feeds every TimeChanged event into the quartile handler.
	 */
	static final class OnTimeChangedAdapter extends FunctionReferenceImpl implements Function1 {
		public final void invokeTimeChanged(PlayerEvent.TimeChanged timeChanged) {
			Intrinsics.checkNotNullParameter(timeChanged, "p0");
			PlayerWrapper.dispatchTimeChanged((PlayerWrapper)this.receiver, timeChanged);
		}

		@Override
		public Object invoke(Object object) {
			this.invokeTimeChanged((PlayerEvent.TimeChanged)object);
			return Unit.INSTANCE;
		}

		OnTimeChangedAdapter(Object object) {
			super(1, object, PlayerWrapper.class, "onTimeChanged",
					"onTimeChanged(Lcom/bitmovin/player/api/event/PlayerEvent$TimeChanged;)V", 0);
		}
	}

	/**
	 * Feeds onSourceLoad, the only place where playbackEnded is cleared.
	 */
	static final class OnSourceLoadAdapter extends FunctionReferenceImpl implements Function1 {
		public final void invokeSourceLoad(SourceEvent.Load load) {
			Intrinsics.checkNotNullParameter(load, "p0");
			PlayerWrapper.dispatchSourceLoad((PlayerWrapper)this.receiver, load);
		}

		@Override
		public Object invoke(Object object) {
			this.invokeSourceLoad((SourceEvent.Load)object);
			return Unit.INSTANCE;
		}

		OnSourceLoadAdapter(Object object) {
			super(1, object, PlayerWrapper.class, "onSourceLoad",
					"onSourceLoad(Lcom/bitmovin/player/api/event/SourceEvent$Load;)V", 0);
		}
	}

	/**
	 * The wrapped player. Every Player method and every event subscription goes to it.
	 */
	private final Player player;

	/**
	 * The set is replaced as a whole on add or remove, never mutated in place, so a dispatch loop
	 * already iterating the old set is not disturbed when a listener registers or removes itself.
	 * It starts empty, so events before the first registration notify nobody.
	 */
	private Set<? extends AdEventListener2> videoAdPlayerCallbacks = SetsKt.emptySet();

	/**
	 * Receives every TimeChanged event. It is built in the constructor with live accessors for the
	 * listeners, current time and duration.
	 */
	private final QuartileEventListener timeChangedHandler;

	/**
	 * Guards the end-of-playback notification. Whichever of PlaybackFinished or source Unloaded
	 * arrives first sets it, and only SourceEvent.Load clears it. Java's default leaves it false
	 * until the first end signal.
	 */
	private boolean playbackEnded;

	// True until the first play after a load has been reported
	private boolean awaitingFirstPlay;

	/**
	 * Static accessors used by VideoAdPlayerCallbacksAccessor; they read and write the private
	 * field directly.
	 */
	public static final Set getVideoAdPlayerCallbacks(PlayerWrapper playerWrapper) {
		return playerWrapper.videoAdPlayerCallbacks;
	}

	/**
	 * Used by onError. It notifies each registered listener in the set's iteration order; the
	 * Error itself is not passed on.
	 */
	private final void notifyError() {
		Iterator<? extends AdEventListener2> iterator = this.videoAdPlayerCallbacks.iterator();

		while (iterator.hasNext()) {
			AdEventListener2 callback = iterator.next();
			callback.onAdSkipped();
		}

	}

	/**
	 * Adding a listener that is already present leaves the membership unchanged, since plus builds
	 * a new set holding the old elements plus the new one.
	 */
	public final void addVideoAdPlayerCallback(AdEventListener2 videoAdPlayerCallback) {
		Intrinsics.checkNotNullParameter(videoAdPlayerCallback, "videoAdPlayerCallback");
		this.videoAdPlayerCallbacks = SetsKt.plus(this.videoAdPlayerCallbacks, videoAdPlayerCallback);
	}

	/**
	 * Public entry that notifies every current listener once. It changes no state, so repeated
	 * calls notify repeatedly.
	 */
	public final void notifyCallbacksDestroyed() {
		Iterator<? extends AdEventListener2> iterator = this.videoAdPlayerCallbacks.iterator();

		while (iterator.hasNext()) {
			AdEventListener2 callback = iterator.next();
			callback.onAdPaused();
		}
	}

	/**
	 * Static dispatch methods called by the adapters. Each forwards straight to the matching
	 * private handler on the given wrapper.
	 */
	public static final void dispatchError(PlayerWrapper wrapper, Error error) {
		wrapper.onError(error);
	}

	public static final void dispatchPaused(PlayerWrapper wrapper, PlayerEvent.Paused event) {
		wrapper.onPaused(event);
	}

	public static final void dispatchPlay(PlayerWrapper wrapper, PlayerEvent.Play event) {
		wrapper.onPlay(event);
	}

	public static final void dispatchPlaybackFinished(PlayerWrapper wrapper, PlayerEvent.PlaybackFinished event) {
		wrapper.onPlaybackFinished(event);
	}

	public static final void dispatchPlaying(PlayerWrapper wrapper, PlayerEvent.Playing event) {
		wrapper.onPlaying(event);
	}

	public static final void dispatchSourceLoad(PlayerWrapper wrapper, SourceEvent.Load event) {
		wrapper.onSourceLoad(event);
	}

	public static final void dispatchSourceLoaded(PlayerWrapper wrapper, SourceEvent.Loaded event) {
		wrapper.onSourceLoaded(event);
	}

	public static final void dispatchSourceUnloaded(PlayerWrapper wrapper, SourceEvent.Unloaded event) {
		wrapper.onSourceUnloaded(event);
	}

	public static final void dispatchTimeChanged(PlayerWrapper wrapper, PlayerEvent.TimeChanged event) {
		wrapper.onTimeChanged(event);
	}

	/**
	 * Assigns the set as given, without the null check that add and remove apply to their
	 * arguments.
	 */
	public static final void setVideoAdPlayerCallbacks(PlayerWrapper wrapper, Set callbacks) {
		wrapper.videoAdPlayerCallbacks = callbacks;
	}

	/**
	 * Passes the Playing event's time to each listener.
	 */
	private final void onPlaying(PlayerEvent.Playing event) {
		Iterator<? extends AdEventListener2> iterator = this.videoAdPlayerCallbacks.iterator();

		while (iterator.hasNext()) {
			AdEventListener2 callback = iterator.next();
			callback.onAdDurationChanged(event.getTime());
		}

	}

	/**
	 * Branches per listener on awaitingFirstPlay and clears the flag only after the loop, so every
	 * listener sees the same branch for this one event. Example: after loadUrl, the first Play
	 * sends the first-play notification to each listener; a second Play at time 12.5 passes 12.5
	 * to each instead.
	 */
	private final void onPlay(PlayerEvent.Play event) {
		Iterator<? extends AdEventListener2> iterator = this.videoAdPlayerCallbacks.iterator();

		while (iterator.hasNext()) {
			AdEventListener2 callback = iterator.next();
			if ((awaitingFirstPlay)) callback.onAdCompleted();
			else callback.onAdVolumeChanged(event.getTime());
		}

		awaitingFirstPlay = false;
	}

	/**
	 * Notifies at most once per load. If Unloaded already set playbackEnded, a later
	 * PlaybackFinished returns early, and the reverse holds too. Example: finish then unload gives
	 * one notification; unload, Load, finish gives two. The flag is set before the loop, so a
	 * re-entrant end event raised from a listener also returns early.
	 */
	private final void onPlaybackFinished(PlayerEvent.PlaybackFinished event) {
		if (this.playbackEnded) {
			return;
		} else {
			this.playbackEnded = true;
			Iterator<? extends AdEventListener2> iterator = this.videoAdPlayerCallbacks.iterator();

			while (iterator.hasNext()) {
				AdEventListener2 callback = iterator.next();
				callback.onAdStarted();
			}

		}
	}

	/**
	 * Shares playbackEnded with onPlaybackFinished and sends the same notification, so listeners
	 * hear only whichever end signal arrives first.
	 */
	private final void onSourceUnloaded(SourceEvent.Unloaded event) {
		if (this.playbackEnded) {
			return;
		} else {
			this.playbackEnded = true;
			Iterator<? extends AdEventListener2> iterator = this.videoAdPlayerCallbacks.iterator();

			while (iterator.hasNext()) {
				AdEventListener2 callback = iterator.next();
				callback.onAdStarted();
			}

		}
	}

	/**
	 * Re-arms the end-of-playback notification for the new source. It leaves awaitingFirstPlay
	 * untouched.
	 */
	private final void onSourceLoad(SourceEvent.Load event) {
		this.playbackEnded = false;
	}

	/**
	 * Notifies each listener once the player reports the source loaded; no flag is read or
	 * changed.
	 */
	private final void onSourceLoaded(SourceEvent.Loaded event) {
		Iterator<? extends AdEventListener2> iterator = this.videoAdPlayerCallbacks.iterator();

		while (iterator.hasNext()) {
			AdEventListener2 callback = iterator.next();
			callback.onAdResumed();
		}

	}

	/**
	 * Quartile tracking lives entirely in QuartileEventListener; this wrapper keeps no time state
	 * of its own.
	 */
	private final void onTimeChanged(PlayerEvent.TimeChanged event) {
		this.timeChangedHandler.onTimeChanged(event);
	}

	/**
	 * Passes the pause event's time to each listener.
	 */
	private final void onPaused(PlayerEvent.Paused event) {
		Iterator<? extends AdEventListener2> iterator = this.videoAdPlayerCallbacks.iterator();

		while (iterator.hasNext()) {
			AdEventListener2 callback = iterator.next();
			callback.onAdProgress(event.getTime());
		}

	}

	/**
	 * The Error built by OnErrorAdapter is dropped here; listeners get a notification with no
	 * error detail.
	 */
	private final void onError(Error error) {
		this.notifyError();
	}

	/**
	 * Loads a media URL and announces its SourceConfig to listeners before handing it to the
	 * player.
	 */
	public final void loadUrl(String url) {
		Intrinsics.checkNotNullParameter(url, "url");

		SourceConfig config;
		try {
			config = SourceConfig.Companion.fromUrl(url);
		} catch (IllegalArgumentException exception) {
			// Fall back to progressive playback when the type can't be derived from the URL
			config = new SourceConfig(url, SourceType.Progressive);
		}

		// Listeners receive the config before load(config) runs, so this notification comes ahead
		// of any source event that load raises synchronously.
		Iterator<? extends AdEventListener2> iterator = this.videoAdPlayerCallbacks.iterator();

		while (iterator.hasNext()) {
			AdEventListener2 callback = iterator.next();
			callback.onSourceLoaded(config);
		}

		this.load(config);
		// Re-armed after the load call, so the next Play handled after this point takes the
		// first-play branch.
		awaitingFirstPlay = true;
	}

	/**
	 * Removing a listener that is not registered leaves the set as it was.
	 */
	public final void removeVideoAdPlayerCallback(AdEventListener2 videoAdPlayerCallback) {
		Intrinsics.checkNotNullParameter(videoAdPlayerCallback, "videoAdPlayerCallback");
		this.videoAdPlayerCallbacks = SetsKt.minus(this.videoAdPlayerCallbacks, videoAdPlayerCallback);
	}

	/**
	 * From here on, each Player method forwards straight to the wrapped player. Events those calls
	 * raise reach the listeners only through the constructor's subscriptions.
	 */
	@Override
	public void castStop() {
		this.player.castStop();
	}

	@Override
	public void castVideo() {
		this.player.castVideo();
	}

	@Override
	public void destroy() {
		this.player.destroy();
	}

	@Override
	public AudioTrack getAudio() {
		return this.player.getAudio();
	}

	@Override
	public AudioQuality getAudioQuality() {
		return this.player.getAudioQuality();
	}

	@Override
	public List<AudioTrack> getAvailableAudio() {
		return this.player.getAvailableAudio();
	}

	@Override
	public List<AudioQuality> getAvailableAudioQualities() {
		return this.player.getAvailableAudioQualities();
	}

	@Override
	public List<SubtitleTrack> getAvailableSubtitles() {
		return this.player.getAvailableSubtitles();
	}

	@Override
	public List<VideoQuality> getAvailableVideoQualities() {
		return this.player.getAvailableVideoQualities();
	}

	@Override
	public BufferApi getBuffer() {
		return this.player.getBuffer();
	}

	@Override
	public PlayerConfig getConfig() {
		return this.player.getConfig();
	}

	@Override
	public double getCurrentTime() {
		return this.player.getCurrentTime();
	}

	@Override
	public float getCurrentVideoFrameRate() {
		return this.player.getCurrentVideoFrameRate();
	}

	@Override
	public int getDroppedVideoFrames() {
		return this.player.getDroppedVideoFrames();
	}

	@Override
	public double getDuration() {
		return this.player.getDuration();
	}

	@Override
	public LowLatencyApi getLowLatency() {
		return this.player.getLowLatency();
	}

	@Override
	public double getMaxTimeShift() {
		return this.player.getMaxTimeShift();
	}

	@Override
	public AudioQuality getPlaybackAudioData() {
		return this.player.getPlaybackAudioData();
	}

	@Override
	public float getPlaybackSpeed() {
		return this.player.getPlaybackSpeed();
	}

	@Override
	public double getPlaybackTimeOffsetToAbsoluteTime() {
		return this.player.getPlaybackTimeOffsetToAbsoluteTime();
	}

	@Override
	public double getPlaybackTimeOffsetToRelativeTime() {
		return this.player.getPlaybackTimeOffsetToRelativeTime();
	}

	@Override
	public VideoQuality getPlaybackVideoData() {
		return this.player.getPlaybackVideoData();
	}

	@Override
	public PlaylistApi getPlaylist() {
		return this.player.getPlaylist();
	}

	@Override
	public Source getSource() {
		return this.player.getSource();
	}

	@Override
	public SubtitleTrack getSubtitle() {
		return this.player.getSubtitle();
	}

	@Override
	public Thumbnail getThumbnail(double time) {
		return this.player.getThumbnail(time);
	}

	@Override
	public double getTimeShift() {
		return this.player.getTimeShift();
	}

	@Override
	public VideoQuality getVideoQuality() {
		return this.player.getVideoQuality();
	}

	@Override
	public int getVolume() {
		return this.player.getVolume();
	}

	@Override
	public VrApi getVr() {
		return this.player.getVr();
	}

	@Override
	public boolean isAd() {
		return this.player.isAd();
	}

	@Override
	public boolean isCastAvailable() {
		return this.player.isCastAvailable();
	}

	@Override
	public boolean isCasting() {
		return this.player.isCasting();
	}

	@Override
	public boolean isLive() {
		return this.player.isLive();
	}

	@Override
	public boolean isMuted() {
		return this.player.isMuted();
	}

	@Override
	public boolean isPaused() {
		return this.player.isPaused();
	}

	@Override
	public boolean isPlaying() {
		return this.player.isPlaying();
	}

	@Override
	public boolean isStalled() {
		return this.player.isStalled();
	}

	/**
	 * None of the load overloads notify listeners or set awaitingFirstPlay; only loadUrl does both
	 * before calling the SourceConfig overload.
	 */
	@Override
	public void load(PlaylistConfig playlistConfig) {
		Intrinsics.checkNotNullParameter(playlistConfig, "playlistConfig");
		this.player.load(playlistConfig);
	}

	@Override
	public void load(Source source) {
		Intrinsics.checkNotNullParameter(source, "source");
		this.player.load(source);
	}

	@Override
	public void load(com.bitmovin.player.api.source.SourceConfig sourceConfig) {
		Intrinsics.checkNotNullParameter(sourceConfig, "sourceConfig");
		this.player.load(sourceConfig);
	}

	@Override
	public void mute() {
		this.player.mute();
	}

	@Override
	public <E extends Event> void next(Class<E> eventClass, EventListener<E> eventListener) {
		Intrinsics.checkNotNullParameter(eventClass, "eventClass");
		Intrinsics.checkNotNullParameter(eventListener, "eventListener");
		this.player.next(eventClass, eventListener);
	}

	@Override
	public <E extends Event> void next(KClass<E> eventClass, Function1<? super E, Unit> action) {
		Intrinsics.checkNotNullParameter(eventClass, "eventClass");
		Intrinsics.checkNotNullParameter(action, "action");
		this.player.next(eventClass, action);
	}

	@Override
	public <E extends Event> void off(EventListener<E> eventListener) {
		Intrinsics.checkNotNullParameter(eventListener, "eventListener");
		this.player.off(eventListener);
	}

	@Override
	public <E extends Event> void off(Class<E> eventClass, EventListener<E> eventListener) {
		Intrinsics.checkNotNullParameter(eventClass, "eventClass");
		Intrinsics.checkNotNullParameter(eventListener, "eventListener");
		this.player.off(eventClass, eventListener);
	}

	@Override
	public <E extends Event> void off(Function1<? super E, Unit> action) {
		Intrinsics.checkNotNullParameter(action, "action");
		this.player.off(action);
	}

	@Override
	public <E extends Event> void off(KClass<E> eventClass, Function1<? super E, Unit> action) {
		Intrinsics.checkNotNullParameter(eventClass, "eventClass");
		Intrinsics.checkNotNullParameter(action, "action");
		this.player.off(eventClass, action);
	}

	/**
	 * Handlers added through on are attached to the wrapped player, the same place the
	 * constructor's adapters are registered.
	 */
	@Override
	public <E extends Event> void on(Class<E> eventClass, EventListener<E> eventListener) {
		Intrinsics.checkNotNullParameter(eventClass, "eventClass");
		Intrinsics.checkNotNullParameter(eventListener, "eventListener");
		this.player.on(eventClass, eventListener);
	}

	@Override
	public <E extends Event> void on(KClass<E> eventClass, Function1<? super E, Unit> action) {
		Intrinsics.checkNotNullParameter(eventClass, "eventClass");
		Intrinsics.checkNotNullParameter(action, "action");
		this.player.on(eventClass, action);
	}

	/**
	 * These lifecycle calls are forwarded unchanged; the wrapper keeps no state tied to them.
	 */
	@Override
	public void onPause() {
		this.player.onPause();
	}

	@Override
	public void onResume() {
		this.player.onResume();
	}

	@Override
	public void onStart() {
		this.player.onStart();
	}

	@Override
	public void onStop() {
		this.player.onStop();
	}

	@Override
	public void pause() {
		this.player.pause();
	}

	@Override
	public void play() {
		this.player.play();
	}

	@Override
	public void preload() {
		this.player.preload();
	}

	@Override
	public void removeSubtitle(String trackId) {
		Intrinsics.checkNotNullParameter(trackId, "trackId");
		this.player.removeSubtitle(trackId);
	}

	@Override
	public void scheduleAd(AdItem adItem) {
		Intrinsics.checkNotNullParameter(adItem, "adItem");
		this.player.scheduleAd(adItem);
	}

	@Override
	public void seek(double time) {
		this.player.seek(time);
	}

	@Override
	public void setAdViewGroup(ViewGroup group) {
		this.player.setAdViewGroup(group);
	}

	@Override
	public void setAudio(String trackId) {
		Intrinsics.checkNotNullParameter(trackId, "trackId");
		this.player.setAudio(trackId);
	}

	@Override
	public void setAudioQuality(String qualityId) {
		Intrinsics.checkNotNullParameter(qualityId, "qualityId");
		this.player.setAudioQuality(qualityId);
	}

	@Override
	public void setMaxSelectableVideoBitrate(int bitrate) {
		this.player.setMaxSelectableVideoBitrate(bitrate);
	}

	@Override
	public void setPlaybackSpeed(float speed) {
		this.player.setPlaybackSpeed(speed);
	}

	/**
	 * Unlike setAudio, this method has no null check, so a null trackId reaches the wrapped player
	 * as it is.
	 */
	@Override
	public void setSubtitle(String trackId) {
		this.player.setSubtitle(trackId);
	}

	@Override
	public void setSurface(Surface surface) {
		this.player.setSurface(surface);
	}

	@Override
	public void setSurface(SurfaceHolder holder) {
		this.player.setSurface(holder);
	}

	@Override
	public void setVideoQuality(String qualityId) {
		Intrinsics.checkNotNullParameter(qualityId, "qualityId");
		this.player.setVideoQuality(qualityId);
	}

	@Override
	public void setVolume(int volume) {
		this.player.setVolume(volume);
	}

	@Override
	public void skipAd() {
		this.player.skipAd();
	}

	@Override
	public void timeShift(double offset) {
		this.player.timeShift(offset);
	}

	@Override
	public void unload() {
		this.player.unload();
	}

	@Override
	public void unmute() {
		this.player.unmute();
	}

	/**
	 * Requires a non-null player. It must be stored before the subscriptions below, because
	 * this.on forwards to this.player.
	 */
	public PlayerWrapper(Player player) {
		Intrinsics.checkNotNullParameter(player, "player");
		this.player = player;
		// The accessors hold this wrapper, so the handler reads the current listener set, time and
		// duration at each update.
		this.timeChangedHandler = new QuartileEventListener(new VideoAdPlayerCallbacksAccessor(this),
				new CurrentTimeAccessor(this), new DurationAccessor(this));
		// Starts armed, so the first Play after construction takes the first-play branch even
		// without loadUrl.
		this.awaitingFirstPlay = true;
		OnErrorAdapter errorAdapter = new OnErrorAdapter(this);
		// Subscribes to player errors and dispatches each one as an Error.
		this.on((Reflection.getOrCreateKotlinClass(PlayerEvent.Error.class)), errorAdapter);
		// Each further subscription follows the same pattern: one adapter per event class,
		// registered on the wrapped player through the KClass overload of on.
		OnPausedAdapter pausedAdapter = new OnPausedAdapter(this);
		this.on((Reflection.getOrCreateKotlinClass(PlayerEvent.Paused.class)), pausedAdapter);
		OnPlayAdapter playAdapter = new OnPlayAdapter(this);
		this.on((Reflection.getOrCreateKotlinClass(PlayerEvent.Play.class)), playAdapter);
		OnPlayingAdapter playingAdapter = new OnPlayingAdapter(this);
		this.on((Reflection.getOrCreateKotlinClass(PlayerEvent.Playing.class)), playingAdapter);
		OnPlaybackFinishedAdapter playbackFinishedAdapter = new OnPlaybackFinishedAdapter(this);
		this.on((Reflection.getOrCreateKotlinClass(PlayerEvent.PlaybackFinished.class)), playbackFinishedAdapter);
		OnSourceUnloadedAdapter sourceUnloadedAdapter = new OnSourceUnloadedAdapter(this);
		this.on((Reflection.getOrCreateKotlinClass(SourceEvent.Unloaded.class)), sourceUnloadedAdapter);
		OnSourceLoadedAdapter sourceLoadedAdapter = new OnSourceLoadedAdapter(this);
		this.on((Reflection.getOrCreateKotlinClass(SourceEvent.Loaded.class)), sourceLoadedAdapter);
		// TimeChanged needs timeChangedHandler, which is assigned above, before this subscription.
		OnTimeChangedAdapter timeChangedAdapter = new OnTimeChangedAdapter(this);
		this.on((Reflection.getOrCreateKotlinClass(PlayerEvent.TimeChanged.class)), timeChangedAdapter);
		// Subscribed last; SourceEvent.Load clears playbackEnded for each new source.
		OnSourceLoadAdapter sourceLoadAdapter = new OnSourceLoadAdapter(this);
		this.on((Reflection.getOrCreateKotlinClass(SourceEvent.Load.class)), sourceLoadAdapter);
	}
}
