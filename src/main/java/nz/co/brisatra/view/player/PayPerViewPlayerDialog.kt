/*
 * Shows one pay-per-view event in a full-screen dialog and hands off to the player once the event
 * is playable. onCreate injects dependencies, gets an EventViewModel scoped to this dialog and a
 * PlayerViewModel shared with the host activity, reads the event id from the arguments and
 * subscribes to the view model's LiveData. onCreateView then binds both models into the layout
 * once. When the selected event changes or the live flag emits, attachPlayerView may ask
 * EventViewModel to open the player, and a true playerOpened then dismisses the dialog. The
 * countdown is stopped in onPause and updated again in onResume.
 */
package nz.co.brisatra.view.player

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.obnedor.orbissdk.model.accounts.v2.CallStatus
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import nz.co.brisatra.R
import nz.co.brisatra.data.error.ApiResult as Fetch
import nz.co.brisatra.databinding.PayPerViewEventFragmentBinding
import nz.co.brisatra.feature.player.PlayerViewModel
import nz.co.brisatra.tracking.AnalyticsTracker
import nz.co.brisatra.util.NetworkConnectivityMonitor
import nz.co.brisatra.view.Screen
import nz.co.brisatra.view.helper.ErrorReporter
import nz.co.brisatra.view.helper.Navigator
import nz.co.brisatra.player.EventViewModel

class PayPerViewPlayerDialog : PlayerDialogFragment() {

    companion object {
        private val TAG: String = PayPerViewPlayerFragment::class.java.simpleName
    }

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var errorHandler: ErrorReporter

    @Inject
    lateinit var appUtils: NetworkConnectivityMonitor

    @Inject
    lateinit var tracking: AnalyticsTracker

    private lateinit var eventViewModel: EventViewModel
    private var playerViewModel: PlayerViewModel? = null

    private var binding: PayPerViewEventFragmentBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Injection must come before the first read of viewModelFactory below, because reading an
        // unset lateinit property throws.
        AndroidSupportInjection.inject(this)

        // setStyle only takes effect if it is called before the dialog is created, which is why it
        // runs in onCreate.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialogStyle)

        binding?.toolbar?.setNavigationOnClickListener {
            dismiss()
            listener?.onBackPressed()
        }

        eventViewModel =
            ViewModelProvider(this, viewModelFactory).get(EventViewModel::class.java)
        // Taken from the host activity, so its loading flag is shared with other users of that
        // activity's instance; it stays null if there is no activity.
        playerViewModel = activity?.run {
            ViewModelProvider(this, viewModelFactory).get(PlayerViewModel::class.java)
        }

        // A missing argument bundle or key leaves selectedEntityId null, and then selectEvent is
        // never called below.
        arguments?.also { bundle ->
            eventViewModel.selectedEntityId = bundle.getString("nz.co.brisatra.PlayerActivity::ppvId")
        }

        // Works as a one-shot signal: the flag is reset to false before dismissing, so a value
        // that LiveData delivers again does not dismiss a second time.
        eventViewModel.playerOpened.observe(this, Observer {
            if (eventViewModel.playerOpened.value == true) {
                eventViewModel.playerOpened.value = false
                dismiss()
            }
        })

        // Only IN_PROGRESS shows the shared loading indicator; SUCCESS, ERROR and any other status
        // clear it.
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

        // The item list, resourceResult and whatsOnResult get no-op handlers, but each still has
        // an observer bound to this lifecycle.
        eventViewModel.ppvItems.observe(this, Observer { onListReceived(it) })

        // A null event is ignored; otherwise the header, the countdown and the player hand-off are
        // all refreshed for the new event.
        eventViewModel.selectedEvent.observe(this, Observer { event ->
            if (event != null) {
                binding?.setThumbnailInfo(event)
                eventViewModel.updateCountdown()
                attachPlayerView()
            }
        })

        // Starts loading the event named in the arguments; the result reaches the selectedEvent
        // observer above.
        eventViewModel.selectedEntityId?.also { eventViewModel.selectEvent(it) }
        eventViewModel.resourceResult.observe(this, Observer { result -> onStatusIgnored(result) })

        // The emitted value is not read: every emission re-runs attachPlayerView against the
        // currently selected event.
        eventViewModel.liveFlag.observe(this, Observer {
            attachPlayerView()
        })

        eventViewModel.whatsOnResult.observe(this, Observer { onErrorIgnored(it) })
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding survives view recreation: it is inflated only on the first call, so the
        // models are bound once and later calls return the same root.
        if (binding == null) {
            binding = PayPerViewEventFragmentBinding.inflate(inflater, container, false)
            binding?.lifecycleOwner = this
            // bind the view model to the fragment
            binding?.setMetadataModel(eventViewModel)
            binding?.setEventModel(Navigator.instance)
            // bind the view model to the fragment
            binding?.setPlayerModel(playerViewModel)
        }
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.toolbar?.setNavigationIcon(R.drawable.ic_arrow_back_24_px)
        // The toolbar's back arrow only dismisses the dialog.
        binding?.toolbar?.setNavigationOnClickListener {
            dismiss()
        }
    }

    override fun onPause() {
        super.onPause()
        eventViewModel.stopCountdown()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so each return to the dialog logs another screen view.
        eventViewModel.updateCountdown()
        tracking.logScreenView(Screen.Route.PPV_MATCH_DETAILS.value, this::class.java.simpleName)
    }

    /**
     * Does nothing until an event is selected. Availability is refreshed before parsePublishEnd()
     * is read, and openPlayer is called only when that yields true and a binding root exists.
     */
    private fun attachPlayerView() {
        (eventViewModel.selectedEvent.value)?.let { event ->
            event.refreshAvailability()
            if (event.parsePublishEnd().get()) {
                binding?.root?.also {
                    eventViewModel.openPlayer(it)
                }
            }
        }
    }

    /**
     * Placeholder handlers that take the observed value and do nothing with it.
     */
    private fun onListReceived(@Suppress("UNUSED_PARAMETER") events: List<*>?) = Unit

    private fun onStatusIgnored(@Suppress("UNUSED_PARAMETER") result: Fetch<*>?) = Unit

    private fun onErrorIgnored(@Suppress("UNUSED_PARAMETER") result: Fetch<*>?) = Unit
}
