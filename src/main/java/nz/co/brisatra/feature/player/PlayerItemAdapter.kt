/*
 * Extends the media card adapter with two special rows. One is a tag row whose chips are shown by
 * a single nested TagListAdapter in a wrapping flexbox; the other is a details card that expands
 * and collapses on click. Tag clicks surface through tagSubject. Creation and binding go through
 * createBindingViewHolder and bindHolder, so these overrides run before the superclass's binding
 * for every row.
 */
package nz.co.brisatra.feature.player

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import nz.co.brisatra.R
import nz.co.brisatra.databinding.AbstractCardBinding
import nz.co.brisatra.databinding.TagsListBinding
import nz.co.brisatra.model.ListItem
import nz.co.brisatra.view.adapter.BindingViewHolder
import nz.co.brisatra.view.adapter.MediaCardAdapter
import nz.co.brisatra.view.helper.Navigator

class PlayerItemAdapter(
            lifecycle: Lifecycle,
            resources: Resources,
            presenter: Navigator
) : MediaCardAdapter(lifecycle, resources){

    /**
     * The most recently bound details card; expand and collapse act on it and do nothing to the
     * view until one is bound.
     */
    private var detailsBinding: AbstractCardBinding? = null
    /**
     * An adapter-wide flag changed only by clicks; binding neither sets it nor reapplies it to the
     * view.
     */
    private var expanded = false
    /**
     * One instance serves every tag row, so each bind with tags replaces its list.
     */
    private val tagsAdapter = TagListAdapter()
    /**
     * Emits a copy of the clicked tag with its selection flipped; this adapter does not act on it.
     */
    val tagSubject = tagsAdapter.tagSubject

    init {
        // An inherited property, passed to each tag-row holder built below.
        viewModel = presenter
    }

    override fun onBindViewHolder(holder: BindingViewHolder<ListItem>, position: Int) {
        // Both entry points delegate so that the overrides below take effect.
        bindHolder(holder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<ListItem> {
        return createBindingViewHolder(parent, viewType)
    }

    override fun createBindingViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<ListItem> {
        // View types are layout resource ids, so viewType is inflated directly.
        return when (viewType){
            R.layout.item_related_content_tags -> {
                val tagsBinding = DataBindingUtil.inflate<TagsListBinding>(LayoutInflater.from(parent.context), viewType, parent, false)
                tagsBinding.tagsContainer.adapter = tagsAdapter
                // Row direction with wrapping lets tags flow onto further lines.
                val flexlayoutManager = FlexboxLayoutManager(parent.context).also{
                    it.flexDirection = FlexDirection.ROW
                    it.flexWrap = FlexWrap.WRAP
                }
                tagsBinding.tagsContainer.layoutManager = flexlayoutManager
                BindingViewHolder(tagsBinding, viewModel)
            }
            else -> super.createBindingViewHolder(parent, viewType)
        }
    }

    override fun bindHolder(holder: BindingViewHolder<ListItem>, position: Int) {
        val itemType = getItemViewType(position)
        when (itemType){
            // Keeps the binding so that toggles reach it; a click anywhere on the card toggles.
            R.layout.item_player_details -> {
                // get expand button, watch for click
                detailsBinding = holder.binding as AbstractCardBinding
                (holder.binding as AbstractCardBinding).root.setOnClickListener {
                    toggleDetails()
                }
            }
            R.layout.item_related_content_tags -> {
                // get the tag selector layout and set the expanded item data/visibility
                val item = getItem(position) as TagsMediaItem
                // With no tags, the container is hidden and the nested adapter keeps its previous
                // list.
                if (item.tags.isNotEmpty()) {
                    tagsAdapter.submitList((getItem(position) as TagsMediaItem).tags)
                    (holder.binding as TagsListBinding).tagsContainer.visibility = View.VISIBLE
                } else {
                    (holder.binding as TagsListBinding).tagsContainer.visibility = View.GONE
                }
            }
        }
        //do bind in super class
        super.bindHolder(holder, position)

    }

    private fun toggleDetails() {
        if (expanded) collapse()
        else expand()
    }

    private fun expand(){
        expanded=true
        detailsBinding?.apply {
            // Scaling Y to -1 mirrors the thumbnail vertically over 300 ms; collapse scales it
            // back to 1.
            thumbnail.animate()
                .scaleY(-1f)
                .setDuration(300)
                .start()
            // The logo shows only when the bound item's observable title is non-empty.
            logoImage.visibility = if(!item?.observableTitle?.get().isNullOrEmpty()) View.VISIBLE else View.GONE
            // Lets the title show all of its lines; collapse limits it to one.
            titleText.maxLines = Int.MAX_VALUE
        }
    }

    private fun collapse(){
        expanded=false
        detailsBinding?.apply {
            thumbnail.animate()
                .scaleY(1f)
                .setDuration(300)
                .start()
            // Always hidden when collapsed, whatever the title.
            logoImage.visibility = View.GONE
            titleText.maxLines = 1
        }
    }
}
