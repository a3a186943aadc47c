/*
 * Shows tags as chips styled by selection and reports clicks through tagSubject. A click emits a
 * copy with the selection flipped and leaves the bound list alone, so the view changes only when a
 * new list is submitted.
 */
package nz.co.brisatra.feature.player

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.rxjava3.subjects.BehaviorSubject
import nz.co.brisatra.R
import nz.co.brisatra.databinding.RelatedContentTagBinding

class TagListAdapter
    : ListAdapter<Tag, RecyclerView.ViewHolder>(TagDiffCallback()) {

    // A BehaviorSubject, so a new subscriber first receives the latest click, if any.
    val tagSubject: BehaviorSubject<Tag> = BehaviorSubject.create()

    class TagViewHolder(
        val binding: RelatedContentTagBinding
    ) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        //inflate view
        val binding = RelatedContentTagBinding.inflate(layoutInflater)
        return TagViewHolder(binding)

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as TagViewHolder)
        val tag = getItem(position)
        onBindViewHolder(holder, tag)
    }

    private fun onBindViewHolder(holder: TagViewHolder, tag: Tag){
        // bind tag to view
        val b = holder.binding
        b.tagText.text = tag.value
        // Selected chips get the selected background, a check icon and black text; others get the
        // unselected background, an empty radio icon and white text.
        if (tag.isSelected) {
            b.container.apply {
                setBackgroundResource(R.drawable.related_content_tag_bckg_sel)
            }
            b.artwork.setImageResource(R.drawable.ic_check_circle_20_px)
            b.tagText.setTextColor(Color.BLACK)
        } else {
            b.container.apply {
                setBackgroundResource(R.drawable.related_content_tag_bckg_unsel)
            }
            b.artwork.setImageResource(R.drawable.ic_radio_button_unchecked_20_px)
            b.tagText.setTextColor(Color.WHITE)
        }
        b.root.setOnClickListener {
            // Uses the tag captured at bind time, so it flips relative to the bound state.
            tagSubject.onNext(tag.copy(isSelected = !tag.isSelected))
        }
    }
}
