/*
 * Shows the live channels of a ChannelsViewModel in a vertical list. The view model is made once
 * per fragment, while the adapter is made again with each view and follows that view's lifecycle.
 * Two LiveData are observed with the view's lifecycle: channelState with an empty body, and
 * channels, whose lists go to the adapter. The tab's refresh() asks the view model to refresh its
 * channels.
 */
package nz.co.brisatra.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import nz.co.brisatra.databinding.ChannelsFragmentBinding2
import nz.co.brisatra.home.rails.ChannelsViewModel
import nz.co.brisatra.view.BaseFragment
import nz.co.brisatra.view.adapter.MediaCardAdapter

/**
 * The channels tab: the live channels of the schedule, pull to refresh.
 */
class ChannelFragment : BaseFragment() {

    private lateinit var viewModel: ChannelsViewModel
    private lateinit var binding: ChannelsFragmentBinding2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // viewModelFactory comes from the base fragment and must be set before this runs.
        viewModel = ViewModelProvider(this, viewModelFactory).get(ChannelsViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ChannelsFragmentBinding2.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setViewModel(viewModel)
        binding.channelsRecycler.layoutManager = LinearLayoutManager(requireContext())
        // Each new view gets its own adapter, so the list it shows comes only from channels
        // emissions after the view is made.
        val adapter = MediaCardAdapter(viewLifecycleOwner.lifecycle, resources)
        binding.channelsRecycler.adapter = adapter
        // channelState carries the repository's results into channels while it is observed.
        viewModel.channelState.observe(viewLifecycleOwner) { }
        // The lists are submitted along with the fragment's own lifecycle, not the view's.
        viewModel.channels.observe(viewLifecycleOwner) { adapter.submitList(it, lifecycle) }
        return binding.root
    }

    override fun refresh() {
        // This only asks the view model to refresh; the new list arrives through the channels
        // observer.
        viewModel.refreshChannels()
    }
}
