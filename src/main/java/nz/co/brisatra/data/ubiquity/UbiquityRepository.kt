/*
 * Keeps this device's push registration with the Ubiquity service in step with the signed-in user
 * and the current Firebase token. A session emission or a changed token starts a chain of
 * asynchronous Retrofit calls: unregister the device, then look up the user's contact by a filter
 * built from their uid, then fetch a messaging token and register it under the contact's reference
 * ID. Each step is started from the previous step's callback. currentUserId is the state the chain
 * reads between those callbacks.
 */
package nz.co.brisatra.data.ubiquity

import android.content.SharedPreferences
import logging.core.Logger
import nz.co.brisatra.data.DeviceIdProvider
import nz.co.brisatra.data.error.SessionPrefs
import nz.co.brisatra.feature.login.SessionManager as DmpSessionManager
import nz.co.brisatra.messaging.TokenFetcher
import nz.co.brisatra.util.EnvironmentConfig
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class UbiquityRepository @Inject constructor(
    private val messagingManager: TokenFetcher,
    private val sharedPrefs: SharedPreferences,
    private val environmentSettings: EnvironmentConfig,
    private val deviceRepository: DeviceIdProvider,
    private val appSettings: SessionPrefs,
    private val ubiquityApi: UbiquityApi,
    userSession: DmpSessionManager) {

  /**
   * Uid from the latest session emission, or null when signed out; it is read when an unregister
   * response arrives, not when the request was sent.
   */
  private var currentUserId:String? = null

  private fun makeRegistrationBody(firebaseId: String, entitlement: String): UbiquityRegisterRequestBody {
    return UbiquityRegisterRequestBody(firebaseId, entitlement)
  }

  private fun requestReferenceID(entitlement: String) {
    val builder: UbiquityContactRequestBody = makeContactsRequestBody(entitlement)

    ubiquityApi.getContact(
        environmentSettings.ubiquitySecret, builder)
        .enqueue(requestReferenceCallback)
  }

  /**
   * Sends the API key, device ID and secret alongside the body; registerCallback only logs the
   * outcome, so nothing is retried or stored.
   */
  internal fun registerWithUbiquity(entitlement: String, firebaseId: String) {
    val client = getAndroidDeviceID()
    val builder = makeRegistrationBody(entitlement, firebaseId)

    ubiquityApi.registerToken(
        environmentSettings.ubiquityApiKey, client, environmentSettings.ubiquitySecret, builder)
        .enqueue(registerCallback)
  }

  private fun getAndroidDeviceID(): String = deviceRepository.getDeviceId()

  private fun makeContactsRequestBody(entitlement: String): UbiquityContactRequestBody {
    val filterString = makeFilterString(entitlement)

    return UbiquityContactRequestBody(filterString, environmentSettings)
  }

  private fun makeFilterString(entitlement: String): String {
    // Quotes the value and substitutes it for every "{}" in the configured filter; for example,
    // the template uid eq {} with abc gives uid eq 'abc'.
    return environmentSettings.entitlementFilter.replace("{}", "\'" + entitlement + "\'")
  }

  fun addNewFirebasePushToken(firebasePushToken: String) {
    // A missing stored token reads as null and so always counts as changed; an unchanged token
    // sends no request.
    val lastToken = sharedPrefs.getString("spark_sport_current_push_tolen_key", null)

    if (lastToken != firebasePushToken) {
      // The token is saved before unregistering, so a repeat call with the same token during the
      // round trip is ignored.
      sharedPrefs.edit().putString("spark_sport_current_push_tolen_key", firebasePushToken).apply()
      unregisterPushToken()
    }
  }

  private fun unregisterPushToken() {
    val client = getAndroidDeviceID()
    ubiquityApi.unregisterToken(
        environmentSettings.ubiquityApiKey, client, environmentSettings.ubiquitySecret)
        .enqueue(unregisterCallback)
  }

  private val registerCallback = object : Callback<UbiquityRegistrationResult> {
    override fun onResponse(call: Call<UbiquityRegistrationResult>,
                            response: Response<UbiquityRegistrationResult>) {

      if (response.isSuccessful) {
        response.body().also {
          Logger.info(
              "Registration succeeded last registered: ${it?.lastRegistrationDate} " +
                  "registered: ${it?.registrationDate}")
        }
      } else {
        Logger.error("Ubiquity: Registration failed code:${response.code()}, ${response.errorBody()?.toString()}")
      }
    }

    override fun onFailure(call: Call<UbiquityRegistrationResult>, t: Throwable) {
      Logger.info(t)
    }
  }

  private val unregisterCallback = object : Callback<String> {
    override fun onResponse(call: Call<String>, response: Response<String>) {
      if (response.isSuccessful) {
        Logger.info("Unregistration succeeded")
      } else {
        Logger.error("Ubiquity: Unregistration failed code:${response.code()}, ${response.errorBody()?.toString()}")
      }

      // This runs whether or not unregistration succeeded, and the lookup continues only while a
      // user is signed in. onFailure below only logs, so a transport error ends the chain here.
      if(currentUserId != null) requestReferenceID(currentUserId!!)
    }

    override fun onFailure(call: Call<String>, t: Throwable) {
      Logger.info(t)
    }
  }

  private val requestReferenceCallback = object : Callback<UbiquityContactsResponse> {
    override fun onResponse(call: Call<UbiquityContactsResponse>,
                            response: Response<UbiquityContactsResponse>) {
      if (response.isSuccessful) {
        // Only the first contact's reference ID is used; a null body or a missing ID ends the
        // chain without logging.
        val referenceId = response.body()?.firstContactReferenceID

        if (referenceId != null) {
          try {
            // The token arrives through the callback, and registration happens only when hasToken
            // is true. The try covers exceptions thrown out of the fetchToken call itself.
            messagingManager.fetchToken { hasToken, message, token ->
              if (!hasToken) {
                Logger.info("Ubiquity: Fetch FCM registration token failed message: $message")
              } else {
                registerWithUbiquity(referenceId, token)
              }
            }
          } catch (e: Exception) {
            Logger.info("Ubiquity: FCM token registration failed message: ${e.message}")
          }
        }
      } else {
        Logger.error("Ubiquity: Reference ID failed code:${response.code()}, ${response.errorBody()?.toString()}")
      }
    }

    override fun onFailure(call: Call<UbiquityContactsResponse>, t: Throwable) {
      Logger.info(t)
    }
  }

  // Runs after the callbacks above are initialized, since the subscription may unregister right away.
  init {
    userSession.sessionSubject.subscribe({
      // An empty session value yields null here, so signing out clears the uid.
      currentUserId = it.orNull()?.uid

      // The chain starts only when appSettings marks the device as registered; otherwise this
      // emission only updates the uid.
      if(appSettings.ubiquityRegistered) unregisterPushToken() }, {
      Logger.info(it)
    })
  }

  private fun versionHasChanged(): Boolean {
    // A missing key reads as 0, so it always differs from the fixed 1310800 and counts as changed.
    return (sharedPrefs.getInt("ubiquity_last_version_registered", 0) != 1310800)
  }

  private fun saveVersion() {
    sharedPrefs.edit().putInt("ubiquity_last_version_registered", 1310800).apply()
  }
}
