/*
 * Fetches the app configuration in viewModelScope. It publishes the raw result, plus rail items
 * built from the configured sports, and raises loading while the fetch runs.
 */
package nz.co.brisatra.home.rails

import androidx.databinding.ObservableBoolean
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.obnedor.orbissdk.model.accounts.v2.CallStatus
import kotlinx.coroutines.launch
import nz.co.brisatra.config.ConfigResponse
import nz.co.brisatra.data.AppConfigRepository
import nz.co.brisatra.data.content.RailRepository
import nz.co.brisatra.data.error.ApiResult
import nz.co.brisatra.model.ListItem
import nz.co.brisatra.config2.ObservableViewModel
import javax.inject.Inject

class ChannelListViewModel @Inject constructor(
    private val configRepo: AppConfigRepository
) : ObservableViewModel() {
    val channels = MutableLiveData<List<ListItem>>()
    val loading = ObservableBoolean()
    val result = MutableLiveData<ApiResult<ConfigResponse>>()

    fun loadChannels(force: Boolean) {
        viewModelScope.launch {
            loading.set(true)
            // force is passed through to the repository unchanged.
            configRepo.fetchConfigCoroutine(force).also { response ->
                result.value = response
                response.data?.let {
                    // channels changes only when there is data and the status is SUCCESS.
                    // Otherwise the previous list stays.
                    if (response.status == CallStatus.SUCCESS)
                        channels.value = RailRepository.toRailItems(it.contentConfiguration?.sports)
                }
            }
            loading.set(false)
        }
    }
}
