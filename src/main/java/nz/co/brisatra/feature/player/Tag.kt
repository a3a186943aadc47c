/*
 * A selectable tag value. Equality and hash cover both value and isSelected, so the same value
 * with a different selection counts as a different Tag.
 */
package nz.co.brisatra.feature.player

data class Tag(
    val value: String,
    var isSelected: Boolean
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Tag) return false

        if (value != other.value) return false
        if (isSelected != other.isSelected) return false

        return true
    }

    override fun hashCode(): Int {
        var result = value.hashCode()
        result = 31 * result + if (isSelected) 1 else 0
        return result
    }

    override fun toString(): String {
        return "Tag(value=$value, isSelected=$isSelected)"
    }

}
