/*
 * Turns subtitle cues into JSON for a web UI. serializeCue serializes one cue through the Gson
 * context, adds a timestamp, and attaches a "vtt" object built from a second cue. toVttProperties
 * builds that object: it converts fractional layout values to WebVTT percentages and maps enum
 * fields through four private converters. Each converter handles null before its switch and falls
 * back to a default for constants it does not list.
 */
package com.bitmovin.player.subtitlejson;

import android.text.Layout;

import com.bitmovin.player.api.media.subtitle.Cue;
import com.bitmovin.player.media.subtitle.vtt.VttAlign;
import com.bitmovin.player.media.subtitle.vtt.VttLine;
import com.bitmovin.player.media.subtitle.vtt.VttLineAlign;
import com.bitmovin.player.media.subtitle.vtt.VttPosition;
import com.bitmovin.player.media.subtitle.vtt.VttPositionAlign;
import com.bitmovin.player.media.subtitle.vtt.VttProperties;
import com.bitmovin.player.media.subtitle.vtt.VttVertical;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;

import kotlin.jvm.internal.Intrinsics;

public final class CueSerializer {
  /**
   * The JSON body comes from cueForWebUi while the vtt block comes from originalCue, so the two
   * can differ. getAsJsonObject throws IllegalStateException if the context does not serialize the
   * cue to an object.
   */
  public static final JsonObject serializeCue(JsonSerializationContext $this$serializeCue, Cue cueForWebUi, Cue originalCue, long timestamp) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter($this$serializeCue, "<this>");

    Intrinsics.checkNotNullParameter(cueForWebUi, "cueForWebUi");

    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(originalCue, "originalCue");

    JsonObject api = $this$serializeCue.serialize(cueForWebUi).getAsJsonObject();

    // addProperty replaces any timestamp member the cue's own serialization produced.
    api.addProperty("timestamp", timestamp);

    api.add("vtt", $this$serializeCue.serialize(toVttProperties(originalCue)));
    return api;
  }

  private static final VttPositionAlign toPositionAlign(Cue.AnchorType $this$toPositionAlign) {
    // Switching on a null enum would throw NullPointerException, so null maps to Auto before the
    // switch.
    if ($this$toPositionAlign == null) {
      return VttPositionAlign.Auto;
    }

    VttPositionAlign vttPositionAlign;

    switch ($this$toPositionAlign) {
      case AnchorTypeStart:
        vttPositionAlign = VttPositionAlign.LineLeft;
        break;
      case AnchorTypeMiddle:
        vttPositionAlign = VttPositionAlign.Center;
        break;
      case AnchorTypeEnd:
        vttPositionAlign = VttPositionAlign.LineRight;
        break;

      default:
        vttPositionAlign = VttPositionAlign.Auto;
    }

    return vttPositionAlign;
  }

  // Dimensions equal to -Float.MAX_VALUE are unset and map to the WebVTT defaults
  public static final VttProperties toVttProperties(Cue $this$toVttProperties) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter($this$toVttProperties, "<this>");

    // Arguments are passed in the order vertical, line, line align, snap-to-lines, size, align,
    // position, position align. A line of 0.9 with LineTypeFraction becomes LineValue(90) and
    // takes its align from the line anchor. A line of -1 with LineTypeNumber stays -1, sets
    // snapToLines to true and forces Start. Every line type other than Number is scaled by 100. A
    // size of 0.5 becomes 50, and a position of 0.25 becomes PositionValue(25).
    return new VttProperties(toVertical($this$toVttProperties.getVerticalType()), ((Float.compare($this$toVttProperties.getLine(), -Float.MAX_VALUE) == 0)) ? (VttLine) VttLine.Auto.INSTANCE : ($this$toVttProperties.getLineType() == Cue.LineType.LineTypeNumber) ? new VttLine.LineValue($this$toVttProperties.getLine()) : new VttLine.LineValue($this$toVttProperties.getLine() * 100), ($this$toVttProperties.getLineType() == Cue.LineType.LineTypeFraction) ? toLineAlign($this$toVttProperties.getLineAnchor()) : VttLineAlign.Start, ($this$toVttProperties.getLineType() == Cue.LineType.LineTypeNumber), ((Float.compare($this$toVttProperties.getSize(), -Float.MAX_VALUE) == 0)) ? 100.0F : ($this$toVttProperties.getSize() * 100), toVttAlign($this$toVttProperties.getTextAlignment()), ((Float.compare($this$toVttProperties.getFractionalPosition(), -Float.MAX_VALUE) == 0)) ? (VttPosition) VttPosition.Auto.INSTANCE : new VttPosition.PositionValue($this$toVttProperties.getFractionalPosition() * 100), toPositionAlign($this$toVttProperties.getPositionAnchor()));
  }

  private static final VttLineAlign toLineAlign(Cue.AnchorType $this$toLineAlign) {
    if (
      $this$toLineAlign == null) {
      return VttLineAlign.Start;
    }

    VttLineAlign vttLineAlign;

    // Only End and Middle get their own values; AnchorTypeStart and any other constant fall to
    // Start, the same as null.
    switch ($this$toLineAlign) {
      case AnchorTypeEnd:
        vttLineAlign = VttLineAlign.End;
        break;

      case AnchorTypeMiddle:
        vttLineAlign = VttLineAlign.Center;
        break;

      default:
        vttLineAlign = VttLineAlign.Start;
    }

    return vttLineAlign;
  }

  private static final VttVertical toVertical(Cue.VerticalType $this$toVertical) {
    if (
      $this$toVertical == null) {
      return VttVertical.Unset;
    }

    VttVertical vttVertical;

    // Vertical types other than the two listed, and null, become Unset.
    switch ($this$toVertical) {
      case VerticalTypeLeftToRight:
        vttVertical = VttVertical.LeftToRight;
        break;

      case VerticalTypeRightToLeft:
        vttVertical = VttVertical.RightToLeft;
        break;

      default:
        vttVertical = VttVertical.Unset;
    }

    return vttVertical;
  }

  private static final VttAlign toVttAlign(Layout.Alignment $this$toVttAlign) {
    if ($this$toVttAlign == null) {
      return VttAlign.Center;
    }

    VttAlign vttAlign;

    // ALIGN_CENTER takes the default branch, so it and null both yield Center.
    switch ($this$toVttAlign) {
      case ALIGN_OPPOSITE:
        vttAlign = VttAlign.End;
        break;

      case ALIGN_NORMAL:
        vttAlign = VttAlign.Start;
        break;

      default:
        vttAlign = VttAlign.Center;
    }

    return vttAlign;
  }
}
