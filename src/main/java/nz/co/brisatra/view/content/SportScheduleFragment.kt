/*
 * Shows one vertical list of schedule cards for a sport query taken from the fragment arguments.
 * onCreate builds ScheduleViewModel2 and the card adapter, passes the query to the view model,
 * watches config status to show a fatal error dialog, and subscribes to the view model's schedule
 * subject. Each list the subject emits replaces the adapter's contents. The binding is inflated
 * once and then reused, and the adapter and inset divider are attached only while the recycler has
 * no adapter.
 */
package nz.co.brisatra.view.content

import android.graphics.drawable.InsetDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import com.obnedor.orbissdk.model.accounts.v2.CallStatus
import io.reactivex.rxjava3.kotlin.addTo
import nz.co.brisatra.R
import nz.co.brisatra.data.error.ApiResult
import nz.co.brisatra.databinding.ScheduleSportFragmentBinding
import nz.co.brisatra.home.rails.ScheduleViewModel2
import nz.co.brisatra.model.ListItem
import nz.co.brisatra.tracking.Scene
import nz.co.brisatra.tracking.SceneInfo
import nz.co.brisatra.util.AppHelper
import nz.co.brisatra.util.isFinishingOrDestroyed
import nz.co.brisatra.view.BaseActivity
import nz.co.brisatra.view.BaseFragment
import nz.co.brisatra.view.Screen
import nz.co.brisatra.view.adapter.MediaCardAdapter
import nz.co.brisatra.view.helper.Navigator
import timber.log.Timber
import java.util.UUID

class SportScheduleFragment : BaseFragment() {

    private var initialized: Boolean = false
    private var loading: Boolean = false

    private var binding: ScheduleSportFragmentBinding? = null
    private lateinit var adapter: MediaCardAdapter
    private lateinit var viewModel: ScheduleViewModel2
    private var screenId: SceneInfo = SceneInfo(UUID.randomUUID(), Scene.SCHEDULE)

    override fun refresh() {
        tracking.logScreenView(Screen.Route.SCHEDULE.value, javaClass.simpleName)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Null when there are no arguments or the key is missing; the value goes to setSearchQuery
        // unchanged.
        val sportsQuery = arguments?.getString("nz.co.brisatra.SportCategoryActivity::sportScheduleId")

        viewModel = ViewModelProvider(this, viewModelFactory).get(ScheduleViewModel2::class.java)
        // Created before any view exists, so lists emitted before onCreateView are already held by
        // the adapter when it is attached.
        adapter = MediaCardAdapter(lifecycle, resources)
        viewModel.setSearchQuery(sportsQuery)

        viewModel.configLiveData.observe(this, this::onScheduleStatus)

        // Subscribed from onCreate, so emissions are handled even without a view; errors are only
        // logged, and the subscription is added to disposables.
        viewModel.scheduleSubject.subscribe(this::onItemsChanged, this::logError).addTo(disposables)
    }

    private fun onScheduleStatus(result: ApiResult<*>) {
        when (result.status) {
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

    private fun onItemsChanged(items: List<ListItem>) {
        showItems(items)
    }

    private fun logError(throwable: Throwable) {
        Timber.e(throwable)
    }

    private fun showItems(items: List<ListItem>) {
        adapter.submitList(items, lifecycle)
        // Forces every visible row to rebind after the new list is submitted.
        adapter.notifyDataSetChanged()
        loading = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?): View? {
        // Binding and its variables are set only on the first inflation; a recreated view reuses
        // them.
        if (binding == null) {
            binding = ScheduleSportFragmentBinding.inflate(inflater, container, false)
            binding?.setViewModel(viewModel)
            binding?.setHandler(Navigator)
            binding?.lifecycleOwner = this
        }
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing adapter marks a recycler that is not set up yet, which stops the divider
        // decoration being added twice.
        if (binding?.scheduleRecycler?.adapter == null) {
            binding?.scheduleRecycler?.adapter = adapter

            // List divider inset by the item padding on both sides
            val attrs = intArrayOf(android.R.attr.listDivider)
            // Reads the theme's listDivider drawable; the typed array is recycled once the
            // drawable has been taken.
            val ta = requireContext().obtainStyledAttributes(attrs)
            val divider = ta.getDrawable(0)
            val insetLeft = resources.getDimensionPixelSize(R.dimen.sports_schedule_item_padding)
            val insetRight = insetLeft
            // Both sides use the item padding, so with 16 px padding the divider runs from 16 px
            // in from the left edge to 16 px in from the right edge.
            val insetDivider = InsetDrawable(divider, insetLeft, 0, insetRight, 0)
            ta.recycle()
            val divider2 = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
            divider2.setDrawable(insetDivider)
            binding?.scheduleRecycler?.addItemDecoration(divider2)
            initialized = false
        }
    }

    companion object {

        private val TAG = SportScheduleFragment::class.java.simpleName
    }
}
