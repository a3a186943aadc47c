/*
 * Builds the player screen from a data-bound layout, keeps the display on, and wires the toolbar,
 * play and retry buttons to the base activity's playback and failover calls. setupLayout has to
 * run before the other overrides, because they read the lateinit binding it creates. Each
 * playback-allowed emission refreshes the control icons. Error text is pinned into the overlay
 * across later binding passes. Picture-in-picture hides the player view's siblings, apart from the
 * messaging, failover and ad views.
 */
package nz.co.brisatra.feature.player

import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ProgressBar
import androidx.databinding.OnRebindCallback
import timber.log.Timber
import com.bitmovin.player.PlayerView
import nz.co.brisatra.R
import nz.co.brisatra.databinding.PlayerActivityBinding
import nz.co.brisatra.view.helper.Navigator
import nz.co.brisatra.view.player.PayPerViewPlayerFragment
import nz.co.brisatra.view.player.PlayerActivity
import nz.co.brisatra.view.player.EPGViewFragment
import nz.co.brisatra.view.player.PlaybackHandler

class PlayerActivityV1 : PlayerActivity() {
  /**
   * Assigned only in setupLayout; reading it before then throws
   * UninitializedPropertyAccessException.
   */
  private lateinit var activityBinding: PlayerActivityBinding

  /**
   * This lookup and the two below run findViewById on each call rather than caching a view.
   */
  override fun getEntitledMessaging(): View = findViewById<View>(R.id.entitledMessaging)

  override fun getConnectivityMessaging(): View = findViewById<View>(R.id.connectivityMessaging)

  override fun getFailoverButton(): View = findViewById<View>(R.id.failoverButton)

  override fun bindHandler(handler: PlaybackHandler) {
    // The emitted boolean is ignored, so every emission only redraws the icons; stream errors are
    // logged at debug level.
    handler.playbackAllowed().subscribe(::onPlaybackAllowed, ::logError)
  }

  private fun onPlaybackAllowed(playbackAllowed: Boolean) {
    playerControls?.updateButtonIcons()
  }

  private fun logError(err: Throwable) {
    Timber.d(err)
  }

  override fun setupLayout() {
    activityBinding = PlayerActivityBinding.inflate(layoutInflater)
    setContentView(activityBinding.root)
    setupToolbar(activityBinding.toolbar, true)
    activityBinding.toolbar.setNavigationIcon(R.drawable.ic_arrow_back_24_px)
    // Keeps the screen from sleeping for as long as this window is shown.
    window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    // The lifecycle owner lets observable data in the layout's expressions update the views; the
    // layout reads Navigator as its view model and playerVm as its player.
    activityBinding.lifecycleOwner = this
    activityBinding.setViewModel(Navigator)
    activityBinding.setPlayer(playerVm)
    activityBinding.playerContainer.playButton.setOnClickListener { onPlayClicked(it) }
    activityBinding.playerContainer.retryButton.setOnClickListener { onRetryClicked(it) }
    // Always hide this...
    findViewById<ProgressBar>(R.id.progressBar)?.visibility = View.GONE
    // A pay-per-view event gets its page under the player, with the screen's extras (ppvId);
    // anything else the channel's programme list, both in the screen's fragment container.
    if (intent.hasExtra("nz.co.brisatra.PlayerActivity::ppvId")) {
      // The tag check stops a second fragment from being added when the activity is recreated and
      // the fragment manager has already restored the first.
      if (supportFragmentManager.findFragmentByTag(PayPerViewPlayerFragment.TAG) == null) {
        // The fragment receives all of the intent's extras, ppvId included.
        val fragment = PayPerViewPlayerFragment.newInstance().apply { arguments = intent.extras }
        supportFragmentManager.beginTransaction()
            .add(R.id.ppvFragmentContainer, fragment, PayPerViewPlayerFragment.TAG).commit()
      }
    } else if (supportFragmentManager.findFragmentByTag(EPGViewFragment.getTag()) == null) {
      // Replace, rather than add, removes whatever the container already holds.
      supportFragmentManager.beginTransaction()
          .replace(activityBinding.fragmentContainer.id, EPGViewFragment.create(), EPGViewFragment.getTag())
          .commit()
    }
  }

  private fun onPlayClicked(view: View) {
    startPlayback()
  }

  private fun onRetryClicked(view: View) {
    tryFailover()
  }

  /**
   * The error stays in the overlay's error text, and the overlay in view, after every binding pass:
   * the item's later states (not live, its message) would otherwise hide or overwrite it.
   */
  override fun showErrorMessage(message: String) {
    val show = { binding: PlayerActivityBinding ->
      binding.playerContainer.root.visibility = View.VISIBLE
      binding.playerContainer.detailsText.text = message
    }
    // Flushing pending bindings first stops a queued pass from running after the message is
    // written and overwriting it.
    activityBinding.executePendingBindings()
    show(activityBinding)
    activityBinding.addOnRebindCallback(object : OnRebindCallback<PlayerActivityBinding>() {
      override fun onBound(binding: PlayerActivityBinding) = show(binding)
    })
  }

  override fun addPlayerView(playerView: PlayerView) {
    // Index 0 draws the player view beneath its siblings, so the overlay and controls stay on top.
    activityBinding.playerContainer.playerRoot.addView(playerView, 0)
  }

  override fun onPictureInPictureChanged(inPip: Boolean) {
    // The controls are disabled while in picture-in-picture and enabled again afterwards.
    playerVm.controlsEnabled.value = !inPip
    playerView?.let { view ->
      (view.parent as? ViewGroup)?.let {
        // Nothing changes if the player view is missing or its parent is not a ViewGroup.
        val n = it.childCount
        for (i in 0 until n) {
          val w = it.getChildAt(i)
          // Views are compared by reference. For example, entering picture-in-picture with a
          // parent holding the player view, the failover button and an overlay hides only the
          // overlay.
          if (w == view ||
              w == getEntitledMessaging() ||
              w == getConnectivityMessaging() ||
              w == getFailoverButton()) {
            continue
          }
          // Ad views keep their visibility
          if (!isAdView(w)) {
            w.visibility = if (inPip) View.GONE else View.VISIBLE
          }
        }
      }
    }
  }

  /**
   * Only these three ids count as ad views, so any other id, including a view without one, is not
   * an ad view.
   */
  private fun isAdView(view: View) =
      when (view.id) {
        R.id.adUiContainer,
        R.id.adTouchDelegate,
        R.id.adControls -> true
        else -> false
      }
}
