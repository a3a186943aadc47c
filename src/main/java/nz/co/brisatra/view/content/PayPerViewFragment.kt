/*
 * Shows pay-per-view products as a one-column list on phones or a grid on tablets, and opens the
 * player for a product named in a deep link. onCreate gets a view model scoped to this fragment,
 * subscribes to its live data, then reads the activity's intent. When the ppvItems stream emits,
 * the observer set in onCreate tries the pending deep-link product. The observer set in
 * onViewCreated wraps the same items with a header and footer and hands them to the adapter. The
 * binding and adapter outlive view recreation, so they are built only once.
 */
package nz.co.brisatra.view.content

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.util.UUID
import javax.inject.Inject
import nz.co.brisatra.R
import nz.co.brisatra.config.model.CountdownMediaCardViewModel
import nz.co.brisatra.config.model.HeaderViewModel
import nz.co.brisatra.data.error.ApiResult
import nz.co.brisatra.databinding.FragmentPpvBinding
import nz.co.brisatra.home.rails.ProgressViewModel
import nz.co.brisatra.model.ItemViewType
import nz.co.brisatra.model.ListItem
import nz.co.brisatra.tracking.Scene
import nz.co.brisatra.tracking.SceneInfo
import nz.co.brisatra.util.AppHelper
import nz.co.brisatra.util.ResourceGson
import nz.co.brisatra.view.BaseFragment
import nz.co.brisatra.view.Screen
import nz.co.brisatra.view.adapter.MediaCardAdapter
import nz.co.brisatra.view.helper.Navigator

class PayPerViewFragment : BaseFragment() {

    @Inject
    lateinit var appConfig: ResourceGson

    companion object {
        private val TAG = "d"
        fun createFragment(): PayPerViewFragment {
            return PayPerViewFragment()
        }

        fun getTag(): String {
            return PayPerViewFragment.TAG
        }
    }

    private var adapter: MediaCardAdapter? = null
    private var binding: FragmentPpvBinding? = null

    private lateinit var productsViewModel: ProgressViewModel
    val selection = SceneInfo(UUID.randomUUID(), Scene.PPV)

    /**
     * Product id taken from a deep link; it stays set until a matching item is found while a
     * binding exists, so a later ppvItems emission can retry it.
     */
    var pendingProductId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        productsViewModel = ViewModelProvider(this, viewModelFactory)[ProgressViewModel::class.java]

        // These observers use the fragment as owner rather than the view owner, so they live
        // across view recreation.
        productsViewModel.title.observe(this, Observer { this.onLoadedFirst(it) })
        productsViewModel.sectionResult.observe(this, Observer { this.onLoadedSecond(it) })
        productsViewModel.ppvItems.observe(this, Observer { this.showPendingProduct(it) })
        productsViewModel.progressHistory.observe(this, Observer { this.onLoadedThird(it) })

        // This runs before onCreateView, so the binding is still null here and any match waits for
        // the ppvItems observer.
        activity?.intent?.let {
            handleDeepLink(it)
        }
    }

    private fun showPendingProduct(items: List<CountdownMediaCardViewModel>?) {
        // Nothing happens unless both the item list and a pending id are present.
        if (items != null && pendingProductId != null) {
            val item: CountdownMediaCardViewModel? = items.find { it.id3 == pendingProductId  }
            if(item != null) {
                val b: FragmentPpvBinding = binding ?: return
                // The id is cleared before navigating so one link opens the player only once.
                pendingProductId = null
                val navigator = Navigator
                navigator.openPlayerFragment(b.root, item)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is reused when the view is recreated, keeping its lifecycle owner and the
        // bound variables.
        if (binding == null) {
            binding = FragmentPpvBinding.inflate(inflater, container, false)
            val navigator = Navigator

            binding?.setPpvState(productsViewModel)
            binding?.setViewModel(navigator)

            this.binding?.setLifecycleOwner(this)
        }
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val manager: RecyclerView.LayoutManager
        val columns = getGridColumns()
        val isTablet = this.isTablet(this.requireActivity().baseContext)

        // This local copy shadows the field, while the span lookup below reads the field when it
        // is asked for a span.
        var adapter = adapter
        if (isTablet) {
            manager = GridLayoutManager(requireContext(), columns)
            (manager as GridLayoutManager).spanSizeLookup =
                object : GridLayoutManager.SpanSizeLookup() {
                    // Header and footer rows take the full width and cards take one cell; with 3
                    // columns the header spans 3 and each card spans 1.
                    override fun getSpanSize(position: Int): Int {
                        val type = this@PayPerViewFragment.adapter?.getItemViewType(position)
                        return if (type != null && type == R.layout.item_media_card_ppv_header) {
                            columns
                        } else if (type != null && type == R.layout.item_media_card_ppv_footer) {
                            columns
                        } else 1
                    }
                }

            binding?.recyclerView?.layoutManager = manager
        } else {
            manager = LinearLayoutManager(context)

            binding?.recyclerView?.layoutManager = manager
        }

        // The adapter is created once and kept in the field; on later views the existing one is
        // refreshed instead.
        if (adapter == null) {
            adapter = MediaCardAdapter(lifecycle, resources)
            this.adapter = adapter
            binding?.recyclerView?.adapter = adapter
        } else {
            adapter.notifyDataSetChanged()
        }

        // Each view gets its own observer tied to the view lifecycle, so a destroyed view stops
        // receiving updates.
        productsViewModel.ppvItems.observe(viewLifecycleOwner, Observer { this.buildListItems(it) })
        onSceneLoaded(selection)
    }

    override fun refresh() {
        //analytics
        tracking.logScreenView(Screen.Route.PPV.value, javaClass.simpleName)
    }

    /**
     * The built list is the items with a header before them and a footer after them, so n items
     * give n + 2 rows, and an empty list still shows both.
     */
    private fun buildListItems(items: List<CountdownMediaCardViewModel>) {
        val listItems = ArrayList<ListItem>()
        listItems.add(HeaderViewModel("ppv_header", "PPV Title", itemType = ItemViewType.PPV_LIST_HEADER))
        listItems.addAll(items)

        listItems.add(HeaderViewModel("ppv_footer", "PPV Title", itemType = ItemViewType.PPV_LIST_FOOTER))

        adapter?.submitList(listItems, lifecycle)
    }

    private fun onLoadedFirst(result: ApiResult<*>?) {

    }

    private fun onLoadedSecond(result: ApiResult<*>?) {

    }

    private fun onLoadedThird(result: ApiResult<*>?) {

    }

    private fun getGridColumns(): Int {
        return resources.getInteger(R.integer.columns_grid_view_ppv)
    }

    private fun handleDeepLink(intent: Intent): Boolean {
        var handled = false
        val action = intent.action
        val data = intent.data
        // Only VIEW intents that carry a URI are handled.
        if (data != null && "android.intent.action.VIEW" == action) {
            val segments = data.pathSegments
            if (segments != null) {
                // If any path segment is "ppv", the last segment is the product id; for /ppv/abc
                // the id is "abc".
                if (segments.contains("ppv")) {
                    AppHelper.showDebugDialog(requireContext(), String.format("PPV Deep link handled %s %s", action, segments.last()), "Debug")
                    pendingProductId = segments.last()
                    showPendingProduct(productsViewModel.ppvItems.value)
                    // The intent's action and data are cleared in both branches, so the same link
                    // is not handled again when the fragment is recreated.
                    intent.action = null
                    intent.data = null
                    handled = true

                } else {
                    intent.action = null
                    intent.data = null
                }

            }

        }
        // Returns true only when a ppv link was taken.
        return handled
    }
}
