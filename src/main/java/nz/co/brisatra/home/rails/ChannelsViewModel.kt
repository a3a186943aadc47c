/*
 * Turns the schedule repository's channel results into a logo-card channel list and a loading flag
 * for the channels rail. Creating the model starts a non-forced schedule load, and refreshChannels
 * asks for another. Each result passes through channelState, whose mapping fills channels and
 * loading. LiveData map runs only while channelState has an active observer, so those two fields
 * stay stale until something observes it.
 */
package nz.co.brisatra.home.rails

import androidx.databinding.ObservableBoolean
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import com.obnedor.orbissdk.model.accounts.v2.CallStatus
import nz.co.brisatra.data.content.ScheduleRepository
import nz.co.brisatra.data.error.ApiResult
import nz.co.brisatra.config2.ObservableViewModel
import nz.co.brisatra.config.model.EpgChannelItem
import nz.co.brisatra.model.ItemViewType
import nz.co.brisatra.model.ListItem
import nz.co.brisatra.util.AppHelper
import javax.inject.Inject

class ChannelsViewModel @Inject constructor(private val channelsRepo: ScheduleRepository) :
    ObservableViewModel() {
    val channels = MutableLiveData<List<EpgChannelItem>>()
    val loading = ObservableBoolean()

    val channelState: LiveData<ApiResult<List<ListItem>>> = (AppHelper.run {
        channelsRepo.channelsSubject.toLiveData()
    }).map { result ->
        when (result.status) {
            CallStatus.SUCCESS -> {
                // Every item is cast to EpgChannelItem, so any other type throws here. Each item
                // is rebuilt with the same station, id and items but as CHANNEL_LOGO_CARD, and
                // null data gives an empty list.
                channels.value =
                        result.data?.map { it as EpgChannelItem }
                            ?.map {
                                EpgChannelItem(
                                    it.station,
                                    id = it.id,
                                    items = it.items,
                                    itemType = ItemViewType.CHANNEL_LOGO_CARD
                                )
                            } ?: listOf()
                loading.set(false)
            }
            CallStatus.IN_PROGRESS -> loading.set(true)
            else -> loading.set(false)
        }
        result
    }

    init {
        channelsRepo.loadSchedule(forceReload = false)
    }

    fun refreshChannels() {
        channelsRepo.loadSchedule()
    }
}
