/*
 * Builds the Cast framework's options on request. The receiver app comes from the latest config
 * message on the app's config repository, and the default media receiver is used when no message
 * has arrived.
 */
package nz.co.brisatra.ui.cast

import android.content.Context
import com.google.android.gms.cast.CastMediaControlIntent
import com.google.android.gms.cast.framework.CastOptions
import com.google.android.gms.cast.framework.OptionsProvider
import com.google.android.gms.cast.framework.SessionProvider
import nz.co.brisatra.SportApp

/**
 * The Cast framework's options, named in the manifest: the receiver app is the one the remote
 * config names (features.chromecast.receiverID.androidCaf), which AppConfigRepository hands on in
 * its messageSubject; the default media receiver until a config has come.
 */
class CastOptionsProvider : OptionsProvider {

    override fun getCastOptions(context: Context): CastOptions {
        // Relies on the application being SportApp; any other application class makes this cast
        // throw.
        val app = context.applicationContext as SportApp
        val receiverId = app.configRepository.messageSubject.value
            ?: CastMediaControlIntent.DEFAULT_MEDIA_RECEIVER_APPLICATION_ID
        return CastOptions.Builder().setReceiverApplicationId(receiverId).build()
    }

    /**
     * Null means no session types beyond the framework's own.
     */
    override fun getAdditionalSessionProviders(context: Context): List<SessionProvider>? = null
}
