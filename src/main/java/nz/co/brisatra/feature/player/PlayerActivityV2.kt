/*
 * Runs the match-view player screen: it hosts the player view and builds one list from the current
 * item, a tag row and the playlist items. The current item comes from playerVm.mediaItem and the
 * playlist from viewModel.tagContent, and both feed refreshItems, which rebuilds the list. Taps on
 * tags go back to viewModel.selectTag. Where the list sits, which frames show, the aspect ratio
 * and the orientation all depend on tablet versus phone layout, fullscreen and picture-in-picture.
 * setupLayout must run before onPlayerViewCreated, because it creates the binding and viewModel
 * that later steps use.
 */
package nz.co.brisatra.feature.player

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.ViewModelProvider
import timber.log.Timber
import com.bitmovin.player.PlayerView
import com.obnedor.orbissdk.model.accounts.v2.CallStatus
import io.reactivex.rxjava3.kotlin.subscribeBy
import nz.co.brisatra.R
import nz.co.brisatra.model.ItemViewType
import nz.co.brisatra.model.ListItem
import nz.co.brisatra.data.error.ApiResult as Fetch
import nz.co.brisatra.databinding.PlayerActivityV2Binding
import nz.co.brisatra.tracking.Scene
import nz.co.brisatra.tracking.SceneInfo
import nz.co.brisatra.util.AppHelper
import nz.co.brisatra.util.isFinishingOrDestroyed
import nz.co.brisatra.view.helper.Navigator
import nz.co.brisatra.view.player.PlaybackHandler
import nz.co.brisatra.feature.player.PlayerItemAdapter as MediaListAdapter
import nz.co.brisatra.view.player.PlayerActivity
import nz.co.brisatra.config.model.CountdownMediaCardViewModel
import nz.co.brisatra.config.model.MediaItemViewModel2
import java.util.UUID

class PlayerActivityV2 : PlayerActivity() {

    lateinit var binding: PlayerActivityV2Binding
    private lateinit var viewModel: PlayerControlsViewModel
    /**
     * Created in onPlayerViewCreated; refreshItems submits rows to it, so the list can't be
     * rebuilt before that point.
     */
    private lateinit var adapter: MediaListAdapter
    /**
     * Latest values from the two observers; refreshItems rebuilds the whole list from both of
     * them.
     */
    private var currentItem: MediaItemViewModel2? = null
    private var playlist: TaggedContent? = null

    /**
     * Gets a new random id for each activity instance.
     */
    override val viewSession: SceneInfo = SceneInfo(UUID.randomUUID(), Scene.MATCH_VIEW)

    override val controlsContainer: View get() = binding.playerContainer.controlsLayout

    override val primaryControls: View get() = binding.playerContainer.playButton

    override val secondaryControls: View get() = binding.playerContainer.watchButton

    override fun onPlaybackHandlerCreated(handler: PlaybackHandler) {
        // Lays out the screen for the new state first, then moves the player in or out of
        // fullscreen; stream errors are only logged.
        handler.fullscreenChanges.subscribe({ isInTheater ->
            applyFullscreen(isFullScreen = isInTheater)
            if (isInTheater) getPlayer()?.enterFullscreen() else getPlayer()?.exitFullscreen()
        }, ::handleError)
    }

    private fun handleError(e: Throwable) {
        Timber.d(e)
    }

    override fun setupLayout() {
        binding = PlayerActivityV2Binding.inflate(layoutInflater)
        binding.lifecycleOwner = this
        setContentView(binding.root)
        setupToolbar(binding.toolbar, true)
        viewModel = ViewModelProvider(this, viewModelFactory).get(PlayerControlsViewModel::class.java)
        viewModel.title.observe(this) { }
        viewModel.tagContent.observe(this) { onPlaylistChanged(it) }
        binding.setViewModel(Navigator)
        binding.setPlayer(playerVm)
        binding.playerContainer.lifecycleOwner = this
        binding.playerContainer.touchDelegate.setOnClickListener { toggleControls() }
        binding.playerContainer.watchButton.setOnClickListener { onPlaybackAction() }
    }

    override fun getEntitledMessaging(): View? = findViewById(R.id.entitledMessaging)

    override fun getConnectivityMessaging(): View? = findViewById(R.id.connectivityMessaging)

    override fun showMessage(message: String) {
        binding.playerContainer.statusText.text = message
    }

    /** The error stays in the overlay's error text; pending bindings run first so they don't overwrite it. */
    override fun showErrorMessage(message: String) {
        binding.executePendingBindings()
        binding.playerContainer.detailsText.text = message
    }

    /**
     * The adapter is created before mediaItem is observed, since an observed value can arrive at
     * once and onCurrentItemChanged goes on to refreshItems.
     */
    override fun onPlayerViewCreated(playerView: PlayerView) {
        observeFetchState()
        adapter = MediaListAdapter(lifecycle, resources, Navigator)
        binding.recycler.adapter = adapter
        playerVm.mediaItem.observe(this) { onCurrentItemChanged(it) }
        adapter.tagSubject.subscribeBy(onError = { }, onNext = { tag -> viewModel.selectTag(tag) })
        binding.playerContainer.playerRoot.addView(playerView)
    }

    /**
     * Stores the item, passes it to the view model and the binding, then rebuilds the list.
     */
    private fun onCurrentItemChanged(x: MediaItemViewModel2?) {
        currentItem = x
        viewModel.selectItem(x)
        binding.setEventState(x)
        refreshItems()
    }

    private fun onPlaylistChanged(x: TaggedContent?) {
        playlist = x
        refreshItems()
    }

    /**
     * Detaches the recycler from its current parent, because a view can have only one parent, then
     * reattaches it where the layout needs it. On a phone with a current item and a 3-item
     * playlist, the rows are details, tags and the 3 items, 5 in all; with an empty playlist there
     * is no tag row, so only the details row is left.
     */
    private fun refreshItems() {
        binding.recycler.scrollToPosition(0)
        val tag = playlist?.takeIf { it.items.isNotEmpty() }?.let { r ->
            TagsMediaItem("1", "2", r.tags)
        }
        // The side list is only shown on tablets outside fullscreen.
        playerVm.playlistVisible.set(fullscreenHandler?.isFullscreen != true && hasPlaylist && isTabletLayout)
        (binding.recycler.parent as? ViewGroup)?.removeView(binding.recycler)
        // On a tablet with no playlist, the recycler stays detached.
        if (isTabletLayout) {
            if (hasPlaylist) {
                val items = arrayListOf<ListItem>()
                if (tag != null) items += tag
                playlist?.let { items += prepareItems(it.items) }
                adapter.submitList(items, lifecycle)
                binding.playerFrame.addView(binding.recycler)
            }
        } else {
            // This changes the shared item's type so the adapter draws it as the details row.
            val cur = currentItem?.also { it.itemType = ItemViewType.PLAYER_DETAILS }
            val items = mutableListOf(cur, tag) as MutableList<ListItem?>
            playlist?.let { items += prepareItems(it.items) }
            // Nulls are dropped when there is no current item or no tag row.
            adapter.submitList(items.filterNotNull(), lifecycle)
            binding.rootContainer.addView(binding.recycler)
        }
        // Applied again so frame visibility matches the new list placement.
        applyFullscreen(fullscreenHandler?.isFullscreen == true)
    }

    /**
     * Changes the given items in place: countdown cards get the PPV row type, and the others get
     * the normal list type.
     */
    private fun prepareItems(items: Iterable<MediaItemViewModel2>): List<ListItem> {
        return mutableListOf<ListItem>().apply {
            items.forEach {
                it.itemType = if (it is CountdownMediaCardViewModel) ItemViewType.PLAYER_LIST_PPV_ITEM else ItemViewType.PLAYER_LIST_ITEM
                // Uses the league title from the matching leagueId, or null when there is no match
                // or no config items; CastMetadata.forItem reads this field as leagueName.
                it.leagueName.set(leagueConfig.items?.firstOrNull { league -> league.leagueId == it.leagueId }?.displayText?.title)
                add(it)
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Recomputes list placement and visibility for the new configuration.
        refreshItems()
    }

    private fun observeFetchState() {
        playerVm.mediaResult.observe(this, ::onFetchState)
        playerVm.assetResult.observe(this) { }
        sessionStatus.scene = Scene.MATCH_VIEW
    }

    private fun onFetchState(f: Fetch<*>) {
        when (f.status) {
            CallStatus.ERROR -> {
                // An activity that is finishing only logs the error, so no error UI is shown on
                // it.
                if (!isFinishingOrDestroyed) {
                    // This cast is unchecked; only the status is read before the error is handed
                    // on.
                    AppHelper.handleFetchError(errorReporter, this, f as Fetch<Any>)
                } else {
                    Timber.w("CallStatus.ERROR when activity is finishing or destroyed")
                }
            }

            else -> {}
        }
    }

    override fun onPipModeChanged(isInPip: Boolean) {
        // In picture-in-picture the controls are turned off and hidden, and the fullscreen layout
        // is used without changing orientation.
        playerVm.controlsEnabled.value = !isInPip
        playerVm.controlsVisible.set(!isInPip)
        applyFullscreen(isInPip, false)
    }

    private fun applyFullscreen(isFullScreen: Boolean, setOrientation: Boolean = true) {
        // Lets callers on any thread, such as the fullscreenChanges subscription, change views
        // safely on the UI thread.
        runOnUiThread { applyFullscreenNow(isFullScreen, setOrientation) }
    }

    /**
     * On a tablet, fullscreen drops the 16:9 ratio so the player fills its constraints and hides
     * the side frames; with no playlist, those frames stay hidden either way. On a phone the
     * player stays 16:9, and only the list container below it is hidden in fullscreen.
     */
    private fun applyFullscreenNow(isFullScreen: Boolean, setOrientation: Boolean) {
        playerVm.fullscreen.set(isFullScreen)
        if (isTabletLayout) {
            binding.playerContainer.root.updateLayoutParams<ConstraintLayout.LayoutParams> {
                dimensionRatio = if (isFullScreen) null else "16:9"
            }
            if (hasPlaylist) {
                binding.playerFrame.isVisible = !isFullScreen
                binding.adFrame.isVisible = !isFullScreen
                binding.rootContainer.isVisible = false
            } else {
                binding.playerFrame.isVisible = false
                binding.rootContainer.isVisible = false
                binding.adFrame.isVisible = false
            }
        } else {
            binding.playerContainer.root.updateLayoutParams<ConstraintLayout.LayoutParams> {
                dimensionRatio = "16:9"
            }
            binding.playerFrame.isVisible = false
            binding.adFrame.isVisible = false
            binding.rootContainer.isVisible = !isFullScreen
        }
        if (setOrientation) {
            // Fullscreen locks to either landscape direction; leaving it returns rotation to the
            // user's setting.
            requestedOrientation = if (isFullScreen) {
                ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
            } else {
                ActivityInfo.SCREEN_ORIENTATION_USER
            }
        }
    }
}
