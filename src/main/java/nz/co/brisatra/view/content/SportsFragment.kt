/*
 * Shows the channel list of a ChannelListViewModel in a vertical list with pull-to-refresh. The
 * view model and adapter are made once in onCreate, and each new view rebinds to them. The view
 * model's loading flag drives the refresh spinner, and its channels LiveData feeds the adapter. A
 * refresh from the pulled spinner forces a reload (true), while the tab's refresh() asks for a
 * plain one (false).
 */
package nz.co.brisatra.view.content

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import nz.co.brisatra.databinding.SportsFragmentBinding
import nz.co.brisatra.home.rails.ChannelListViewModel
import nz.co.brisatra.view.BaseFragment
import nz.co.brisatra.view.adapter.MediaCardAdapter

/**
 * The sports tab: the sports of the app config, each opening its category page.
 */
class SportsFragment : BaseFragment() {

    private lateinit var viewModel: ChannelListViewModel
    private lateinit var binding: SportsFragmentBinding
    private lateinit var adapter: MediaCardAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // viewModelFactory is the one the base fragment provides; it must be set before onCreate
        // runs.
        viewModel = ViewModelProvider(this, viewModelFactory).get(ChannelListViewModel::class.java)
        // Made here rather than in onCreateView, so the same adapter and its items outlive a
        // recreated view; it is given the fragment's lifecycle, not the view's.
        adapter = MediaCardAdapter(lifecycle, resources)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = SportsFragmentBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setListModel(viewModel)
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        // Pulling down passes true to loadChannels, while refresh() below passes false.
        binding.swipeRefresh.setOnRefreshListener { viewModel.loadChannels(true) }
        // The data-binding flag is mirrored onto the spinner by hand, so the spinner stops as soon
        // as loading turns false.
        viewModel.loading.addOnPropertyChangedCallback(object : androidx.databinding.Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: androidx.databinding.Observable?, propertyId: Int) {
                binding.swipeRefresh.isRefreshing = viewModel.loading.get()
            }
        })
        // The observer follows the view's lifecycle, so it detaches when the view is destroyed,
        // while the list itself is submitted with the fragment's lifecycle.
        viewModel.channels.observe(viewLifecycleOwner) { adapter.submitList(it, lifecycle) }
        return binding.root
    }

    override fun refresh() {
        viewModel.loadChannels(false)
    }
}
