/*
 * Declares the licence-check service and its three-state result, plus the request body and the
 * server answer it exchanges.
 */
package com.bitmovin.player.license

/**
 * Checks the player's licence key with the licence server and keeps the outcome.
 */
interface LicenseService {
    val state: LicenseState

    fun validateLicense()

    fun dispose()
}

/**
 * Where the licence check stands: not answered yet, granted or denied.
 */
enum class LicenseState {
    Pending,
    Granted,
    Denied,
}

/**
 * The body of a licence request.
 */
internal class LicenseCallData {
    var packageName: String? = null
    var licenseKey: String? = null
    var version: String? = null
}

/**
 * The licence server's answer: a status ("granted" when the key is valid), a message that says why
 * not, and the analytics licence key that comes with a valid licence.
 */
internal class LicenseResponse(
    val status: String? = null,
    val message: String? = null,
    val analyticsLicense: String? = null,
) {
    /**
     * The match ignores case, so "GRANTED" counts; a null status is not valid.
     */
    fun isValid(): Boolean = status.equals("granted", ignoreCase = true)

    /**
     * Falls back to a fixed text when the server sent no message.
     */
    val errorMessage: String
        get() = message ?: "License key validation failed"
}
