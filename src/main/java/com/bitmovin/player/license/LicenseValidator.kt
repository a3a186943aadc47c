/*
 * Checks the player license once, in the background, and records the result as a LicenseState that
 * starts as Pending. validateLicense sends the package name, license key and version to the
 * license URL after a short delay, then either grants the license or applies the server's answer.
 * Granting emits a LicenseValidated event; a rejected license reports LicenseAuthenticationFailed.
 * dispose cancels the scope, which abandons any validation still in progress.
 */
package com.bitmovin.player.license

import com.bitmovin.player.api.deficiency.PlayerErrorCode
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.event.data.AnalyticsLicenseData
import com.bitmovin.player.api.event.data.LicenseData
import com.bitmovin.player.config.ScopeProvider
import com.bitmovin.player.config.TimeConversions
import com.bitmovin.player.error.DeficiencyReporting
import com.bitmovin.player.events.PlayerEventDispatcher
import com.bitmovin.player.subtitlejson.GsonFactory
import com.bitmovin.player.source2.ContentType
import com.bitmovin.player.source2.HttpClient
import com.bitmovin.player.source2.LicenseKeyHolder
import com.bitmovin.player.source2.PlayerEnvironment
import com.bitmovin.player.source2.RequestException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.net.URL
import javax.inject.Inject
import kotlin.math.min
import org.slf4j.LoggerFactory

private val logger = LoggerFactory.getLogger(LicenseValidator::class.java)

internal class LicenseValidator @Inject constructor(
    scopeProvider: ScopeProvider,
    private val eventEmitter: PlayerEventDispatcher,
    private val licenseKeyHolder: LicenseKeyHolder,
    private val configService: PlayerEnvironment,
    private val deficiencyService: DeficiencyReporting,
    private val httpService: HttpClient
) : LicenseService {
    // Every validation coroutine runs here, so cancelling it in dispose stops them all.
    private val scope: CoroutineScope = scopeProvider.createScope()

    override var state: LicenseState = LicenseState.Pending
        private set

    override fun dispose() {
        scope.cancel()
    }

    override fun validateLicense() {
        scope.launch {
            val callData = LicenseCallData().also {
                it.packageName = configService.packageName2
                it.licenseKey = licenseKeyHolder.licenseKey
                it.version = configService.version
            }

            // Waits for the smaller of the configured licensing delay and the request timeout in
            // milliseconds; with a 5000 ms delay and a 2.0 s timeout, the wait is 2000 ms.
            delay(min(configService.playerConfig.licensingConfig.delay,
                TimeConversions.doubleSecondsToMillis(configService.requestTimeoutSeconds)))

            // A transport-level failure, including one raised while building the request, leads to
            // the license being granted. A RequestFailure carries the server's reply, which
            // decides the outcome.
            when(val response = requestLicense(callData)) {
                is RequestException.IoRequestFailure -> grantLicense()
                is RequestException.RequestFailure -> {
                    // The failure's message is parsed as the JSON license response.
                    val licenseResponse = GsonFactory.getGson().fromJson(response.message, LicenseResponse::class.java)
                    applyLicenseResponse(licenseResponse)
                }
            }
        }
    }

    // Never throws: any Throwable, including a malformed license URL, is logged and turned into an
    // IoRequestFailure with no details.
    private suspend fun requestLicense(callData: LicenseCallData): RequestException {
        return try {
            val url = URL(configService.licenseUrl)
            val body = GsonFactory.getGson().toJson(callData)
            httpService.post(url, ContentType.Json, emptyMap(), body, configService.connectTimeoutMillis.toLong())
        } catch (throwable: Throwable) {
            logger.warn("Could not send license request. Cause: ", throwable)
            RequestException.IoRequestFailure(null, null)
        }
    }

    private fun grantLicense() {
        state = LicenseState.Granted
        // No analytics license is known on this path, so the event carries null.
        eventEmitter.emit(PlayerEvent.LicenseValidated(
            LicenseData(AnalyticsLicenseData(null))))
    }

    private fun applyLicenseResponse(response: LicenseResponse) {
        if (response.isValid()) {
            state = LicenseState.Granted
            eventEmitter.emit(
                PlayerEvent.LicenseValidated(
                    LicenseData(
                        AnalyticsLicenseData(response.analyticsLicense)
                    )
                )
            )
        } else {
            state = LicenseState.Denied
            // The server's error message is passed along with the error code.
            deficiencyService.reportError(
                PlayerErrorCode.LicenseAuthenticationFailed,
                null,
                response.errorMessage)
        }
    }
}
