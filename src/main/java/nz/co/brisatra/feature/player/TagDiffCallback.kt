package nz.co.brisatra.feature.player

import androidx.recyclerview.widget.DiffUtil

/**
 * Lets ListAdapter diff tag lists. Both checks use full equality, so a tag whose isSelected flips
 * is treated as a different item, not as changed contents.
 */
class TagDiffCallback : DiffUtil.ItemCallback<Tag>() {
    override fun areItemsTheSame(oldItem: Tag, newItem: Tag): Boolean {
        return isSameTag(oldItem, newItem)
    }

    override fun areContentsTheSame(oldItem: Tag, newItem: Tag): Boolean {
        return hasSameContents(oldItem, newItem)
    }

    fun isSameTag(oldItem: Tag, newItem: Tag): Boolean {
        return oldItem == newItem
    }

    fun hasSameContents(oldItem: Tag, newItem: Tag): Boolean {
        return oldItem == newItem
    }
}
