/*
 * Ties screens to a live login. Each onResume subscribes to the session stream and stores the
 * token while a session exists. Once the session is absent, it runs onLoggedOut and replaces this
 * screen with the login screen.
 */
package nz.co.brisatra.view

import com.google.common.base.Optional
import io.reactivex.rxjava3.kotlin.addTo
import nz.co.brisatra.feature.login.SessionManager
import nz.co.brisatra.view.helper.Navigator
import timber.log.Timber

abstract class LoggedInActivity : BaseActivity() {

    protected var sessionToken: String? = null
        private set

    override fun onResume() {
        super.onResume()
        userSessionRepo.sessionSubject.subscribe(this::onSessionUpdated, this::logError).addTo(disposables)
    }

    private fun onSessionUpdated(optional: Optional<SessionManager.OrbisSession>) {
        // An empty Optional means logged out; the current intent is passed on to the login screen.
        if (!optional.isPresent) {
            onLoggedOut()
            invalidateOptionsMenu()
            Navigator.openLogin(this, true, intent)
            finish()
        } else {
            sessionToken = optional.get().token
        }
    }

    /** Called once the session is gone, before the login screen opens. */
    protected open fun onLoggedOut() {}

    private fun logError(e: Throwable) {
        Timber.e(e)
    }

}
