/*
 * Reads the key id from a ClearKey license request and builds a license JSON object for it from a
 * ClearKeyConfig. getKeyId decodes the request body as UTF-8 JSON, and createLicense turns each
 * config entry into one key object that carries that same key id. The key objects are then wrapped
 * with the type "temporary".
 */
package com.bitmovin.player.drm2;

import com.bitmovin.player.api.drm.ClearKeyConfig;
import com.bitmovin.player.api.drm.ClearKeyConfigEntry;
import com.bitmovin.player.config.ClearKeyEntryJson;
import com.google.android.exoplayer2.drm.ExoMediaDrm;

import kotlin.text.Charsets;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ClearKeyHelper {

    public static final String getKeyId(ExoMediaDrm.KeyRequest request) throws JSONException {
        return parseKeyId(request);
    }

    private static final JSONObject buildLicense(ClearKeyConfig clearKeyConfig, String keyId) throws JSONException {
        JSONArray jSONArray = new JSONArray();
        for (ClearKeyConfigEntry clearKeyConfigEntry : clearKeyConfig.getEntries()) {
            // Every entry gets the same keyId, so an empty entry list yields an empty "keys" array
            // rather than an error.
            jSONArray.put(ClearKeyEntryJson.toJson(clearKeyConfigEntry, keyId));
        }
        JSONObject jSONObject = new JSONObject();
        jSONObject.put("type", "temporary");
        jSONObject.put("keys", jSONArray);
        return jSONObject;
    }

    public static final JSONObject createLicense(ClearKeyConfig clearKeyConfig, String keyId) throws JSONException {
        return buildLicense(clearKeyConfig, keyId);
    }

    // Returns the first entry of the request's "kids" array, or an empty string if there is none.
    private static final String parseKeyId(ExoMediaDrm.KeyRequest request) throws JSONException {
        // A body that is not valid JSON makes this constructor throw JSONException.
        JSONObject jSONObject = new JSONObject(new String(request.getData(), Charsets.UTF_8));
        // Only an absent "kids" field gives the empty string; a present but empty array makes
        // getString(0) throw JSONException.
        return jSONObject.has("kids") ? jSONObject.getJSONArray("kids").getString(0) : "";
    }
}
