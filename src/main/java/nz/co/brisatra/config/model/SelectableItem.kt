/*
 * Holds an id and section type plus observable expanded and label state that data binding can
 * watch. Ordering compares only that display state: 0 when both match, -1 otherwise.
 */
package nz.co.brisatra.config.model

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import nz.co.brisatra.model.SectionType

open class SelectableItem(open val id: String, open val itemType: SectionType) : Comparable<Any> {
    val itemId get() = id
    val expanded = ObservableBoolean()
    var label = ObservableField<CharSequence>()
        private set

    override fun compareTo(other: Any): Int {
        // Any other type throws ClassCastException here.
        val otherItem = other as SelectableItem
        return this.compareDisplayState(otherItem)
    }

    open fun compareDisplayState(other: SelectableItem): Int {
        return if (this.expanded.get() == other.expanded.get() && this.label.get() == other.label.get()) 0
        else -1
    }
}
