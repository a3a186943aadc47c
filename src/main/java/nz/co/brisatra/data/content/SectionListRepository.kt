/*
 * Extends the section loader so that a successful reply is also turned into pay-per-view card view
 * models on ppvViewModels before the raw reply is posted to sectionInfo. For each item,
 * availability comes from the reply's entitled list. A price is set either through the billing
 * repository or from the reply's products, billing plans and per-resource product map. A logo is
 * matched from app config. A reply with no usable items yields a single placeholder card.
 */
package nz.co.brisatra.data.content

import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.obnedor.orbissdk.api.v4.SectionApi
import com.obnedor.orbissdk.model.content.v2.schedule.OrbisMediaItem
import com.obnedor.orbissdk.model.content.v4.packageSection.SectionResponse
import nz.co.brisatra.R
import nz.co.brisatra.config.model.CountdownMediaCardViewModel
import nz.co.brisatra.data.AppConfigRepository
import nz.co.brisatra.data.error.ApiResult
import nz.co.brisatra.data.error.SessionPrefs
import nz.co.brisatra.data.error.SessionRepository
import nz.co.brisatra.feature.billing.BillingRepository
import nz.co.brisatra.feature.login.SessionManager
import nz.co.brisatra.model.ItemViewType
import nz.co.brisatra.tracking.AnalyticsTracker
import nz.co.brisatra.util.EnvironmentConfig
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import timber.log.Timber
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Repository for loading Section data as a list of cards.
 */
@Singleton
class SectionListRepository @Inject constructor(
    sectionApi: SectionApi,
    session: SessionManager,
    telemetry: AnalyticsTracker,
    private val environmentSettings: EnvironmentConfig,
    private val gson: Gson,
    private val appSettings: SessionPrefs,
    private val configRepo: AppConfigRepository,
    private val billing: BillingRepository,
    authRepo: SessionRepository
) : SectionRepository(sectionApi, session, telemetry, authRepo) {

    /**
     * Filled by parseProductMap on each successful reply and read while building cards. It keeps
     * its previous value when parsing throws.
     */
    private var productsByResourceId: Map<String,List<String>>? = null
    /**
     * Unlike the base callback, success also rebuilds ppvViewModels before posting the raw
     * response.
     */
    override val callback: Callback<SectionResponse> = object : Callback<SectionResponse> {
        override fun onFailure(call: Call<SectionResponse>, t: Throwable) {
            Timber.e("Network exception %s", t.message)
            sectionInfo.value = ApiResult.error(t.message.toString(), null, null, R.string.error_no_internet)
            disposables.clear()
        }

        override fun onResponse(
            call: Call<SectionResponse>,
            response: Response<SectionResponse>
        ) {
            ResponseHandler(response,
                success = { resp ->
                    processSections(resp)
                    sectionInfo.value = ApiResult.success(resp)
                },
                failure = {
                    sectionInfo.value = ApiResult.error(response.message(), null)
                }
            ).handle()
            // telemetry2 and telemetryEvent are declared after this object, but they are only read
            // when a response arrives, by which time construction has finished.
            telemetry2.logServiceCall(telemetryEvent)
        }
    }
    private val telemetry2 = telemetry
    /**
     * It is assigned with setValue, which LiveData allows only on the main thread.
     */
    internal val ppvViewModels = MutableLiveData<List<CountdownMediaCardViewModel>>()

    private fun processSections(response: SectionResponse?) {
        parseProductMap(response)
        val resources = response?.items ?: emptyList<OrbisMediaItem?>()
        val cards = mutableListOf<CountdownMediaCardViewModel>()
        for (res in resources) {
            if (res == null) continue
            // ppvEvent is true only for the item whose id equals the configured ppvUrl.
            val card = CountdownMediaCardViewModel(res, ppvEvent = environmentSettings.ppvUrl == res.id)
            // For example, if entitled contains the card's id3, the card is marked available and
            // no price is set. A null response or a null entitled list counts as not entitled.
            card.available.set(response?.entitled?.contains(card.id3) ?: false)
            // With forcePull set, the price is loaded through the billing repository. Otherwise it
            // is taken from the reply, together with the product ids mapped to this item's id,
            // which is null when the item has no entry or the map failed to parse.
            if (!card.available.get()) {
                // Set the price to display
                if (appSettings.forcePull) {
                    card.loadPrice(billing)
                } else {
                    card.updatePrice(response?.products, response?.billingPlans, productsByResourceId?.get(res.id))
                }
            }
            card.refreshAvailability()
            // The logo comes from the first config item whose leagueId equals the card's
            // ppvPackageId. With no match, or no config items, the title is set to null.
            card.observableTitle.set(configRepo.items?.firstOrNull {
                it.leagueId == card.ppvPackageId
            }?.images?.cardLogo)
            cards.add(card)
        }
        // This is reached when items is null, empty or holds only nulls, so the published list
        // always has at least one card.
        if (cards.isEmpty()) { // Create no-items card
            val card = CountdownMediaCardViewModel(
                OrbisMediaItem(
                    name = "NoItemsCard",
                    title = "No events scheduled",
                ),
                itemType = ItemViewType.MEDIA_CARD_PPV_EMPTY
            )
            card.getSubtitle().set("Please check back soon")
            cards.add(card)
        }
        ppvViewModels.value = cards
    }
    
    private fun parseProductMap(response: SectionResponse?) {
        try {
            val type = object : TypeToken<Map<String, List<String>>>() {}.type
            // The field's toString() output is parsed as JSON. For example, {"abc":["p1","p2"]}
            // maps item abc to products p1 and p2. A parse error is only logged.
            productsByResourceId = gson.fromJson<Map<String, List<String>>>(response?.productsByResourceID.toString(), type)
        } catch (e: Exception) {
            Timber.e("Exception parsing page information %s", e.message)
        }
    }

}
