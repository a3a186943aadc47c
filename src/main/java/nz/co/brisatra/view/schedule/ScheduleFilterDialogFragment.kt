/*
 * Dialog that lists the filter options of one schedule and holds the chosen option for the caller
 * to read through getSelectedItem. onCreate injects dependencies and gives ScheduleViewModel the
 * schedule id and the selected date filter from the arguments. It then subscribes to config
 * results and schedule items. onCreateView binds the view model and a dismiss handler, and
 * onViewCreated sets up the list adapter empty. Item updates are then submitted to that adapter. A
 * config error, or picking an item, closes the dialog.
 */
package nz.co.brisatra.view.schedule

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.obnedor.orbissdk.model.accounts.v2.CallStatus
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import nz.co.brisatra.R
import nz.co.brisatra.data.AppConfigRepository
import nz.co.brisatra.data.error.ApiResult
import nz.co.brisatra.databinding.ScheduleFilterDialogBinding
import nz.co.brisatra.schedule2.ScheduleViewModel
import nz.co.brisatra.view.adapter.ScheduleFilterAdapter

class ScheduleFilterDialogFragment : DialogFragment()  {

    companion object {
        /**
         * Argument keys read in onCreate; callers must put their values in the fragment arguments
         * under these names.
         */
        private const val ARG_SCHEDULE_ID = "scheduleId"
        private const val ARG_SELECTED = "selectedFilter"
    }

    /** Dismiss dialog listener */
    interface DismissListener {
        fun onDismissRequest()
    }

    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory
    @Inject lateinit var dataRepository: AppConfigRepository

    private var binding: ScheduleFilterDialogBinding? = null
    private lateinit var viewModel: ScheduleViewModel
    private var adapter: ScheduleFilterAdapter? = null

    private var selectedItem: ScheduleItem2? = null

    fun getSelectedItem(): ScheduleItem2? = selectedItem

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AndroidSupportInjection.inject(this)

        val scheduleId = arguments?.getString(ARG_SCHEDULE_ID)
        viewModel = ViewModelProvider(this, viewModelFactory)[ScheduleViewModel::class.java]

        // Tablets get a separate dialog style; all other devices get the full-screen style.
        val isTablet = resources.getBoolean(R.bool.tablet_device)
        if (isTablet)
            setStyle(DialogFragment.STYLE_NORMAL, R.style.TabletDialogStyle)
        else
            setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialogStyle)

        viewModel.sportId = scheduleId
        viewModel.configResult.observe(this, Observer { onStatusChanged(it) })

        // Set filter page to be selected
        viewModel.dateFilter = arguments?.getString(ARG_SELECTED, null)
        // LiveData delivers values only once the fragment is started, which comes after
        // onViewCreated, so the adapter already exists when items arrive.
        viewModel.scheduleItems.observe(this, Observer { onItemsChanged(it) })
    }

    private fun onStatusChanged(it: ApiResult<*>) {
        when(it.status) {
            CallStatus.ERROR -> this.dismiss()
            else -> {}
        }
    }

    private fun onItemsChanged(items: List<ScheduleItem2>?) {
        updateItems(items)
    }



    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (binding == null) {
            binding = ScheduleFilterDialogBinding.inflate(inflater, container, false)
            binding?.setScheduleFilter(viewModel)
            binding?.lifecycleOwner = this
            // Closing is exposed to the layout as a handler object, so a bound view can dismiss
            // the fragment without holding a reference to it.
            binding!!.setFilterHandler(object: DismissListener {
                override fun onDismissRequest() {
                    this@ScheduleFilterDialogFragment.dismiss()
                }
            })
        }
        return binding?.root
    }

    /**
     * The choice is stored before the dialog closes, so getSelectedItem returns it afterwards. The
     * dialog is dismissed directly rather than through the fragment.
     */
    fun setSelectedItem(item: ScheduleItem2) {
        selectedItem = item
        dialog?.dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Passing null only creates and attaches the adapter and layout manager; no items are
        // submitted.
        updateItems(null)
    }

    private fun updateItems(items: List<ScheduleItem2>?) {
        if (adapter == null) {
            adapter = ScheduleFilterAdapter(this)
            binding?.filterRecycler?.adapter = adapter
            binding?.filterRecycler?.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        }

        // A null list leaves the adapter's current contents unchanged.
        items?.let { adapter?.submitItems(it, null, lifecycle) }
    }
}
