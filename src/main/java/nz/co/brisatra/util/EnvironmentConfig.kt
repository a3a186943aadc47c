/*
 * Derives every backend route from one system property, read on each call and ending in a slash so
 * paths can be appended. The client keys and filters are fixed values, and only the staging switch
 * comes from preferences.
 */
package nz.co.brisatra.util

import android.content.SharedPreferences

/**
 * Where the backend is and the keys this client presents to it. The platform (Orbis), config CDN,
 * Ubiquity and billing routes all start at the host root, so one base URL serves them all: it is
 * read from the system property [BACKEND_URL_PROPERTY], which the start and the tests set to the
 * backend on this machine. There is no built-in address.
 */
class EnvironmentConfig(private val prefs: SharedPreferences) {

    companion object {
        const val BACKEND_URL_PROPERTY = "brisatra.backend.url"
    }

    private fun backendUrl(): String {
        // Read on every call, so a changed property takes effect on the next URL request. A
        // missing property throws at that request, not at construction.
        val url = System.getProperty(BACKEND_URL_PROPERTY)
            ?: throw IllegalStateException("No backend: set the system property $BACKEND_URL_PROPERTY")
        // For example, a property value of base becomes base/, while base/ is kept as it is, so
        // the image and ppv paths join without doubled slashes.
        return if (url.endsWith("/")) url else "$url/"
    }

    fun getPlatformBaseUrl(): String = backendUrl()

    fun getCdnBaseUrl(): String = backendUrl()

    fun getUbiquityUrl(): String = backendUrl()

    fun getBillingUrl(): String = backendUrl()

    /** The app's own client token, sent as the bearer for login and password reset. */
    val jwtToken: String = "brisatra-android-client"

    /** Ubiquity push: the app id in the registration path, and the apiToken query value. */
    val ubiquityApiKey: String = "brisatra-android"
    val ubiquitySecret: String = "brisatra-ubiquity-token"

    /** The contact column that holds the Orbis user id. */
    fun getUbiquityClientId(): String = "ReferenceID"

    /** Contact query; "{}" becomes the quoted Orbis user id. */
    val entitlementFilter: String = "OrbisUserID eq {}"

    /**
     * Read live from preferences each time, and false when the key was never stored.
     */
    val isUseStaging: Boolean
        get() = prefs.getBoolean("spark_sport_use_staging_key", false)

    val imageBaseUrl: String
        get() = backendUrl() + "images/"

    val keyPrefix: String = ""

    val ppvUrl: String
        get() = backendUrl() + "ppv"

    val accountUrl: String = "https://account.streaming.example/"
}
