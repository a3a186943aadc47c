/*
 * Shows a schedule screen made of a grid of schedule cards and two horizontal selector rows, all
 * fed by LiveData from ScheduleViewModel. onCreate gets the view model and watches its config
 * result, which opens a fatal error dialog on failure. onViewCreated sets up the grid's adapter
 * and span sizes, then registers observers that hand each list or index to a show or scroll
 * helper. A tap in a selector row goes back to the view model as an index, and that index returns
 * through its LiveData as a highlight and a smooth scroll. Polling runs only between onResume and
 * onPause.
 */
package nz.co.brisatra.view.content

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obnedor.orbissdk.model.accounts.v2.CallStatus
import nz.co.brisatra.R
import nz.co.brisatra.config.model.ScheduleDateItemViewModel
import nz.co.brisatra.config.model.ScheduleSportItemViewModel
import nz.co.brisatra.data.error.ApiResult
import nz.co.brisatra.databinding.ScheduleFragmentBinding
import nz.co.brisatra.home.rails.ScheduleViewModel
import nz.co.brisatra.model.ListItem
import nz.co.brisatra.tracking.Scene
import nz.co.brisatra.tracking.SceneInfo
import nz.co.brisatra.util.AppHelper
import nz.co.brisatra.util.isFinishingOrDestroyed
import nz.co.brisatra.view.BaseActivity
import nz.co.brisatra.view.BaseFragment
import nz.co.brisatra.view.Screen
import nz.co.brisatra.view.adapter.MediaCardAdapter
import nz.co.brisatra.view.adapter.ScheduleSectionAdapter
import nz.co.brisatra.view.decoration.InsetsDecoration
import nz.co.brisatra.view.helper.Navigator
import timber.log.Timber
import java.util.UUID

class ScheduleFragment : BaseFragment() {

    /**
     * Kept after the view is destroyed: onCreateView reuses it, so the recyclers and the adapters
     * attached to them carry over to the next view.
     */
    private var binding: ScheduleFragmentBinding? = null
    private var scheduleAdapter: MediaCardAdapter? = null
    private var dateAdapter: ScheduleSectionAdapter? = null
    private var sportAdapter: ScheduleSectionAdapter? = null

    private lateinit var viewModel: ScheduleViewModel
    private var screenId: SceneInfo = SceneInfo(UUID.randomUUID(), Scene.SCHEDULE)

    override fun refresh() {
        tracking.logScreenView(Screen.Route.SCHEDULE.value, javaClass.simpleName)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this, viewModelFactory).get(ScheduleViewModel::class.java)
        // Observed with the fragment as owner rather than the view lifecycle, so config errors are
        // handled even while no view exists.
        viewModel.configResult.observe(this, this::onScheduleStatus)
    }

    private fun onScheduleStatus(result: ApiResult<*>) {
        when (result.status) {
            // The dialog needs an attached activity that is not finishing; in any other case only
            // a debug log is written.
            CallStatus.ERROR -> if (activity != null && !activity!!.isFinishingOrDestroyed) {
                AppHelper.showFatalErrorDialog((activity as BaseActivity),

                        resources.getString(R.string.dialog_body_error_config))
            } else {
                Timber.d("Error when the activity is finishing or destroyed")
            }
            else -> {
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?): View? {
        // Inflates only on the first call; later calls rebind the view model, handler and
        // lifecycle owner on the same binding.
        if (binding == null) {
            binding = ScheduleFragmentBinding.inflate(inflater, container, false)
        }
        binding!!.setViewModel(viewModel)
        binding!!.setScheduleHandler(Navigator)
        binding!!.lifecycleOwner = this
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapter and inset decoration are set up only once; when the view is recreated the
        // kept adapter is just refreshed, so the decoration is not added a second time.
        when (scheduleAdapter) {
            null -> {
                scheduleAdapter = MediaCardAdapter(lifecycle, resources)
                binding?.scheduleRecycler?.addItemDecoration(
                    InsetsDecoration(requireContext(), R.dimen.sports_schedule_item_horizontal_padding,
                        R.dimen.sports_schedule_item_vertical_padding))
                binding?.scheduleRecycler?.adapter = scheduleAdapter
            }
            else -> scheduleAdapter?.notifyDataSetChanged()
        }

        val spanCount = resources.getInteger(R.integer.column_spans_schedule)
        // The grid has NUM_SPANS_LAYOUT spans per row; date headers fill all 12 and every other
        // item takes spanCount, so a spanCount of 4 puts three cards on a row and 6 puts two.
        val manager = GridLayoutManager(context, NUM_SPANS_LAYOUT)
        // Date headers take the full row, other items share it
        manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // Item view types are layout ids, so a header is recognised by its layout; if the
                // adapter is null, the item gets spanCount.
                val viewType = scheduleAdapter?.getItemViewType(position)
                return if (viewType != null && viewType == R.layout.item_schedule_date_header) {
                    NUM_SPANS_LAYOUT
                } else {
                    spanCount
                }
            }
        }
        binding?.scheduleRecycler?.layoutManager = manager

        // All observers use viewLifecycleOwner, so they are dropped with the view and registered
        // once more on the next onViewCreated without stacking up.
        viewModel.title.observe(viewLifecycleOwner, this::showErrorDialog)
        viewModel.gameItems.observe(viewLifecycleOwner, this::onDatesChanged)
        viewModel.dateItems.observe(viewLifecycleOwner, this::onSportsChanged)
        viewModel.selectedGameIndex.observe(viewLifecycleOwner, this::onDateSelected)
        viewModel.selectedDateIndex.observe(viewLifecycleOwner, this::onSportSelected)
        viewModel.scheduleList.observe(viewLifecycleOwner, this::onScheduleItemsChanged)
        viewModel.isEmpty.observe(viewLifecycleOwner, this::onEmptyStateChanged)
    }

    private fun showErrorDialog(result: ApiResult<*>) {
        if (result.status == CallStatus.ERROR) {
            errorHandler.showError(activity, result.message, result.errorCode)
        }
    }

    private fun onDatesChanged(dates: List<ScheduleSportItemViewModel>) {
        showDates(dates)
    }

    private fun onSportsChanged(sports: List<ScheduleDateItemViewModel>) {
        showSports(sports)
    }

    private fun onDateSelected(index: Int) {
        scrollToDate(index)
    }

    private fun onSportSelected(index: Int) {
        scrollToSport(index)
    }

    private fun onScheduleItemsChanged(items: List<ListItem>) {
        scheduleAdapter?.submitList(items, lifecycle)
    }

    private fun onEmptyStateChanged(isEmpty: Boolean) {
        updateEmptyState(isEmpty)
    }

    private fun showDates(dates: List<ScheduleSportItemViewModel>) {
        // Data that arrives while there is no binding is dropped.
        val binding = binding ?: return
        if (dateAdapter == null) {
            // Created lazily on the first list; a tapped position goes to setSelectedGameIndex and
            // comes back through selectedGameIndex to onDateSelected.
            dateAdapter = ScheduleSectionAdapter { position ->
                viewModel.setSelectedGameIndex(position)
            }
            binding.sportsList.adapter = dateAdapter
            binding.sportsList.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL,
                false)
        }
        dateAdapter?.submitItems(dates, lifecycle)
    }

    private fun showSports(sports: List<ScheduleDateItemViewModel>) {
        val binding = binding ?: return
        if (sportAdapter == null) {
            // A tapped position goes to setSelectedDateIndex and comes back through
            // selectedDateIndex to onSportSelected.
            sportAdapter = ScheduleSectionAdapter { position ->
                viewModel.setSelectedDateIndex(position)
            }
            binding.datesList.adapter = sportAdapter
            binding.datesList.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL,
                    false)
        }
        sportAdapter?.submitItems(sports, lifecycle)
    }

    private fun scrollToDate(selectedIndex: Int) {
        // Before the first list arrives the adapter is null, so only the scroll runs.
        dateAdapter?.selectPosition(selectedIndex)
        binding?.sportsList?.smoothScrollToPosition(selectedIndex)
    }

    private fun scrollToSport(selectedIndex: Int) {
        sportAdapter?.selectPosition(selectedIndex)
        binding?.datesList?.smoothScrollToPosition(selectedIndex)
    }

    /**
     * The empty-state text and button show only when empty; only the empty state rewrites the
     * texts, a non-empty result leaves them as they were.
     */
    fun updateEmptyState(isEmpty: Boolean) {
        binding?.moreContentText?.isVisible = isEmpty
        binding?.moreButton?.isVisible = isEmpty
        if (isEmpty) {
            val selectedGame = viewModel.selectedGame
            val selectedDate = viewModel.selectedDate
            // With a selected game, its title names the sport in the message and on the button;
            // without one, the message uses R.string.sports and the button R.string.all_sports. A
            // selected date gives the "nothing this day" wording; with no date the fourteen-day
            // wording is used.
            val sport = selectedGame?.displayText?.title ?: getString(R.string.sports)
            val relativeDateText =
                if (selectedDate != null) getString(R.string.schedule_nothing_this_day) else null

            val relativeDate = relativeDateText ?:
                    getString(R.string.schedule_nothing_next_fourteen_days)

            val sportText = selectedGame?.displayText?.title ?: getString(R.string.all_sports)
            binding?.moreContentText?.text =
                getString(R.string.schedule_nothing_scheduled_more_content, relativeDate, sport)
            binding?.moreButton?.text = sportText
        }
    }

    override fun onResume() {
        // Polling starts before super.onResume and stops before super.onPause, so it runs only
        // while the fragment is resumed.
        viewModel.startPolling()
        super.onResume()
    }

    override fun onPause() {
        viewModel.stopPolling()
        super.onPause()
    }

    companion object {
        /**
         * Total span count of the schedule grid; header rows take all of it.
         */
        private const val NUM_SPANS_LAYOUT = 12

        val TAG: String = ScheduleFragment::class.java.simpleName

        /**
         * Each read of this property creates a new fragment.
         */
        val instance: ScheduleFragment
            get() = ScheduleFragment()
    }
}
