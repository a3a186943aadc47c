/*
 * Builds Android platform objects from a Context: the main Looper, a Handler on a given Looper,
 * the app's SharedPreferences and its AssetManager. The factories in this package call these
 * methods.
 */
package com.bitmovin.player.di2;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.Handler;
import android.os.Looper;

public final class ApplicationModule {
   public final Handler provideHandler(Looper looper) {
      // Each call makes a new Handler. With the Looper from provideLooper, its work runs on the
      // main thread.
      return new Handler(looper);
   }

   public final Looper provideLooper(Context context) {
      return context.getMainLooper();
   }

   public final SharedPreferences provideSharedPreferences(Context context) {
      // Preferences file private to the app
      SharedPreferences sharedPreferences = context.getSharedPreferences("026433e40b436a8d1b14695e0579aa1b", 0);
      return sharedPreferences;
   }

   public final AssetManager provideAssetManager(Context context) {
      return context.getAssets();
   }
}
