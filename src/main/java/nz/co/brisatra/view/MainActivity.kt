/*
 * Hosts the bottom-navigation screen. Each tab choice goes from handleNavItem to selectTab, which
 * updates the toolbar title or logo, refreshes the options menu and swaps in the tab's fragment,
 * found by tag or newly built. selectedPosition records the current tab: it is restored from the
 * saved bundle before the layout is set up and saved again in onSaveInstanceState. View deep links
 * whose path has a ppv segment are forwarded to PayPerViewActivity, and other links are stripped
 * from the intent. A preloaded-home flag read from the launch intent decides handleBackPress until
 * release clears it.
 */
package nz.co.brisatra.view

import com.bitmovin.player.casting.BitmovinCastManager
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import timber.log.Timber
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.util.UUID
import javax.inject.Inject
import nz.co.brisatra.R
import nz.co.brisatra.SportApp
import nz.co.brisatra.config2.ServiceMessageViewModel
import nz.co.brisatra.data.error.ApiResult
import nz.co.brisatra.databinding.MainLayoutBinding
import nz.co.brisatra.feature.search.SearchActivity
import nz.co.brisatra.tracking.Scene
import nz.co.brisatra.tracking.SceneInfo
import nz.co.brisatra.util.AppHelper
import nz.co.brisatra.view.content.ContentFragment
import nz.co.brisatra.view.extension.BottomNavigationHelper
import nz.co.brisatra.view.extension.FragmentManagerHelper
import nz.co.brisatra.view.extension.HomeTab
import nz.co.brisatra.view.extension.fragmentFor
import nz.co.brisatra.view.extension.tabFromPosition
import nz.co.brisatra.view.extension.tagFor

class MainActivity : CastActivity(), BackPressHandler {
    companion object {
        private const val KEY_POSITION = "keyPosition"
        private const val KEY_PRELOADED_HOME_CONTENT = "preloadedHomeContent"
        private const val KEY_PRELOADED_HOME_CONTENT_HANDLED = "preloadHomeContentHandled"

        /**
         * Listener body for bottom-navigation taps. Its Boolean result comes from selectTab, and
         * the navigation view uses it to decide whether to show the tapped item as selected. Ids
         * outside the five tabs give false.
         */
        private val handleNavItem: (MainActivity, MenuItem) -> Boolean = { activity, item ->
            // Leaving the home tab: let the home content fragment reload itself
            if (activity.selectedPosition == HomeTab.HOME && item.itemId != R.id.navigation_home) {
                // Runs before selectTab changes selectedPosition, so this lookup still targets the
                // home tab's tag.
                val fragment = activity.findOrCreateFragment(
                    activity.supportFragmentManager,
                    activity.selectedPosition
                )
                if (fragment is ContentFragment) {
                    fragment.reload()
                }
            }

            when (item.itemId) {
                R.id.navigation_channels -> activity.selectTab(HomeTab.CHANNELS)
                R.id.navigation_home -> activity.selectTab(HomeTab.HOME)
                R.id.navigation_more -> activity.selectTab(HomeTab.MORE)
                R.id.navigation_schedule -> activity.selectTab(HomeTab.SCHEDULE)
                R.id.navigation_sports -> activity.selectTab(HomeTab.SPORTS)
                else -> false
            }
        }

        /**
         * Called for each session value from the subscription made in onResume. Only an error
         * result opens the fatal account dialog, and success results are ignored.
         */
        private val showForceLoginIfNeeded: (MainActivity, ApiResult<*>) -> Unit =
            { activity, result ->
                if (result.isError)
                    AppHelper.showFatalAccountErrorDialog(
                        activity,
                        activity.getString(R.string.error_fatal_force_login_message)
                    )

            }

        private val logError: (Throwable) -> Unit = {
            Timber.d(it)
        }
    }

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var binding: MainLayoutBinding
    private val screenInfo = SceneInfo(UUID.randomUUID(), Scene.HOME)

    /**
     * Current tab. It is set by selectTab and restoreState, and read by the nav handler, the
     * options menu and onSaveInstanceState.
     */
    private var selectedPosition: HomeTab = HomeTab.HOME
    /**
     * True while the launch intent asked for preloaded home content. This is the value
     * handleBackPress returns.
     */
    private var preloadedHomeContent: Boolean = false
    /**
     * Set once release has run and kept across recreation under
     * KEY_PRELOADED_HOME_CONTENT_HANDLED, so the launch extra is not read into
     * preloadedHomeContent again.
     */
    private var homeContentPreloaded: Boolean = false

    private val navItemListener = BottomNavigationView.OnNavigationItemSelectedListener {
        handleNavItem(this, it)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before the layout and navigation setup, so selectedPosition and
        // homeContentPreloaded already hold their saved values when the rest of onCreate reads
        // them.
        restoreState(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.main_activity)
        binding.lifecycleOwner = this

        setupActionBar(binding.toolbar)
        setupBottomNavigation()

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            binding.bottomNavigation.itemBackground = getDrawable(R.color.sparkBlack)
        }

        if (!homeContentPreloaded) {
            intent.extras?.let {
                preloadedHomeContent = it.getBoolean(KEY_PRELOADED_HOME_CONTENT, false)
            }
        }

        // A fresh start without a handled ppv link shows the home tab. After recreation the
        // fragment manager already holds the restored fragment, so no tab is forced.
        if (!handleDeepLink(intent) && savedInstanceState == null) {
            selectTab(HomeTab.HOME)
        }

        intent.extras?.let {
            // Without KEY_POSITION the default is the current selectedPosition, so the view only
            // re-marks the tab that is already chosen.
            setNavPosition(tabFromPosition(it.getInt(KEY_POSITION, selectedPosition.position())))
        }

        val factory = viewModelFactory
        val viewModel: ServiceMessageViewModel =
            ViewModelProvider(this, factory).get(ServiceMessageViewModel::class.java)
        binding.setModel(viewModel)
        binding.serviceMessage.messageText.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val result = super.onCreateOptionsMenu(menu)
        // Search is shown only on the sports tab. selectTab calls invalidateOptionsMenu, so this
        // runs again on every tab change.
        menu.findItem(R.id.search_menu_item)?.isVisible = selectedPosition == HomeTab.SPORTS
        return result
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.search_menu_item) {
            val searchIntent = Intent(this, SearchActivity::class.java)
            startActivity(searchIntent)
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onStart() {
        super.onStart()
        // A cast session is pointed at this activity's context on start only while it is connected
        // or connecting.
        if (BitmovinCastManager.getInstance().isConnected || BitmovinCastManager.getInstance().isConnecting) {
            BitmovinCastManager.getInstance().updateContext(this)
        }
    }

    override fun onResume() {
        super.onResume()
        val app = application as SportApp
        // app.extension is a one-shot tab request: it is applied to the navigation view and then
        // cleared, so a later resume does not switch tabs again.
        app.extension?.let {
            binding.bottomNavigation.selectedItemId = it.position()
            app.extension = null
        }

        // A new session subscription is added to disposables on each resume.
        disposables.add(authRepo.observeSession()
            .subscribe({ showForceLoginIfNeeded(this, it) }, logError))
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt(KEY_POSITION, selectedPosition.position())
        outState.putBoolean(KEY_PRELOADED_HOME_CONTENT_HANDLED, homeContentPreloaded)
        super.onSaveInstanceState(outState)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Only the ppv forwarding or link stripping runs here; no tab is selected.
        intent?.let {
            handleDeepLink(intent)
        }
    }

    private fun restoreState(savedInstanceState: Bundle?) {
        savedInstanceState?.let {
            // Missing keys fall back to the home tab and to not yet handled.
            selectedPosition = tabFromPosition(it.getInt(KEY_POSITION, HomeTab.HOME.position()))
            homeContentPreloaded = savedInstanceState.getBoolean(
                KEY_PRELOADED_HOME_CONTENT_HANDLED,
                false
            )
        }
    }

    /**
     * Title, logo and menu are updated first, so they change even when no swap follows. If the
     * tab's fragment is already added, the method returns false without any transaction. Otherwise
     * every fragment is cleared, the tab's fragment is added under tagFor(home), and the result of
     * executePendingTransactions is returned, so the swap happens synchronously.
     */
    fun selectTab(home: HomeTab): Boolean {
        selectedPosition = home
        when (home) {
            HomeTab.HOME -> {
                binding.sparkLogo.visibility = View.VISIBLE
                binding.pageTitle.visibility = View.GONE
            }
            HomeTab.SPORTS -> showTitle(getString(R.string.title_sports))
            HomeTab.CHANNELS -> showTitle(getString(R.string.channels))
            HomeTab.SCHEDULE -> showTitle(getString(R.string.title_schedule))
            HomeTab.MORE -> showTitle(getString(R.string.title_more))
        }
        invalidateOptionsMenu()

        val fragment = findOrCreateFragment(supportFragmentManager, home)
        if (fragment.isAdded) {
            return false
        }
        FragmentManagerHelper.clear(supportFragmentManager)
        FragmentManagerHelper.addFragment(supportFragmentManager, fragment, tagFor(home))
        return supportFragmentManager.executePendingTransactions()
    }

    private fun showTitle(title: String) {
        binding.sparkLogo.visibility = View.GONE
        binding.pageTitle.apply {
            visibility = View.VISIBLE
            text = title
        }
    }

    /**
     * Reuses a fragment the manager already holds for the tab, such as one restored after
     * recreation. A new one is built through fragmentFor only when the tag is unknown.
     */
    private fun findOrCreateFragment(fragmentManager: FragmentManager, home: HomeTab): Fragment {
        val fragment = fragmentManager.findFragmentByTag(tagFor(home))
        return fragment ?: fragmentFor(home)
    }

    /**
     * Setting selectedItemId goes through navItemListener, so the tab switch follows the same path
     * as a tap.
     */
    fun setNavPosition(navPosition: HomeTab) {
        binding.bottomNavigation.selectedItemId = navPosition.position()
    }

    private fun setupBottomNavigation() {
        binding.bottomNavigation.setOnNavigationItemSelectedListener(navItemListener)
        BottomNavigationHelper.setup(binding.bottomNavigation)
    }

    /**
     * Returns true only for an ACTION_VIEW intent with data whose path segments include "ppv". For
     * example, the path /events/ppv/42 gives the segments [events, ppv, 42] and opens
     * PayPerViewActivity. The path /sports/rugby returns false after its action and data are
     * cleared from the intent. Any other intent returns false unchanged.
     */
    private fun handleDeepLink(intent: Intent): Boolean {
        val intentAction = intent.action
        val data = intent.data
        if (Intent.ACTION_VIEW == intentAction && data != null) {
            data.pathSegments?.let { segments ->
                return if (segments.contains("ppv")) {
                    val message = String.format("switching to PPV tab")
                    AppHelper.showDebugDialog(this, message)
                    openPayPerView(intent)
                    true
                } else {
                    // Clearing the action and data means this intent no longer reads as a view
                    // link.
                    intent.action = null
                    intent.data = null
                    false
                }
            }
        }
        return false
    }

    private fun openPayPerView(link: Intent) {
        // The forwarded intent keeps ACTION_VIEW, and PayPerViewActivity's back handling relies on
        // that to return to MainActivity instead of popping.
        ContextCompat.startActivity(this, Intent(Intent.ACTION_VIEW, link.data, this, PayPerViewActivity::class.java), null)
    }

    override fun handleBackPress(): Boolean {
        // Returns the preloaded flag, which stays true until release runs.
        return preloadedHomeContent
    }


    /**
     * Ends the preloaded state. The flag is cleared, marked as handled for saved state, and the
     * extra is removed from the intent, so a later read of the intent does not set it again.
     */
    override fun release() {
        preloadedHomeContent = false
        homeContentPreloaded = true
        intent.removeExtra(KEY_PRELOADED_HOME_CONTENT)
    }


    override fun onCastSessionReset() {}
}
