/*
 * A list item pairing a title and id with tags, always using the player tags view type.
 */
package nz.co.brisatra.feature.search

import android.app.SearchManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.Menu
import androidx.core.text.HtmlCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import nz.co.brisatra.R
import nz.co.brisatra.config2.ServiceMessageViewModel
import nz.co.brisatra.databinding.SearchActivityBinding
import nz.co.brisatra.model.ItemViewType
import nz.co.brisatra.tracking.Scene
import nz.co.brisatra.tracking.SceneInfo
import nz.co.brisatra.view.CastActivity
import nz.co.brisatra.view.Screen
import nz.co.brisatra.view.adapter.MediaCardAdapter
import nz.co.brisatra.view.decoration.InsetsDecoration
import java.util.UUID
import javax.inject.Inject

class SearchActivity : CastActivity() {
    /**
     * Provides both the search and service message view models and must be injected before
     * onCreate uses it.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private lateinit var binding: SearchActivityBinding
    private lateinit var viewModel: SearchViewModel
    /**
     * Nullable so that the span lookup and the paging observer can reach it through safe calls.
     */
    private var adapter: MediaCardAdapter? = null

    /**
     * Each activity instance gets a fresh random id under the discovery scene.
     */
    private val sourceInfo: SceneInfo = SceneInfo(UUID.randomUUID(), Scene.DISCOVERY)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The view model is obtained before the binding so that it can be bound to the layout
        // further down.
        viewModel = ViewModelProvider(this, viewModelFactory).get(SearchViewModel::class.java)
        binding = SearchActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Set up a Toolbar.
        setupActionBar(binding.toolbar, showHome = true)
        supportActionBar?.setDisplayShowTitleEnabled(true)
        supportActionBar?.title = getString(R.string.menu_search)

        // Creates the adapter and its inset decoration, then attaches it to the results list.
        if (adapter == null) {
            adapter = MediaCardAdapter(lifecycle, resources)
            binding.searchResults.addItemDecoration(
                InsetsDecoration(
                    this,
                    R.dimen.item_searchresults_list_card_offset,
                    true
                )
            )
            binding.searchResults.adapter = adapter
        } else {
            adapter?.notifyDataSetChanged()
        }

        // List and VOD title rows span the full width, all other results use the
        // configured search column span.
        var gridLayoutManager = GridLayoutManager(this, 12)
        // A row is 12 spans wide, so if column_spans_search_vod were 4, three result cards would
        // share a row, while LIST and SEARCH_VOD_TITLE items always take the whole row.
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return when (adapter?.getViewType(position)) {
                    ItemViewType.LIST, ItemViewType.SEARCH_VOD_TITLE -> 12
                    else -> resources.getInteger(R.integer.column_spans_search_vod)
                }
            }
        }

        binding.searchResults.layoutManager = gridLayoutManager

        // Without a lifecycle owner, LiveData bound in the layout would not update the views.
        binding.lifecycleOwner = this
        binding.setSearchViewModel(viewModel)

        binding.setMessageViewModel(
            ViewModelProvider(this, viewModelFactory).get(ServiceMessageViewModel::class.java))

        // Lets links inside the service message text respond to taps.
        binding.serviceMessage.messageText.movementMethod = LinkMovementMethod.getInstance()

        // Both no-results texts are stored as HTML and rendered with the legacy mode.
        binding.noResultsCheck.text = HtmlCompat.fromHtml(
            getString(R.string.search_no_results_check),
            HtmlCompat.FROM_HTML_MODE_LEGACY
        )

        binding.noResultsTry.text = HtmlCompat.fromHtml(
            getString(R.string.search_no_results_try),
            HtmlCompat.FROM_HTML_MODE_LEGACY
        )

        val searchManager = getSystemService(Context.SEARCH_SERVICE) as SearchManager
        // Configures the search view from the searchable metadata registered for this activity's
        // component.
        binding.searchView.setSearchableInfo(searchManager.getSearchableInfo(componentName))

        // Handle the search intent now if present, subsequent search intents in this activity
        // will be handled and dispatched through onNewIntent instead
        getQueryFromIntent(intent)?.let { performSearch(it) }

        // Each new paging emission is submitted to the adapter under this activity's lifecycle.
        viewModel.pagingLiveData.observe(this) { adapter?.submitData(lifecycle, it) }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Replaces the stored intent so that later calls to getIntent return the newest search
        // request.
        setIntent(intent)
        getQueryFromIntent(intent)?.let { performSearch(it) }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // After state is restored, focus moves to the results layout.
        binding.searchResultsLayout.requestFocus()
    }

    override fun trackScreen() {
        // Logs the search route value together with this class's simple name.
        tracking.logScreenView(Screen.Route.SEARCH.value, javaClass.simpleName)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val res = super.onCreateOptionsMenu(menu)
        (menu.findItem(R.id.search_menu_item))?.isVisible = false

        return res
    }

    private fun performSearch(query: String) {
        viewModel.search(query)
    }

    /**
     * Returns null when the intent or its query extra is missing, in which case no search runs.
     */
    private fun getQueryFromIntent(intent: Intent?): String? = intent?.getStringExtra("query")

}
