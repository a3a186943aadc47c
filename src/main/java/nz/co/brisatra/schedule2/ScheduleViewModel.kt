/*
 * Turns the loaded app config into the filter list for one schedule. When the config fetch
 * succeeds, the schedule whose id equals sportId supplies its team options. Each option becomes a
 * ScheduleItem2, selected when its team id equals dateFilter, and the list is posted to
 * scheduleItems, so both fields must be set before the result arrives.
 */
package nz.co.brisatra.schedule2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import com.obnedor.orbissdk.model.accounts.v2.CallStatus
import javax.inject.Inject
import nz.co.brisatra.data.AppConfigRepository
import nz.co.brisatra.view.schedule.ScheduleItem2

class ScheduleViewModel @Inject constructor(
    configRepo: AppConfigRepository
) : ViewModel() {

    var sportId: String? = null

    var dateFilter: String? = null

    val scheduleItems = MutableLiveData<List<ScheduleItem2>>()

    // Builds the filter items of the selected schedule once the config has loaded

    val configResult = configRepo.fetchConfig().map { r ->
        if (r.status == CallStatus.SUCCESS) {
            val schedule = configRepo.schedules?.firstOrNull {
                it?.scheduleId == sportId
            }

            val scheduleFilters = arrayListOf<ScheduleItem2>()

            // Null options are skipped, and if no schedule matches or it has no options, the
            // mapping returns early and scheduleItems keeps its previous value.
            schedule?.optionsTeamId?.apply {
                forEach { filterOption ->
                    filterOption?.let {
                        val item = ScheduleItem2(it)
                        item.selected.set(item.model.teamId == dateFilter)
                        scheduleFilters.add(item)
                    }
                }
            } ?: return@map r

            scheduleItems.value = scheduleFilters
        }
        r
    }
}
