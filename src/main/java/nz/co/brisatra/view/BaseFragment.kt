/*
 * Base for fragments that are field-injected through Dagger, share a tracker, error reporter and
 * session prefs, and send scene telemetry. Injection happens in onCreate, so the injected fields
 * can be used only from then on. Every resume calls refresh from Screen, and the Rx subscriptions
 * collected in disposables are cleared when the fragment is destroyed.
 */
package nz.co.brisatra.view

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import dagger.android.support.AndroidSupportInjection
import io.reactivex.rxjava3.disposables.CompositeDisposable
import javax.inject.Inject
import nz.co.brisatra.data.error.SessionPrefs
import nz.co.brisatra.tracking.AnalyticsTracker
import nz.co.brisatra.tracking.SceneInfo
import nz.co.brisatra.tracking.TelemetryEvent
import nz.co.brisatra.view.helper.ErrorReporter

abstract class BaseFragment : Fragment(), Screen {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    @Inject
    protected lateinit var errorHandler: ErrorReporter
    @Inject
    protected lateinit var tracking: AnalyticsTracker
    @Inject
    protected lateinit var repository: SessionPrefs

    protected val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection follows super.onCreate, so the lateinit fields are not yet set during anything
        // super.onCreate runs.
        AndroidSupportInjection.inject(this)
    }

    override fun onResume() {
        super.onResume()
        // Each return to the foreground reloads the subclass's content through Screen.refresh.
        refresh()
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.clear()
    }

    /**
     * Copies the scene's parameters, after computeDuration, into the params map of the
     * SCENE_LOADED event and sends that event through the tracker; onSceneDataLoaded repeats this
     * with SCENE_DATA_LOADED.
     */
    open fun onSceneLoaded(sceneSession: SceneInfo) {
        TelemetryEvent.SCENE_LOADED.apply {
            sceneSession.run {
                toParameters().clear()
                computeDuration()
                this@apply.params.putAll(toParameters())
                tracking.sendTelemetry(this@apply)
            }
        }
    }

    open fun onSceneDataLoaded(sceneSession: SceneInfo) {
        TelemetryEvent.SCENE_DATA_LOADED.apply {
            sceneSession.run {
                toParameters().clear()
                computeDuration()
                this@apply.params.putAll(toParameters())
                tracking.sendTelemetry(this@apply)
            }
        }
    }

    /**
     * Masks the size bits of screenLayout and counts LARGE and above, so SCREENLAYOUT_SIZE_XLARGE
     * gives true and SCREENLAYOUT_SIZE_NORMAL gives false.
     */
    protected fun isTablet(context: Context) =
        (context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE
}
