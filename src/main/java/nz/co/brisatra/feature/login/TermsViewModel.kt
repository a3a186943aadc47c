/*
 * Turns the app config into a label LiveData holding the trial subscription length in days. The
 * config fetch is mapped through updateVersion, and the label mediator subscribes to that mapped
 * LiveData so the transformation runs while the label is observed.
 */
package nz.co.brisatra.feature.login

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import com.obnedor.orbissdk.model.accounts.v2.CallStatus
import javax.inject.Inject
import nz.co.brisatra.config.ConfigResponse
import nz.co.brisatra.config.model.CategoryItem
import nz.co.brisatra.config2.ObservableViewModel
import nz.co.brisatra.data.AppConfigRepository
import nz.co.brisatra.data.content.RailRepository
import nz.co.brisatra.data.error.ApiResult

class TermsViewModel @Inject
constructor(sportsRepo: RailRepository, configRepo: AppConfigRepository): ObservableViewModel() {

    private var sports: LiveData<List<CategoryItem>?>

    private val versionResult: LiveData<ApiResult<ConfigResponse>>
    private val versionLabel = MediatorLiveData<String>()
    
    // Returns the mediator typed as MutableLiveData, so callers can also set the label directly.
    fun getTitle(): MutableLiveData<String> {
        return versionLabel
    }

    private val termsUrl = "https://help.streaming.example/terms-of-use"
    init {
        sports = sportsRepo.rails
        versionResult = configRepo.fetchConfig().map(this::updateVersion)
        // The empty observer only keeps versionResult active; the label is written inside
        // updateVersion, not by this callback.
        versionLabel.addSource(versionResult) { }

    }

    // Publishes the trial period length (in days) once the config has loaded
    private fun updateVersion(f:ApiResult<ConfigResponse>):ApiResult<ConfigResponse> {
        // Non-success results leave the label unchanged. For example, a success with 30
        // entitlement days sets the label to "30", and missing days leave it as it was.
        when(f.status) {
            CallStatus.SUCCESS -> {
                f.data?.let {
                    val days = it.purchaseConfiguration?.purchaseOptions?.trialSubscription?.entitlementPeriodDays
                    if (null != days)
                        getTitle().value = days.toString()
                }
            }
            else -> {}
        }
        return f
    }
}
