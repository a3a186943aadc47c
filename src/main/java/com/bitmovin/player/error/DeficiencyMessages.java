/*
 * Turns deficiency codes into user-facing text. Error codes and warning codes each have a fixed
 * table that maps the code's integer value to an Android string resource. resolveMessage picks a
 * table by whether the code is an ErrorCode or a WarningCode, and formatMessage then loads that
 * string from the Context and fills in its numbered placeholders. One shared INSTANCE is used, and
 * both tables are built once when the class loads and never change after that.
 */
package com.bitmovin.player.error;

import android.content.Context;

import com.bitmovin.player.R;
import com.bitmovin.player.api.deficiency.DeficiencyCode;
import com.bitmovin.player.api.deficiency.ErrorCode;
import com.bitmovin.player.api.deficiency.OfflineErrorCode;
import com.bitmovin.player.api.deficiency.OfflineWarningCode;
import com.bitmovin.player.api.deficiency.PlayerErrorCode;
import com.bitmovin.player.api.deficiency.PlayerWarningCode;
import com.bitmovin.player.api.deficiency.SourceErrorCode;
import com.bitmovin.player.api.deficiency.SourceWarningCode;
import com.bitmovin.player.api.deficiency.WarningCode;

import java.util.List;
import java.util.Map;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlin.TuplesKt;

public final class DeficiencyMessages {

	/**
	 * A stateless singleton that callers such as DeficiencyReporter go through.
	 */
	public static final DeficiencyMessages INSTANCE = new DeficiencyMessages();

	private DeficiencyMessages() {
	}

	/**
	 * Keys are the codes' integer values, so player, source and offline error codes share one key
	 * space; if a key were repeated, mapOf would keep the later pair.
	 */
	private static final Map<Integer, Integer> errorMessageIds = MapsKt.mapOf(
			TuplesKt.to(PlayerErrorCode.General.getValue(), R.string.player_general_error),
			TuplesKt.to(PlayerErrorCode.LicenseKeyNotFound.getValue(), R.string.license_key_not_found),
			TuplesKt.to(PlayerErrorCode.LicenseAuthenticationFailed.getValue(), R.string.license_authentication_failed),
			TuplesKt.to(SourceErrorCode.General.getValue(), R.string.source_general_error),
			TuplesKt.to(SourceErrorCode.DrmGeneral.getValue(), R.string.drm_general),
			TuplesKt.to(SourceErrorCode.DrmUnsupported.getValue(), R.string.drm_unsupported),
			TuplesKt.to(SourceErrorCode.DrmRequestFailed.getValue(), R.string.drm_request_failed),
			TuplesKt.to(SourceErrorCode.DrmKeyExpired.getValue(), R.string.drm_key_expired),
			TuplesKt.to(OfflineErrorCode.General.getValue(), R.string.offline_general_error),
			TuplesKt.to(OfflineErrorCode.DownloadFailed.getValue(), R.string.offline_download_failed),
			TuplesKt.to(OfflineErrorCode.InsufficientStorage.getValue(), R.string.offline_insufficient_storage),
			TuplesKt.to(OfflineErrorCode.FileAccessDenied.getValue(), R.string.file_access_denied),
			TuplesKt.to(OfflineErrorCode.FolderLocked.getValue(), R.string.folder_locked),
			TuplesKt.to(OfflineErrorCode.DeadLock.getValue(), R.string.dead_lock),
			TuplesKt.to(OfflineErrorCode.NoOptionsAvailable.getValue(), R.string.no_options_available)
	);

	/**
	 * Kept apart from the error table so that an error and a warning with the same integer value
	 * can still resolve to different strings.
	 */
	private static final Map<Integer, Integer> warningMessageIds = MapsKt.mapOf(
			TuplesKt.to(PlayerWarningCode.General.getValue(), R.string.player_general_warning),
			TuplesKt.to(SourceWarningCode.UnsupportedCodecOrFormat.getValue(), R.string.unsupported_codec_or_format),
			TuplesKt.to(SourceWarningCode.ThumbnailLoadingFailed.getValue(), R.string.thumbnail_loading_failed),
			TuplesKt.to(SourceWarningCode.ThumbnailParsingFailed.getValue(), R.string.thumbnail_parsing_failed),
			TuplesKt.to(SourceWarningCode.SubtitleLoadingFailed.getValue(), R.string.subtitle_parsing_failed),
			TuplesKt.to(SourceWarningCode.SubtitleParsingFailed.getValue(), R.string.subtitle_parsing_failed),
			TuplesKt.to(SourceWarningCode.MetadataParsingFailed.getValue(), R.string.metadata_parsing_failed),
			TuplesKt.to(SourceWarningCode.DrmSecurityLevelEnforcementFailed.getValue(), R.string.drm_security_level_enforcement_failed),
			TuplesKt.to(OfflineWarningCode.General.getValue(), R.string.offline_general_warning)
	);

	/**
	 * Returns "" instead of failing when the code is neither an ErrorCode nor a WarningCode, or
	 * when its table has no entry for it. Replacements are positional: the first fills {{0}}, the
	 * second fills {{1}}, and so on.
	 */
	public final String resolveMessage(Context context, DeficiencyCode deficiencyCode, String... replacements) {
		Intrinsics.checkNotNullParameter(context, "context");
		Intrinsics.checkNotNullParameter(deficiencyCode, "deficiencyCode");
		Intrinsics.checkNotNullParameter(replacements, "replacements");

		Integer resourceId = null;
		// If a code implemented both interfaces, the error table would win because it is checked
		// first.
		if (deficiencyCode instanceof ErrorCode) {
			resourceId = errorMessageIds.get(deficiencyCode.getValue());
		} else if (deficiencyCode instanceof WarningCode) {
			resourceId = warningMessageIds.get(deficiencyCode.getValue());
		}

		if (resourceId == null) return "";

		// The varargs array is turned into a list so formatMessage can walk it with an index.
		return formatMessage(context, resourceId, ArraysKt.toList(replacements));
	}

	/**
	 * Example: the string "Failed {{0}} of {{1}}" with ["2", "5"] gives "Failed 2 of 5". Each
	 * occurrence of a placeholder is replaced, and matching is case-sensitive. Placeholders
	 * without a replacement stay in the text, and extra replacements are ignored.
	 */
	private String formatMessage(Context context, int resourceId, List<String> replacements) {
		String message = context.getString(resourceId);
		Intrinsics.checkNotNullExpressionValue(message, "context.getString(resourceId)");

		int i = 0;
		for (Object replacementObj : replacements) {
			int index = i++;
			// If the counter wraps negative after Integer.MAX_VALUE items, this throws instead of
			// building a negative placeholder.
			if (index < 0) {
				CollectionsKt.throwIndexOverflow();
			}
			String replacement = (String) replacementObj;
			message = StringsKt.replace(message, "{{" + index + "}}", replacement, false);
		}

		return message;
	}
}
