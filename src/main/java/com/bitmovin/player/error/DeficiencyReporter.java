/*
 * Reports errors and warnings through the player's event dispatcher. reportError and reportWarning
 * resolve a message via DeficiencyMessages and wrap the code in a player-level or source-level
 * event, depending on the code's family. They then hand the event to emitErrorEvent or
 * emitWarningEvent, which pass it to the dispatcher. Offline codes are accepted but produce no
 * event. The emit methods can also be called directly with an event that is already built.
 */
package com.bitmovin.player.error;

import android.content.Context;

import com.bitmovin.player.api.deficiency.DeficiencyCode;
import com.bitmovin.player.api.deficiency.ErrorCode;
import com.bitmovin.player.api.deficiency.ErrorEvent;
import com.bitmovin.player.api.deficiency.OfflineErrorCode;
import com.bitmovin.player.api.deficiency.OfflineWarningCode;
import com.bitmovin.player.api.deficiency.PlayerErrorCode;
import com.bitmovin.player.api.deficiency.PlayerWarningCode;
import com.bitmovin.player.api.deficiency.SourceErrorCode;
import com.bitmovin.player.api.deficiency.SourceWarningCode;
import com.bitmovin.player.api.deficiency.WarningCode;
import com.bitmovin.player.api.deficiency.WarningEvent;
import com.bitmovin.player.api.event.Event;
import com.bitmovin.player.api.event.PlayerEvent;
import com.bitmovin.player.api.event.SourceEvent;
import com.bitmovin.player.events.PlayerEventDispatcher;

import java.util.Arrays;

import javax.inject.Inject;

import kotlin.jvm.internal.Intrinsics;

/**
 * Holds the Context used for string lookups and the dispatcher; both are injected once and never
 * replaced.
 */
public final class DeficiencyReporter implements DeficiencyReporting {

	private final Context context;

	private final PlayerEventDispatcher eventEmitter;

	@Inject
	public DeficiencyReporter(Context context, PlayerEventDispatcher eventEmitter) {
		Intrinsics.checkNotNullParameter(context, "context");
		Intrinsics.checkNotNullParameter(eventEmitter, "eventEmitter");
		this.context = context;
		this.eventEmitter = eventEmitter;
	}

	@Override
	public String describe(DeficiencyCode deficiencyCode, String... replacements) {
		Intrinsics.checkNotNullParameter(deficiencyCode, "deficiencyCode");
		Intrinsics.checkNotNullParameter(replacements, "replacements");

		return DeficiencyMessages.INSTANCE.resolveMessage(context, deficiencyCode, Arrays.copyOf(replacements, replacements.length));
	}

	@Override
	@SuppressWarnings("StatementWithEmptyBody")
	public void reportError(ErrorCode errorCode, Object data, String... replacements) {
		Intrinsics.checkNotNullParameter(errorCode, "errorCode");
		Intrinsics.checkNotNullParameter(replacements, "replacements");

		if (errorCode instanceof PlayerErrorCode) {
			emitErrorEvent(new PlayerEvent.Error((PlayerErrorCode) errorCode, describe(errorCode, Arrays.copyOf(replacements, replacements.length)), data));
		} else if (errorCode instanceof SourceErrorCode) {
			emitErrorEvent(new SourceEvent.Error((SourceErrorCode) errorCode, describe(errorCode, Arrays.copyOf(replacements, replacements.length)), data));
		} else if (errorCode instanceof OfflineErrorCode) {
			// Do not emit offline errors on the player
		}
	}

	@Override
	public void emitErrorEvent(ErrorEvent errorEvent) {
		Intrinsics.checkNotNullParameter(errorEvent, "errorEvent");
		if (!(errorEvent instanceof Event)) {
			throw new IllegalArgumentException("Error event " + errorEvent + " could not be categorized");
		}
		eventEmitter.emit((Event) errorEvent);
	}

	@Override
	@SuppressWarnings("StatementWithEmptyBody")
	public void reportWarning(WarningCode warningCode, String... replacements) {
		Intrinsics.checkNotNullParameter(warningCode, "warningCode");
		Intrinsics.checkNotNullParameter(replacements, "replacements");

		if (warningCode instanceof PlayerWarningCode) {
			emitWarningEvent(new PlayerEvent.Warning((PlayerWarningCode) warningCode, describe(warningCode, Arrays.copyOf(replacements, replacements.length))));
		} else if (warningCode instanceof SourceWarningCode) {
			emitWarningEvent(new SourceEvent.Warning((SourceWarningCode) warningCode, describe(warningCode, Arrays.copyOf(replacements, replacements.length))));
		} else if (warningCode instanceof OfflineWarningCode) {
			// Do not emit offline warning on the player
		}
	}

	@Override
	public void emitWarningEvent(WarningEvent warningEvent) {
		Intrinsics.checkNotNullParameter(warningEvent, "warningEvent");
		if (!(warningEvent instanceof Event)) {
			throw new IllegalArgumentException("Warning event " + warningEvent + " could not be categorized");
		}
		eventEmitter.emit((Event) warningEvent);
	}
}
