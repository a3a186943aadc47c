/*
 * Full-screen loading dialog that fills a PlayerViewModel from its arguments and starts playback,
 * either at once from a passed media item or after loading a resource by id. onCreate injects
 * dependencies and subscribes to three view-model streams. onViewCreated then checks connectivity
 * and picks a start path. When progressResult stops being in progress, the current playerItem is
 * played. An ERROR mediaResult opens the main activity, and a launched value of true closes the
 * dialog.
 */
package nz.co.brisatra.view.player

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.obnedor.orbissdk.model.accounts.v2.CallStatus
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import nz.co.brisatra.R
import nz.co.brisatra.config.model.MediaItemViewModel2
import nz.co.brisatra.data.error.ApiResult
import nz.co.brisatra.databinding.PlayerEntryDialogFragmentBinding
import nz.co.brisatra.player.PlayerViewModel
import nz.co.brisatra.util.NetworkConnectivityMonitor
import nz.co.brisatra.view.helper.ErrorReporter
import nz.co.brisatra.view.helper.Navigator

/**
 * Loading screen and do launch Video player.
 *
 */

class PlayerEntryDialogFragment : PlayerDialogFragment() {

    companion object {
        const val ARG_ORBIS_MEDIA = "nz.co.brisatra.PlayerEntryDialogFragment::orbisModel"
    }

    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory
    @Inject lateinit var errorHandler: ErrorReporter
    @Inject lateinit var connectivity: NetworkConnectivityMonitor

    private var binding: PlayerEntryDialogFragmentBinding? = null
    private lateinit var viewModel: PlayerViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AndroidSupportInjection.inject(this)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialogStyle)
        viewModel = ViewModelProvider(this, viewModelFactory)[PlayerViewModel::class.java]

        // These observers are bound to the fragment lifecycle, not the view lifecycle, so each one
        // is registered only once per fragment instance.
        viewModel.launched.observe(this, Observer { onLoadingChanged(it) })
        viewModel.mediaResult.observe(this, Observer { onStatusChanged(it) })
        viewModel.progressResult.observe(this, Observer { onItemChanged(it) })
    }

    private fun onLoadingChanged(it: Boolean?) {
        // The parameter is ignored and the live value is read instead. Setting the value back to
        // false fires this observer again, but that second call finds false and does nothing.
        if (viewModel.launched.value == true) {     // if launched, dismissed loading fragment
            viewModel.launched.value = false        // Set play launched state to false
            dismiss()
        }
    }

    private fun onStatusChanged(status: ApiResult<*>) {
        when (status.status) {
            // Only ERROR is acted on; every other status is ignored here.
            CallStatus.ERROR -> Navigator.instance.openMainActivity(activity as Activity, null)
            else -> {}
        }
    }

    private fun onItemChanged(it: ApiResult<*>) {
        if (it.isInProgress.not()) {
            // Plays whatever item is current when the result settles; if playerItem holds null,
            // nothing happens.
            viewModel.playerItem.value?.let { viewModel.onItemPlay(it, requireView()) }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The binding is created in onCreateView, which runs before this method, so the toolbar
        // calls reach a real binding.
        binding?.toolbar?.let { it.setNavigationOnClickListener { this.onNavigationClick(it) } }

        binding?.toolbar?.setNavigationIcon(R.drawable.ic_arrow_back_24_px)
        val args = arguments
        // These three keys use a different prefix from ARG_ORBIS_MEDIA.
        viewModel.resourceId = args?.getString("nz.co.brisatra.PlayerActivity::playerParams")
        viewModel.sessionToken = args?.getString("nz.co.brisatra.PlayerActivity::ppvId")
        viewModel.mediaItem = args?.getParcelable(ARG_ORBIS_MEDIA)
        // Bundle.getInt returns 0 when the key is missing, so position is null only when there are
        // no arguments at all.
        viewModel.position = args?.getInt("nz.co.brisatra.PlayerActivity::startProgress")


        val activity = activity as Activity
        // If no network detected, show the no internet error and close.
        if (!connectivity.refreshNetworkState()) {
            errorHandler.showError(activity, getString(R.string.error_no_internet), R.string.error_no_internet)
            this.dismiss()
            return
        }

        // If an item and a position are provided, use them to start playback
        viewModel.mediaItem?.let { mediaItem ->
            viewModel.position?.let {
                // For example, if the start-progress key is missing, position is 0 and playback
                // starts from 0.
                val item = MediaItemViewModel2(mediaItem)
                item.updateProgress(viewModel.position)
                viewModel.playerItem.value = item
                viewModel.onItemPlay(item, view)
                // Returning here skips the resource lookup below, because the item is already
                // known.
                return
            }
        }

        // If no resource ID is provided, return to home
        val resourceId = viewModel.resourceId
        // A null id and an empty id are both sent back to the main activity.
        if (resourceId == null || resourceId.isEmpty()) {
            Navigator.instance.openMainActivity(activity, null)
            return
        }

        // The outcome comes back through the mediaResult and progressResult observers registered
        // in onCreate.
        viewModel.loadResource(resourceId)
    }

    private fun onNavigationClick(view: View?) {
        this.dismiss()
        // The dialog is dismissed first, and only then is the listener told about the back press,
        // if a listener is set.
        listener?.onBackPressed()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The binding survives view recreation, so a new view reuses the already inflated layout
        // and its view-model binding.
        if (binding == null) {
            binding = PlayerEntryDialogFragmentBinding.inflate(inflater, container, false)
            binding?.setItem(viewModel)

            binding?.lifecycleOwner = this
        }
        return binding?.root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onStart() {
        super.onStart()
        // The window is available by onStart, and MATCH_PARENT in both dimensions makes the dialog
        // fill the screen.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }
}
