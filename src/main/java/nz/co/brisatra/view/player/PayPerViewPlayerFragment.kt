/*
 * Hosts the player screen for one pay-per-view event, wiring an EventViewModel scoped to this
 * fragment and the activity's PlayerViewModel into the layout binding. onCreate reads the event id
 * from the arguments, subscribes to media results, the live flag, section loading state and the
 * selected event, and then requests that event. onCreateView binds both models once, and
 * onViewCreated reports the scene. Media errors go to AppHelper.handleFetchError only while the
 * activity is still alive. Each live-flag emission refreshes the selected event's availability.
 */
package nz.co.brisatra.view.player

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import timber.log.Timber
import com.obnedor.orbissdk.model.accounts.v2.CallStatus
import java.util.UUID
import nz.co.brisatra.data.error.ApiResult as Fetch
import nz.co.brisatra.databinding.PayPerViewPlayerFragmentBinding
import nz.co.brisatra.feature.player.PlayerViewModel
import nz.co.brisatra.tracking.Scene
import nz.co.brisatra.tracking.SceneInfo
import nz.co.brisatra.util.AppHelper
import nz.co.brisatra.util.isFinishingOrDestroyed
import nz.co.brisatra.view.BaseFragment
import nz.co.brisatra.view.helper.Navigator
import nz.co.brisatra.player.EventViewModel

class PayPerViewPlayerFragment : BaseFragment() {

    companion object {
        val TAG: String = PayPerViewPlayerFragment::class.java.simpleName

        fun newInstance(): PayPerViewPlayerFragment = PayPerViewPlayerFragment()
    }

    private lateinit var eventViewModel: EventViewModel
    private var playerViewModel: PlayerViewModel? = null

    private var binding: PayPerViewPlayerFragmentBinding? = null

    /**
     * Each fragment instance gets its own random scene instance id, which onViewCreated reports.
     */
    val event: SceneInfo = SceneInfo(sceneInstanceId = UUID.randomUUID(), scene = Scene.PPV_EVENT)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Scoped to this fragment, so it is a different instance from the dialog's EventViewModel.
        eventViewModel = ViewModelProvider(this, viewModelFactory).get(EventViewModel::class.java)

        arguments?.also { bundle ->
            eventViewModel.selectedEntityId = bundle.getString("nz.co.brisatra.PlayerActivity::ppvId")
        }

        playerViewModel = activity?.run {
            ViewModelProvider(this, viewModelFactory).get(PlayerViewModel::class.java)
        }

        // SUCCESS needs no handling here; only ERROR is surfaced, and every other status is
        // ignored.
        playerViewModel?.mediaResult?.observe(this, Observer { result ->
            when (result.status) {
                CallStatus.SUCCESS -> {
                    // Nothing to do
                }
                CallStatus.ERROR -> {
                    val currentActivity = activity
                    // Error handling needs a live activity; if the activity is null, finishing or
                    // destroyed, the error is only logged as a warning.
                    if (currentActivity != null && !currentActivity.isFinishingOrDestroyed()) {
                        AppHelper.handleFetchError(errorHandler, activity as FragmentActivity, result as Fetch<Any>)
                    } else {
                        Timber.w("CallStatus.ERROR when activity is finishing or destroyed")
                    }
                }
                else -> Unit
            }
        })

        // Only refreshes availability; this fragment never opens the player itself.
        playerViewModel?.isLive?.observe(this, Observer {
            refreshPlayer()
        })

        // Only IN_PROGRESS shows the shared loading indicator; any other status hides it.
        eventViewModel.sectionInfo.observe(this, Observer { result ->
            when (result.status) {
                CallStatus.IN_PROGRESS -> {
                    playerViewModel?.isLoading?.set(true)
                }
                else -> {
                    playerViewModel?.isLoading?.set(false)
                }
            }
        })

        eventViewModel.ppvItems.observe(this, Observer { onListReceived(it) })

        // Null events are skipped, so the binding keeps showing the last event it received.
        eventViewModel.selectedEvent.observe(this, Observer {
           if (it != null) {
               binding?.setEventInfo(it)
           }
        })

        // Requests the event from the arguments; nothing is selected when the id is null.
        eventViewModel.selectedEntityId?.also { eventViewModel.selectEvent(it) }
        eventViewModel.whatsOnResult.observe(this, Observer { result -> onStatusIgnored(result) })
    }

    private fun refreshPlayer() {
        (eventViewModel.selectedEvent.value)?.refreshAvailability()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated only on the first call, so the same root and model bindings are reused when the
        // view is recreated.
        if (binding == null) {
            binding = PayPerViewPlayerFragmentBinding.inflate(inflater, container, false)
            binding?.lifecycleOwner = this
            // bind the view model to the fragment
            binding?.setEventState(eventViewModel)
            binding?.setViewModel(Navigator.instance)
            // bind the view model to the fragment
            binding?.setPlayer(playerViewModel)
        }
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs each time a view is created, so a recreated view reports the same scene id again.
        onSceneLoaded(this.event)
    }

    /**
     * Nothing is reloaded here; event data arrives only through the LiveData observed in onCreate.
     */
    override fun refresh() {
        // No-op
    }

    /**
     * Placeholder handlers that take the observed value and do nothing with it.
     */
    private fun onListReceived(@Suppress("UNUSED_PARAMETER") events: List<*>?) = Unit

    private fun onStatusIgnored(@Suppress("UNUSED_PARAMETER") result: Fetch<*>?) = Unit

}
