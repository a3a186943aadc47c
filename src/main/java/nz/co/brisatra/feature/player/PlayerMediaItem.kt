/*
 * Wraps a player view and its view model as a list row. Every property is lateinit, so title, id,
 * playerView and viewModel must be assigned before equals, hashCode or toString run, or they
 * throw. Equality and hash both use those four and leave itemType out, which keeps them consistent
 * with each other.
 */
package nz.co.brisatra.feature.player

import com.bitmovin.player.PlayerView
import nz.co.brisatra.model.ItemViewType
import nz.co.brisatra.model.ListItem

class PlayerMediaItem : ListItem {
    override lateinit var title: String
    override lateinit var id: String
    lateinit var playerView: PlayerView
    lateinit var viewModel: PlayerViewModel
    override lateinit var itemType: ItemViewType

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PlayerMediaItem) return false

        if (title != other.title) return false
        if (id != other.id) return false
        if (playerView != other.playerView) return false
        if (viewModel != other.viewModel) return false

        return true
    }

    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + playerView.hashCode()
        result = 31 * result + viewModel.hashCode()
        return result
    }

    override fun toString(): String {
        return "PlayerMediaItem(title=$title, id=$id, playerView=$playerView, viewModel=$viewModel)"
    }
}
