/*
 * Keeps the signed-in session in preferences as Gson JSON and republishes it on a behavior
 * subject. The constructor replays the stored session, so new subscribers get the current state at
 * once. Saving, clearing and token updates all go through storeSession, which first refreshes the
 * location string and then writes and publishes.
 */
package nz.co.brisatra.feature.login

import android.content.SharedPreferences
import android.location.Location
import com.google.common.base.Optional
import com.google.gson.Gson
import io.reactivex.rxjava3.subjects.BehaviorSubject
import nz.co.brisatra.R
import nz.co.brisatra.data.error.SessionPrefs
import nz.co.brisatra.util.LocationTracker
import nz.co.brisatra.util.MockLocations
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class SessionManager @Inject constructor(
    private val prefs: SharedPreferences,
    private val locationManager: LocationTracker,
    private val appSettings: SessionPrefs,
    private val gson: Gson,
) {
  /**
   * Starts empty; init always pushes the stored session, or an absent Optional when none is saved.
   */
  val sessionSubject = BehaviorSubject.create<Optional<OrbisSession>>()
  /**
   * Written only inside this class, on each store.
   */
  var location: String? = null
    private set

  init {
    val json = prefs.getString(BRISATRA_SESSION_KEY, null)
    // A stored JSON null, as written by clearSession, parses back to null and so publishes an
    // absent Optional.
    val session = json?.let { gson.fromJson(it, OrbisSession::class.java) }
    sessionSubject.onNext(Optional.fromNullable(session))
  }

  /**
   * Does nothing when no session is stored, so a token alone never creates a session.
   */
  fun updateToken(token: String) {
    val json = prefs.getString(BRISATRA_SESSION_KEY, null)
    if (json != null) {
      // Parses a copy, replaces only its token and writes it back, so email, uid, name and plan
      // are kept. A stored JSON null reaches the return.
      val session = gson.fromJson(json, OrbisSession::class.java) ?: return
      session.token = token
      storeSession(session)
    }
  }

  /**
   * plan is left at its default, so a fresh session has none.
   */
  fun saveSession(uid: String, token: String, email: String, name: String?) {
    storeSession(OrbisSession(token, email, uid, name))
  }

  fun clearSession() {
    storeSession(null)
  }

  /**
   * When a fake location choice matches none of the four radio ids, the callback is never invoked
   * and the location is left as it was.
   */
  private fun withLocation(callback: (Location?) -> Unit) {
    if (appSettings.isUseLocation) {
      when (appSettings.fakeLocationAu) {
        R.id.radio1 -> locationManager.fetchLastLocation(callback)
        R.id.radio2 -> callback(MockLocations.melbourne)
        R.id.radio3 -> callback(MockLocations.auckland)
        R.id.radio4 -> callback(MockLocations.newYork)
      }
    } else {
      // Cleared here, and then again by the callback, since updateLocation(null) also yields null.
      location = null
      callback(null)
    }
  }

  /**
   * Stored as "latitude;longitude", or null when location is off or unknown.
   */
  private fun updateLocation(location: Location?) {
    // For example, latitude -36.8485 and longitude 174.7633 give "-36.8485;174.7633".
    this.location =
        if ((appSettings.isUseLocation || appSettings.isForceLocationEnabled) && location != null) {
          "${location.latitude};${location.longitude}"
        } else {
          null
        }
  }

  /**
   * Clearing writes gson's JSON for null rather than removing the key, and subscribers then
   * receive an absent Optional.
   */
  private fun storeSession(session: OrbisSession?) {
    // With the real fix, LocationTracker calls back at once, so the location string is current
    // before the new session is written and published.
    withLocation { updateLocation(it) }
    prefs.edit().putString(BRISATRA_SESSION_KEY, gson.toJson(session)).apply()
    sessionSubject.onNext(Optional.fromNullable(session))
  }

  data class OrbisSession(
      var token: String? = null,
      val email: String? = null,
      val uid: String? = null,
      val name: String? = null,
      val plan: String? = null
  )

  companion object {
    private const val BRISATRA_SESSION_KEY = "spark_sport_session_key"
  }
}
