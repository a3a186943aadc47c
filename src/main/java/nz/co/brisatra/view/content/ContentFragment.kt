/*
 * Shows a carousel of content rails for either the home scene or a sport scene, chosen by whether
 * a sport config key arrives in the fragment arguments. The rails view model's railsData drives
 * the adapter and the refresh spinner. A successful entitlements result triggers
 * hveViewModel.load, whose events open the player, start a pay-per-view view intent, or refresh
 * the rails. Filter tag selections flow from the adapter's tagSubject into the view model's
 * sectionItems and are re-applied to fresh rail data. onResume and onPause start and stop auto
 * scrolling and the view model's UI update timer.
 */
package nz.co.brisatra.view.content

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.obnedor.orbissdk.model.accounts.v2.CallStatus
import logging.core.Logger
import nz.co.brisatra.R
import nz.co.brisatra.databinding.ContentBinding
import nz.co.brisatra.config.model.HveViewModel
import nz.co.brisatra.config.model.SectionViewModel
import nz.co.brisatra.home.rails.ContentRailsViewModel
import nz.co.brisatra.home.rails.ContentViewModel
import nz.co.brisatra.home.rails.RailsViewModel
import nz.co.brisatra.model.ItemGroup
import nz.co.brisatra.model.ListItem
import nz.co.brisatra.tracking.Scene
import nz.co.brisatra.tracking.SceneInfo
import nz.co.brisatra.util.AppHelper
import nz.co.brisatra.util.AppHelper.subscribeWithCallback
import nz.co.brisatra.util.NavigationType
import nz.co.brisatra.view.BaseActivity
import nz.co.brisatra.view.BaseFragment
import nz.co.brisatra.view.BackPressHandler
import nz.co.brisatra.view.MainActivity
import nz.co.brisatra.view.Screen
import nz.co.brisatra.view.adapter.CarouselAdapter
import nz.co.brisatra.view.helper.Navigator
import nz.co.brisatra.view.player.PlayerDialogFragment
import java.util.UUID

class ContentFragment : BaseFragment() {

    /**
     * Holds either a ContentRailsViewModel or a ContentViewModel, assigned in observeViewModel; as
     * lateinit it must be set in onCreate before onCreateView or onResume touch it.
     */
    private lateinit var viewModel: RailsViewModel
    private var hveViewModel: HveViewModel? = null
    /**
     * Kept across view recreation so onCreateView inflates only once and later returns the same
     * root.
     */
    private var binding: ContentBinding? = null
    private lateinit var adapter: CarouselAdapter

    companion object {

        private val TAG = ContentFragment::class.java.simpleName

        fun getTag(): String = TAG

        fun create(): ContentFragment = ContentFragment()

    }

    /**
     * Defaults to the home scene with a fresh UUID and is replaced by a sport scene in onCreate
     * when a sport key is present.
     */
    var pageInfo: SceneInfo = SceneInfo(UUID.randomUUID(), Scene.HOME)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val arguments = arguments
        val sportConfigKey = arguments?.getString("nz.co.brisatra.SportCategoryActivity::sportConfigKey")
        val sportCategory = arguments?.getString("nz.co.brisatra.SportCategoryActivity::sportName")

        // hveViewModel is created first so the entitlements observer registered in
        // observeViewModel has a model to load.
        initViewModels()
        observeViewModel(sportConfigKey, sportCategory)

        if (sportConfigKey != null) {
            pageInfo = SceneInfo(UUID.randomUUID(), Scene.SPORT)
        }

        // The adapter is built after the observers are registered; LiveData delivers only once the
        // lifecycle is at least started, which is after onCreate returns.
        adapter = CarouselAdapter(lifecycle, resources)
        // Each tag change from the adapter goes through updateList; stream errors are only logged.
        adapter.tagSubject.subscribe({ updateList(it) }) { logError(it) }
    }

    private fun logError(error: Throwable) {
        Logger.error(error)
    }

    /**
     * Resubmits the list and stores its section items so that applyEntitlements can restore the
     * selected tags when rails reload.
     */
    private fun updateList(itemGroups: List<ListItem>) {
        adapter.submitList(itemGroups, lifecycle)
        viewModel.updateSectionItems(itemGroups)
    }

    override fun refresh() {
        // Sport scenes log SPORT; otherwise HVE is logged while hveViewModel holds a current item,
        // and HOME when it holds none.
        val scene = if (pageInfo.scene == Scene.SPORT) {
            Screen.Route.SPORT
        } else {
            if (hveViewModel?.currentItem?.get() != null) Screen.Route.HVE else Screen.Route.HOME
        }.value
        tracking.logScreenView(scene, this.javaClass.simpleName)
    }

    fun reload() {
        hveViewModel?.reset()
    }

    private fun initViewModels() {

        hveViewModel = ViewModelProvider(this, viewModelFactory).get(HveViewModel::class.java)
        hveViewModel?.events?.let { events ->
            events.subscribeWithCallback { event ->
                when (event) {

                    // When the media item has null or empty ppv package ids, the player dialog
                    // opens with its id. Otherwise MainActivity is started with a "ppv/<id>" view
                    // intent. Only the dialog branch gets the dismiss listener, since dialog stays
                    // null in the other branch.
                    HveViewModel.HveEvent.HVE_EVENT -> {
                        var dialog: PlayerDialogFragment? = null
                        val ppvPackageIds = event.mediaItem?.customAttributes?.ppvPackageIds
                        if (ppvPackageIds == null || ppvPackageIds.isEmpty()) {
                            val arguments = Bundle()
                            arguments.putString("nz.co.brisatra.PlayerActivity::playerParams", event.mediaItem?.id)
                            dialog = Navigator.showPlayerEntryDialog(requireContext(), arguments) as PlayerDialogFragment
                        } else {
                            val mediaItem = event.mediaItem
                            if (mediaItem != null) {
                                val intent = Intent(requireContext(), MainActivity::class.java)
                                intent.data = Uri.parse("ppv/${mediaItem.id}")
                                intent.action = Intent.ACTION_VIEW
                                ContextCompat.startActivity(requireContext(), intent, null)
                            }
                        }
                        dialog?.listener = object : PlayerDialogFragment.DismissListener {
                            override fun onBackPressed() {
                                viewModel.refresh()
                            }
                        }
                    }

                    // Reloads the rails and logs the home route directly, without going through
                    // refresh.
                    HveViewModel.HveEvent.HVE_HOMEPAGE -> {
                        viewModel.refresh()
                        tracking.logScreenView(Screen.Route.HOME.value, this.javaClass.simpleName)
                    }

                    else -> {
                        // For any other event, the rails reload only when the host activity is
                        // missing or does not consume the back press; when it does consume it, the
                        // host is released instead.
                        if(host()?.handleBackPress() == true) {
                            host()?.release()
                        } else {
                            viewModel.refresh()
                        }
                    }
                }
            }
        }
    }

    private fun observeViewModel(sportConfigKey: String?, sportCategory: String?) {

        // With a sport key, the sport is selected on the rails model before its data is observed;
        // without one, the general content model is used.
        viewModel = if (sportConfigKey != null) {
            val model = ViewModelProvider(this, viewModelFactory).get(ContentRailsViewModel::class.java)
            model.selectSport(sportConfigKey)
            model
        } else {
            ViewModelProvider(this, viewModelFactory).get(ContentViewModel::class.java)
        }

        // After the status branch runs, every emission sets the tracking scene and calls
        // onSceneDataLoaded, including IN_PROGRESS and ERROR.
        viewModel.railsData.observe(this, Observer {
            when (it.status) {

                CallStatus.SUCCESS -> {
                    setLoading(false)
                    val list = applyEntitlements(it.data)
                    adapter.submitList(list, lifecycle)
                }

                CallStatus.ERROR -> {
                    setLoading(false)
                    // The status code picks the action: DEFAULT shows the error, BACK_NAVIGATE
                    // shows it with the extra true flag, and any other type shows nothing.
                    when (AppHelper.getErrorAction(it.statusCode)) {
                        NavigationType.DEFAULT -> {
                            errorHandler.showError(activity, it.message, it.errorCode)
                        }

                        NavigationType.BACK_NAVIGATE -> {
                            errorHandler.showError(activity, it.message, it.errorCode, true)
                        }
                        else -> {
                        }
                    }
                }

                CallStatus.IN_PROGRESS -> {
                    setLoading(true)
                }
            }

            // A null or empty key tracks the HOME scene; any other key tracks SPORT.
            if (sportConfigKey == null || sportConfigKey.isEmpty()) {
                tracking.scene = Scene.HOME
            } else {
                tracking.scene = Scene.SPORT
            }
            onSceneDataLoaded(pageInfo)
        })

        viewModel.streamProgress.observe(this, Observer { })

        viewModel.entitlements.observe(this, Observer {
            when (it.status) {

                CallStatus.SUCCESS -> {
                    // On the home screen the key is null, so the home variant of the HVE data is
                    // loaded.
                    hveViewModel?.load(sportConfigKey)
                }

                CallStatus.ERROR -> {
                    AppHelper.showErrorDialog(activity as BaseActivity, resources.getString(R.string.dialog_body_error_config))
                }

                else -> {
                    // Any status other than SUCCESS or ERROR shows the spinner.
                    setLoading(true)
                }
            }
        })
    }

    // Re-applies each rail's selected filter tag when the rail still offers that tag
    private fun applyEntitlements(data: List<ItemGroup>?): List<ItemGroup>? {
        // Filters saved by updateList are looked up by rail id; a rail's selected tag is
        // re-applied only when the rail is a SectionViewModel and its filterTags list still holds a
        // tag with that id, so a stale selection is dropped silently.
        val filterToApply = viewModel.sectionItems
        if (data != null && filterToApply.isNotEmpty()) {
            data.forEach { rail ->
                val railFilters = filterToApply[rail.id]

                if (railFilters != null) {
                    val model = (rail as? SectionViewModel)
                    if (model != null) {
                        val selectedTag = railFilters.firstOrNull { it.isSelected }
                        if (selectedTag != null) {
                            // For example, if rail "r1" was saved with tag value "news" selected
                            // and the new rail still lists "news", that saved tag is applied; if
                            // "news" is gone, the rail keeps its default state.
                            val tag = model.filterTags.firstOrNull { it.value == selectedTag.value }
                            if (tag != null) {
                                model.applyTag(selectedTag)
                            }
                        }
                    }
                }
            }
        }
        // Returns the list it received; a null input comes back as null.
        return data
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (binding == null) {
            val contentBinding = ContentBinding.inflate(inflater, container, false)
            binding = contentBinding
            contentBinding.setViewModel(viewModel)
            contentBinding.setPageViewModel(hveViewModel)
            contentBinding.lifecycleOwner = this
        }

        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Attaches the adapter only once, so a recreated view keeps the existing adapter and its
        // state.
        if (binding?.recycler?.adapter == null) {
            binding?.recycler?.adapter = adapter
        }
        onSceneLoaded(pageInfo)
    }

    private fun setLoading(isLoading: Boolean) {
        binding?.refreshLayout?.setRefreshing(isLoading)
    }

    override fun onResume() {
        adapter.startAutoScroll()
        // With no HVE model, or one reporting it is finished, the screen either hands the back
        // press to the host or shows the spinner and reloads the rails.
        if (hveViewModel == null || hveViewModel?.isFinished == true) {
            if(host()?.handleBackPress() == true) {
                host()?.release()
            } else {
                setLoading(true)
                viewModel.refresh()
            }
        }
        super.onResume()
    }

    override fun onPause() {
        // Stops auto scrolling and the UI update timer, which onResume restarts.
        adapter.stopAutoScroll()
        viewModel.stopUiUpdateTimer()
        super.onPause()
    }

    private fun host(): BackPressHandler? {
        // Returns null when the fragment is detached or the activity does not implement
        // BackPressHandler, so the callers' checks of true fall through to a refresh.
        return activity as? BackPressHandler
    }

}
