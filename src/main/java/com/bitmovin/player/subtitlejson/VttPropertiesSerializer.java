/*
 * Writes a VttProperties value as a JsonObject. Enum fields go through the Gson context, and
 * booleans and floats are added directly. The line and position fields hold either an Auto marker
 * or a numeric value, and become the string "auto" or a number.
 */
package com.bitmovin.player.subtitlejson;

import com.bitmovin.player.media.subtitle.vtt.VttLine;
import com.bitmovin.player.media.subtitle.vtt.VttPosition;
import com.bitmovin.player.media.subtitle.vtt.VttProperties;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;

public final class VttPropertiesSerializer {
  public static final JsonObject serializeVttProperties(JsonSerializationContext context, VttProperties src) {
    return buildVttJson(context, src);
  }

  private static final JsonObject buildVttJson(JsonSerializationContext context, VttProperties vttProperties) {
    JsonObject jsonObj = new JsonObject();

    jsonObj.add("vertical", context.serialize(vttProperties.getVertical()));

    VttLine line = vttProperties.getLine();
    // A VttLine of any other subtype fails both checks, so the "line" key is left out of the
    // object.
    if (line instanceof VttLine.Auto) {
      jsonObj.addProperty("line", "auto");
    } else if (line instanceof VttLine.LineValue) {
      jsonObj.addProperty("line", (Number) ((VttLine.LineValue) vttProperties.getLine()).getNumber());
    }

    // Keys are written exactly as spelled here, including line_align with its underscore, so JSON
    // readers must use the same names.
    jsonObj.add("line_align", context.serialize(vttProperties.getLineAlign()));
    jsonObj.addProperty("snapToLines", vttProperties.getSnapToLines());
    jsonObj.addProperty("size", vttProperties.getSize());
    jsonObj.add("align", context.serialize(vttProperties.getAlign()));

    VttPosition position = vttProperties.getPosition();
    if (position instanceof VttPosition.Auto) {
      jsonObj.addProperty("position", "auto");
    } else if (position instanceof VttPosition.PositionValue) {
      jsonObj.addProperty("position", (Number) ((VttPosition.PositionValue) vttProperties.getPosition()).getNumber());
    }

    jsonObj.add("positionAlign", context.serialize(vttProperties.getPositionAlign()));
    return jsonObj;
  }
}
