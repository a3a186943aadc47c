/*
 * Converts player subtitle tracks into Cast MediaTrack entries. A list is numbered by position,
 * and each track becomes a TEXT track with subtype SUBTITLES. Its role values are translated to
 * fixed lowercase Cast role strings, with a forced-subtitle role added to forced tracks that lack
 * one. The content type is the track's MIME type, or one derived from its URL when that is null.
 */
package com.bitmovin.player.cast;

import com.bitmovin.player.api.media.MediaTrackRole;
import com.bitmovin.player.api.media.subtitle.SubtitleTrack;
import com.bitmovin.player.quality2.TrackRole;
import com.bitmovin.player.util.TimeUtils;
import com.google.android.gms.cast.MediaTrack;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class SubtitleTrackMappingKt {
  /**
   * Produces the Cast role strings for one track. The track's own role list is never modified,
   * because adding the forced role builds a new list.
   */
  private static final List<String> getRoleStrings(SubtitleTrack subtitleTrack) {
    List<MediaTrackRole> tracksRawRoles = subtitleTrack.getRoles();

    if (subtitleTrack.isForced()) {
      List<MediaTrackRole> tracksRawRolesFallback = (List)tracksRawRoles;
      boolean noForcedRole;
      // An empty role list cannot contain the forced role, so the scan is skipped.
      if (tracksRawRolesFallback instanceof Collection && tracksRawRolesFallback.isEmpty()) {
        noForcedRole = true;
      } else {
        Iterator roleIterator = tracksRawRolesFallback.iterator();

        while(true) {
          if (roleIterator.hasNext()) {
            Object element = roleIterator.next();
            MediaTrackRole it = (MediaTrackRole)element;
            // Roles are compared by value only. The first role whose value equals the
            // ForcedSubtitle value ends the scan.
            if (!Intrinsics.areEqual(it.getValue(), TrackRole.ForcedSubtitle.getValue())) {
              continue;
            }

            noForcedRole = false;
            break;
          }

          noForcedRole = true;
          break;
        }
      }

      // forced tracks always carry the forced subtitle role
      if (noForcedRole) {
        // Appends the forced-subtitle role to a copy of the list. A forced track with roles Main
        // and Dub therefore yields main, dub, forced_subtitle.
        tracksRawRoles = (List)CollectionsKt.plus((Collection)tracksRawRolesFallback, new MediaTrackRole("", TrackRole.ForcedSubtitle.getValue()));
      }
    }

    List<String> castRoleStrings = new ArrayList();
    Iterator iterator = tracksRawRoles.iterator();

    while(iterator.hasNext()) {
      MediaTrackRole it = (MediaTrackRole)iterator.next();
      String roleValue = it.getValue();

      String value;
      // Each known role value maps to one fixed string. The input order is kept and duplicates are
      // not removed.
      if (Intrinsics.areEqual(roleValue, TrackRole.Main.getValue()))
        value = "main";
      else if (Intrinsics.areEqual(roleValue, TrackRole.Alternate.getValue()))
        value = "alternate";
      else if (Intrinsics.areEqual(roleValue, TrackRole.Supplementary.getValue()))
        value = "supplementary";
      else if (Intrinsics.areEqual(roleValue, TrackRole.Commentary.getValue()))
        value = "commentary";
      else if (Intrinsics.areEqual(roleValue, TrackRole.Dub.getValue()))
        value = "dub";
      else if (Intrinsics.areEqual(roleValue, TrackRole.Emergency.getValue()))
        value = "emergency";
      else if (Intrinsics.areEqual(roleValue, TrackRole.Caption.getValue()))
        value = "caption";
      else if (Intrinsics.areEqual(roleValue, TrackRole.Subtitle.getValue()))
        value = "subtitle";
      else if (Intrinsics.areEqual(roleValue, TrackRole.Sign.getValue()))
        value = "sign";
      else if (Intrinsics.areEqual(roleValue, TrackRole.Description.getValue()))
        value = "description";
      else if (Intrinsics.areEqual(roleValue, TrackRole.ForcedSubtitle.getValue()))
        value = "forced_subtitle";
      else 
        value = null;

      // Role values outside the known set are dropped, so a track with only unknown roles gets an
      // empty role list.
      if (value != null) {
        castRoleStrings.add(value);
      }
    }

    return castRoleStrings;
  }

  /**
   * The caller supplies the Cast track id. The subtype is always SUBTITLES, whatever roles the
   * track carries.
   */
  public static final MediaTrack toMediaTrack(SubtitleTrack subtitleTrack, long identifier) {
    Intrinsics.checkNotNullParameter(subtitleTrack, "<this>");
    MediaTrack.Builder mediaTrackBuilder = new MediaTrack.Builder(identifier, MediaTrack.TYPE_TEXT);
    mediaTrackBuilder.setName(subtitleTrack.getLabel());
    mediaTrackBuilder.setSubtype(MediaTrack.SUBTYPE_SUBTITLES);
    mediaTrackBuilder.setContentId(subtitleTrack.getUrl());
    mediaTrackBuilder.setLanguage(subtitleTrack.getLanguage());
    mediaTrackBuilder.setRoles(getRoleStrings(subtitleTrack));
    String mimeType = subtitleTrack.getMimeType();
    // When no MIME type is set, the content type is derived from the track URL.
    mediaTrackBuilder.setContentType(mimeType == null ? TimeUtils.getContentType(subtitleTrack.getUrl()) : mimeType);
    MediaTrack mediaTrack = mediaTrackBuilder.build();
    Intrinsics.checkNotNullExpressionValue(mediaTrack, "Builder(id, MediaTrack.T…TypeByUrl(url))\n}.build()");
    return mediaTrack;
  }

  /**
   * Ids follow list position: three tracks become Cast tracks 0, 1 and 2, in order. Callers that
   * map ids back must use the same order.
   */
  public static final List<MediaTrack> toMediaTracks(List<? extends SubtitleTrack> subtitleTracks) {
    Intrinsics.checkNotNullParameter(subtitleTracks, "<this>");
    List<MediaTrack> mediaTracks = new ArrayList(CollectionsKt.collectionSizeOrDefault((Iterable) subtitleTracks, 10));
    int index = 0;

    for (Object item : (Iterable) subtitleTracks) {
      int currentIndex = index++;

      // The counter goes negative only after it wraps past the largest int. That case throws
      // instead of producing negative ids.
      if (currentIndex < 0) {
        CollectionsKt.throwIndexOverflow();
      }

      SubtitleTrack subtitleTrack = (SubtitleTrack)item;
      MediaTrack mediaTrack = SubtitleTrackMappingKt.toMediaTrack(subtitleTrack, currentIndex);
      mediaTracks.add(mediaTrack);
    }

    return mediaTracks;
  }
}
