/*
 * Names request body content types, each tied to its MIME string; JSON is the only constant.
 */
package com.bitmovin.player.source2;

public enum ContentType {
    Json("application/json");
    
    private final String mimeType;

    private ContentType(String mimeType) {
        this.mimeType = mimeType;
    }

    public final String getMimeType() {
        return this.mimeType;
    }
}
