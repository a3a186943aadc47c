package nz.co.brisatra.player

import androidx.databinding.ObservableBoolean
import androidx.lifecycle.MutableLiveData
import javax.inject.Inject
import nz.co.brisatra.config2.ObservableViewModel
import nz.co.brisatra.data.error.SessionPrefs

class SettingsViewModel @Inject constructor(
    private val appSettings: SessionPrefs
) : ObservableViewModel() {

    private val loading = MutableLiveData<Boolean>(false)

    val enabled = ObservableBoolean(true)

    /**
     * Exposes the same MutableLiveData as loading, so writes through loadingState change loading too.
     */
    val loadingState: MutableLiveData<Boolean> get() = loading
}
