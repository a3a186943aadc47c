/*
 * Shows one sport as a horizontal tab strip over a swipeable pager, with one page per category
 * item plus an optional schedule tab. The sport comes from a deep link, from intent extras, or
 * from a later new intent, and goes to CategoryViewModel.setSelection. The view model's LiveData
 * then drive the title, tabs and pages. Tab clicks and page swipes both call setSelectedIndex, and
 * the selectedIndex observer moves the strip and pager together. An emptyState event, or leaving
 * from a task root or a deep link, restarts at the main screen.
 */
package nz.co.brisatra.view

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.gms.cast.framework.CastButtonFactory
import com.obnedor.orbissdk.model.accounts.v2.CallStatus
import io.reactivex.rxjava3.kotlin.subscribeBy
import javax.inject.Inject
import nz.co.brisatra.R
import nz.co.brisatra.SportApp
import nz.co.brisatra.config2.ServiceMessageViewModel
import nz.co.brisatra.config.model.CategoryViewModel
import nz.co.brisatra.config.model.SportCategoryItemViewModel
import nz.co.brisatra.data.error.ApiResult
import nz.co.brisatra.databinding.SportCategoryActivityBinding
import nz.co.brisatra.tracking.Scene
import nz.co.brisatra.tracking.SceneInfo
import nz.co.brisatra.util.AppHelper
import nz.co.brisatra.view.adapter.ScheduleSectionAdapter
import nz.co.brisatra.view.adapter.SportCategoryPagerAdapter
import nz.co.brisatra.view.extension.HomeTab
import nz.co.brisatra.view.helper.Navigator

/**
 * Holds on to the user's selected sport
 */
class SportCategoryActivity
    : LoggedInActivity() {

    private lateinit var binding: SportCategoryActivityBinding
    private var sportsAdapter: ScheduleSectionAdapter? = null
    private var pagerAdapter: SportCategoryPagerAdapter? = null

    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory
    private lateinit var viewModel: CategoryViewModel
    // Selection state read from the launching intent or deep link; sportConfigKey and sportName
    // are also written to the saved-state bundle.
    private var sportConfigKey: String? = null
    private var sportName: String? = null
    // When non-null, bindSports adds a schedule tab after the category items.
    private var scheduleId: String? = null

    override val screenSession: SceneInfo = SceneInfo(java.util.UUID.randomUUID(), Scene.SPORT)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = SportCategoryActivityBinding.inflate(layoutInflater)
        viewModel = ViewModelProvider(this, viewModelFactory)
            .get(CategoryViewModel::class.java)
        binding.setCategory(viewModel)
        binding.setPresenter(Navigator)
        // Lets the data-bound LiveData in the layout update with this activity's lifecycle.
        binding.lifecycleOwner = this
        setContentView(binding.root)

        // Toolbar setup
        setupActionBar(binding.toolbar, true, true)

        // Sets the selection before the observers attach; on the deep link path it is set later,
        // once config is ready.
        handleIntent(intent)

        // Load the items and create the view from them
        viewModel.fetchResult.observe(this) { onConfigError(it) }
        viewModel.items.observe(this) { onSportsLoaded(it) }
        viewModel.selectedIndex.observe(this) { onPageIndexChanged(it) }
        viewModel.title.observe(this) { onTitleChanged(it) }
        viewModel.subtitle.observe(this) { trackSport(it) }
        // emptyState acts as a one-shot event: true opens the main sports tab and is reset to
        // false in onRefreshRequested.
        viewModel.emptyState.observe(this) { onRefreshRequested(it) }

        // Subscribe to the service status
        val serviceState =
            ViewModelProvider(this, viewModelFactory).get(ServiceMessageViewModel::class.java)
        binding.setViewModel(serviceState)

        // refresh also runs in onResume, so on first start it is called twice.
        refresh(this)
    }

    private fun onConfigError(result: ApiResult<*>) {
        if (result.status == CallStatus.ERROR) {
            // Only ERROR results show the fatal dialog; other statuses are ignored.
            AppHelper.showFatalErrorDialog(
                this,
                resources.getString(R.string.dialog_body_error_config)
            )
        }
    }

    private fun onSportsLoaded(sports: List<SportCategoryItemViewModel>) {
        bindSports(sports)
    }

    private fun onPageIndexChanged(currentIndex: Int) {
        sportsAdapter?.selectPosition(currentIndex)
        // One index moves all three: the adapter highlight, the strip scroll and the animated
        // pager page.
        binding.recyclerView.smoothScrollToPosition(currentIndex)
        binding.viewPager.setCurrentItem(currentIndex, true)
    }

    private fun onTitleChanged(title: String?) {
        binding.sportNameText.text = title
    }

    private fun trackSport(title: String?) {
        screenSession.content = title
    }

    private fun onRefreshRequested(refresh: Boolean?) {
        // Null and false do nothing.
        if (refresh == true) {
            openSportsTab()

            // Consume the event
            viewModel.emptyState.value = false
        }
    }

    private fun bindSports(viewModels: List<SportCategoryItemViewModel>) {
        // Generate the new views
        var adapter = sportsAdapter
        // The strip adapter is built once and reused; later item lists are only resubmitted to it.
        if (adapter == null) {
            adapter = ScheduleSectionAdapter { position ->
                this@SportCategoryActivity.viewModel.setSelectedIndex(position)
            }
            sportsAdapter = adapter
            binding.recyclerView.adapter = adapter
            binding.recyclerView.layoutManager =
                LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        }

        // A schedule named by the intent is the last tab, after the sport and its leagues
        val tabs = scheduleId?.let {
            // Example: three items and a scheduleId give four tabs, with the schedule at index 3
            // under the schedule title string.
            viewModels + SportCategoryItemViewModel(it, getString(R.string.title_schedule), null, false)
        } ?: viewModels
        adapter.submitItems(tabs, lifecycle)
        // Unlike the strip adapter, the pager adapter is rebuilt from tabs on each call and also
        // receives scheduleId.
        val pagerAdapter = SportCategoryPagerAdapter(this, tabs, scheduleId)
        this.pagerAdapter = pagerAdapter

        // Keeps two pages on each side of the current one alive.
        binding.viewPager.offscreenPageLimit = 2
        // A new callback is registered on every call, so each items emission adds another
        // listener.
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                this@SportCategoryActivity.viewModel.setSelectedIndex(position)
            }
        })
        binding.viewPager.adapter = pagerAdapter
    }

    /**
     * Handles the incoming intent and initialise the model
     *
     * @param intent
     */
    private fun handleIntent(intent: Intent) {
        // Check if the intent is a deep link
        if (!handleDeepLink(intent)) {
            // Else fall back to standard intent handling
            val extras = intent.extras
            // With no extras, the string getters return null, so the selection is set to null.
            if (extras == null) {
                sportConfigKey = intent.getSportConfigKey()
                sportName = intent.getSportName()
                scheduleId = intent.getStringExtra(SCA_SPORT_SCHEDULE_ID)
                viewModel.setSelection(sportConfigKey)
            } else {
                sportConfigKey = extras.getString(SCA_SPORT_CONFIG_KEY)
                sportName = extras.getString(SCA_SPORT_NAME)
                scheduleId = extras.getString(SCA_SPORT_SCHEDULE_ID)
                viewModel.setSelection(sportConfigKey)
            }
        }
    }

    private fun handleDeepLink(intent: Intent): Boolean {
        val action = intent.action
        val data = intent.data

        // Only ACTION_VIEW counts as a deep link; returning true skips the extras path in
        // handleIntent.
        if (Intent.ACTION_VIEW == action) {
            /* Work is done asynchronously to check against the content / obtain the category */
            configRepo.readySubject.take(1).subscribeBy(NoOpErrorHandler) {
                // Update the selected tab
                this.sportConfigKey = data?.lastPathSegment

                // Update the sub tab
                val sportCategoryName = data?.fragment?.lowercase()
                // Example: a link ending in /tennis#Doubles selects key "tennis" and category
                // "doubles"; a missing path or fragment passes null.
                viewModel.setSelection(sportConfigKey, sportCategoryName)
            }

            // The message reads sportConfigKey at this point, which can be before the block above
            // has run.
            AppHelper.showDebugDialog(
                this,
                String.format("Sport Deep link handled link=$action key=$sportConfigKey"),
                "Debug"
            )

            return true
        }
        return false
    }

    fun selectTab(tabId: HomeTab) {
        (application as SportApp).extension = tabId

        // Stores the chosen tab on the application first, then leaves through onBackPressed, which
        // may start the main screen instead of going back.
        onBackPressed()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Uses the same keys as the intent extras; scheduleId is not saved.
        outState.putString(SCA_SPORT_CONFIG_KEY, sportConfigKey)
        outState.putString(SCA_SPORT_NAME, sportName)
        super.onSaveInstanceState(outState)
    }

    override fun onNewIntent(newIntent: Intent?) {
        super.onNewIntent(newIntent)
        // Re-expands the app bar so the header shows again for the new intent.
        binding.appBar.setExpanded(true)
        if (newIntent != null) {
            handleIntent(newIntent)
            // Update the current intent's data
            val intent = intent
            // Only the data is copied onto the current intent; its action stays as launched, and
            // onBackPressed reads that action.
            intent.data = newIntent.data
        }
    }

    override fun onBackPressed() {
        // Normal back runs only when another activity is below and the launch intent had no
        // action; for example, an ACTION_VIEW deep link goes to MainActivity even with a back
        // stack.
        if (!isTaskRoot && intent?.action == null) {
            super.onBackPressed()
        } else {
            // if there's no activity in the backstack we should have gotten here using a deep link
            // in which case we want to send the user to the root activity
            val rootIntent = Intent(this, MainActivity::class.java)
            startActivity(rootIntent)
            finish()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu
        val inflater = menuInflater
        inflater.inflate(R.menu.toolbar_menu, menu)

        // Hide search menu item
        val searchMenuItem =
            menu.findItem(R.id.search_menu_item)

        // The null check covers a menu without that item.
        searchMenuItem?.isVisible = false

        // Register Chromecast
        CastButtonFactory.setUpMediaRouteButton(
            this,
            menu,
            R.id.media_route_menu_item
        )
        // Returning true displays the menu.
        return true
    }

    override fun onResume() {
        super.onResume()
        refresh(this)
    }

    override fun trackScreen() {
        // NA
    }

    /* Navigation */
    private fun openSportsTab() {
        // Make sure we open at the sports consistently
        val intent = Intent(this, MainActivity::class.java)
        // NEW_TASK with CLEAR_TASK removes the existing task, this activity included, and
        // MainActivity opens at the sports position.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        intent.putExtra("keyPosition", HomeTab.SPORTS.position)
        startActivity(intent)

        // Clear the sport content task
        finish()
    }

    /* Statics */
    companion object IntentExtras {
        /**
         * Key strings are prefixed with the class path, which keeps them apart from other extras.
         */
        private const val SCA_SPORT_CONFIG_KEY =
            "nz.co.brisatra.SportCategoryActivity::sportConfigKey"

        fun Intent.getSportConfigKey() = getStringExtra(SCA_SPORT_CONFIG_KEY)
        fun Intent.putSportConfigKey(value: String?) {
            putExtra(SCA_SPORT_CONFIG_KEY, value)
        }

        private const val SCA_SPORT_NAME = "nz.co.brisatra.SportCategoryActivity::sportName"

        fun Intent.getSportName() = getStringExtra(SCA_SPORT_NAME)
        fun Intent.putSportName(value: String?) {
            putExtra(SCA_SPORT_NAME, value)
        }

        /**
         * Public, unlike the other keys, so callers can read it by name; there is no getter
         * extension for it.
         */
        const val SCA_SPORT_SCHEDULE_ID =
            "nz.co.brisatra.SportCategoryActivity::sportScheduleId"

        fun Intent.putScheduleId(scheduleId: String?) {
            putExtra(SCA_SPORT_SCHEDULE_ID, scheduleId)
        }
    }
}
