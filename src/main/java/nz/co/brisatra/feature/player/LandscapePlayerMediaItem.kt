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
     * itemType has no initial value and a private setter, so it must be set inside the class
     * before it is read, or reading it throws.
     */
    override lateinit var itemType: ItemViewType
        private set
}
