/*
 * Filter option whose title and subtitle default to the model's name and pictureId, with an
 * observable selection flag.
 */
package nz.co.brisatra.view.schedule

import androidx.databinding.ObservableBoolean
import nz.co.brisatra.schedule.FilterOptionsItem

class ScheduleItem2(
        val model: FilterOptionsItem,
        val title: String? = model.name,
        val subtitle: String? = model.pictureId) {

    val selected = ObservableBoolean()
}
