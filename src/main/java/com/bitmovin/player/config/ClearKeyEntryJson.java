/*
 * Builds a JSON Web Key style object for one clear-key entry. The key ID and the key are given as
 * hex strings; each is turned into bytes and then into URL-safe Base64 without padding. An entry
 * with no key ID gets the caller's placeholder instead.
 */
package com.bitmovin.player.config;

import com.bitmovin.player.api.drm.ClearKeyConfigEntry;

import org.json.JSONException;
import org.json.JSONObject;

public final class ClearKeyEntryJson {

    public static final JSONObject toJson(ClearKeyConfigEntry entry, String missingKidPlaceholder) throws JSONException {
        JSONObject jSONObject = new JSONObject();
        String kid = base64Kid(entry);
        if (kid == null) {
            // A null result from base64Kid means the entry had no key ID, so the placeholder is
            // written exactly as given, without encoding.
            kid = missingKidPlaceholder;
        }
        jSONObject.put("kty", "oct");
        jSONObject.put("kid", kid);
        jSONObject.put("k", base64Key(entry));
        return jSONObject;
    }

    public static final String base64Kid(ClearKeyConfigEntry entry) {
        String kid = entry.getKid();
        byte[] bArr = null;
        if (kid != null) {
            // An odd-length hex string gets a leading zero, so "abc" becomes "0abc" and decodes to
            // two bytes instead of none.
            String padded = Base64Encoder.padToEven(kid);
            if (padded != null) {
                bArr = Base64Encoder.hexToBytes(padded);
            }
        }
        if (bArr != null) {
            return Base64Encoder.encodeUrlSafe(bArr);
        }
        return null;
    }

    public static final String base64Key(ClearKeyConfigEntry entry) {
        return Base64Encoder.encodeUrlSafe(Base64Encoder.hexToBytes(Base64Encoder.padToEven(entry.getKey())));
    }
}
