/*
 * Shows an outage screen through an OutageViewModel whose outage field is filled from one
 * OutageModel. The model arrives as an intent extra written by putOutageModel, is kept across
 * recreation in the saved bundle, and is read again from a new intent in onNewIntent; restoreState
 * feeds each source into the view model. onOutageChanged updates or dismisses the shown outage as
 * status changes arrive.
 */
package nz.co.brisatra.view

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import timber.log.Timber
import java.util.UUID
import javax.inject.Inject
import nz.co.brisatra.config2.OutageViewModel
import nz.co.brisatra.databinding.OutageActivityBinding
import nz.co.brisatra.firestore.OutageModel
import nz.co.brisatra.tracking.Scene
import nz.co.brisatra.tracking.SceneInfo
import nz.co.brisatra.util.isFinishingOrDestroyed
import nz.co.brisatra.view.helper.Navigator

class OutageActivity : BaseActivity() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private var outageModel: OutageModel? = null
    private lateinit var viewModel: OutageViewModel

    private val screenInfo = SceneInfo(UUID.randomUUID(), Scene.OUTAGE)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding: OutageActivityBinding = OutageActivityBinding.inflate(layoutInflater)

        val factory = viewModelFactory
        viewModel = ViewModelProvider(this, factory).get(OutageViewModel::class.java)

        binding.setItem(viewModel)
        binding.setViewModel(Navigator)
        binding.lifecycleOwner = this

        setContentView(binding.root)
        restoreState(savedInstanceState)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // getIntent() still returns the old intent here unless setIntent is called, so the new
        // intent is set first and the outage model is taken from it.
        setIntent(intent)
        restoreState()
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Runs after onCreate with the same bundle, so the model is restored again and re-applied
        // to the view model.
        restoreState(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable("nz.co.brisatra.PlayerActivity::outageModel", outageModel)
        super.onSaveInstanceState(outState)
    }

    /**
     * With a bundle, the model is taken only if the bundle has the key, and the intent is never
     * read. Only a null bundle, as from onNewIntent, falls back to the intent extra. The view
     * model is updated on every call, even with null.
     */
    private fun restoreState(savedInstanceState: Bundle? = null) {
        savedInstanceState?.let {
            if (savedInstanceState.containsKey("nz.co.brisatra.PlayerActivity::outageModel")) {
                outageModel = savedInstanceState.getParcelable("nz.co.brisatra.PlayerActivity::outageModel")
            }
        } ?: intent?.let {
            outageModel = it.getOutageModel()
        }
        viewModel.outage = outageModel
    }

    fun showOutage(mi: OutageModel) {
        viewModel.outage = mi
    }

    override fun onCastSessionReset() {}

    companion object {
        private const val KEY_OUTAGE_MEDIA_ITEM = "nz.co.brisatra.OutageActivity::outageMediaItem"

        /**
         * The intent key here differs from the bundle key used in onSaveInstanceState, so intent
         * extras and saved state never share an entry.
         */
        fun Intent.getOutageModel(): OutageModel? = getParcelableExtra(KEY_OUTAGE_MEDIA_ITEM)

        fun Intent.putOutageModel(model: OutageModel?) {
            putExtra(KEY_OUTAGE_MEDIA_ITEM, model)
        }
    }

    override fun onOutageChanged(isOffline: Boolean, model: OutageModel?) {
        Timber.d("Orbis status changed to isOffline:${isOffline}")
        // Changes are ignored until the activity has reached CREATED. Offline with a model shows
        // that model unless the activity is finishing or destroyed. Any other case, such as
        // online, or offline with a null model, dismisses the outage.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
            if (isOffline && model != null) {
                if (!isFinishingOrDestroyed) {
                    Timber.i("We are showing outage dialog with title $title")
                    showOutage(model)
                } else {
                    Timber.d("Outage: Outage occurred when activity $this is finishing or destroyed")
                }
            } else {
                dismissOutage()
            }
        }
    }
}
