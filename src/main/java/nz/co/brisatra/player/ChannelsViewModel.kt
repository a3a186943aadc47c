/*
 * Turns the schedule repository's channel results into LiveData and records along the way whether
 * a load is in progress. refresh asks the repository to load again, and the results come back
 * through channelsSubject.
 */
package nz.co.brisatra.player

import androidx.databinding.ObservableBoolean
import androidx.lifecycle.map
import com.obnedor.orbissdk.model.accounts.v2.CallStatus
import javax.inject.Inject
import nz.co.brisatra.config2.ObservableViewModel
import nz.co.brisatra.data.content.ScheduleRepository
import nz.co.brisatra.data.error.ApiResult
import nz.co.brisatra.model.ListItem
import nz.co.brisatra.util.AppHelper
import nz.co.brisatra.util.AppHelper.toLiveData

class ChannelsViewModel @Inject constructor(
    private val channelsRepo: ScheduleRepository
) : ObservableViewModel() {
    private val loading = ObservableBoolean()
    /**
     * Each result goes through updateLoadingState. Because map is lazy, loading changes only while
     * channels has an active observer.
     */
    val channels = channelsRepo.channelsSubject.toLiveData().map {
        it.updateLoadingState()
    }

    fun refresh() {
        channelsRepo.loadSchedule()
    }

    /**
     * Sets loading to true for IN_PROGRESS and to false for SUCCESS or ERROR, then returns the
     * same result unchanged.
     */
    private fun ApiResult<List<ListItem>>.updateLoadingState(): ApiResult<List<ListItem>> {
        when (status) {
            CallStatus.SUCCESS -> loading.set(false)
            CallStatus.IN_PROGRESS -> loading.set(true)
            CallStatus.ERROR -> loading.set(false)
        }
        return this
    }
}
