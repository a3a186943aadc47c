/*
 * List row that carries a Bitmovin PlayerView together with its player and media view models. Its
 * view type is fixed at PLAYER_LANDSCAPE, because the private setter stops other code from
 * changing it.
 */
package nz.co.brisatra.feature.player

import com.bitmovin.player.PlayerView
import nz.co.brisatra.config.model.MediaItemViewModel2
import nz.co.brisatra.model.ItemViewType
import nz.co.brisatra.model.ListItem

data class LandscapePlayerMediaItem(
    override val title: String,
    override val id: String,
    val playerView: PlayerView,
    val viewModel: PlayerViewModel,
    val mediaItemViewModel: MediaItemViewModel2
) : ListItem {
    /**
     * The landscape player row's view type; the setter is private.
     */
    override var itemType: ItemViewType = ItemViewType.PLAYER_LANDSCAPE
        private set
}
