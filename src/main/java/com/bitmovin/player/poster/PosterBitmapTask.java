/*
 * Background task that decodes a poster image and returns the Bitmap, or null on failure. A
 * network URL is loaded over a URL connection, and any other string is opened from the app's
 * assets. Only the first string parameter is used.
 */
package com.bitmovin.player.poster;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.webkit.URLUtil;

import java.net.URL;

public abstract class PosterBitmapTask extends AsyncTask {
    private final AssetManager asset;

    public PosterBitmapTask(AssetManager assetManager) {
        this.asset = assetManager;
    }

    protected Bitmap decodeBitmap(String... strArr) {
        if (strArr[0] == null) {
            return null;
        }
        try {
            return URLUtil.isNetworkUrl(strArr[0]) ? BitmapFactory.decodeStream(new URL(strArr[0]).openConnection().getInputStream()) : BitmapFactory.decodeStream(this.asset.open(strArr[0]));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public Object doInBackground(Object[] params) {
        // The cast requires the task to be executed with String arguments.
        return decodeBitmap((String[]) params);
    }
}
