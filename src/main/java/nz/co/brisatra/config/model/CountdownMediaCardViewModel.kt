/*
 * Models a pay-per-view media card with a time-left countdown, a price and an availability flag,
 * on top of MediaItemViewModel2. Construction sets a coarse countdown to publishEnd and the first
 * availability value. Callers then set the price through loadPrice or updatePrice. They call
 * refreshCountdown again and again to fill the day, hour, minute and second texts against
 * startTime.
 */
package nz.co.brisatra.config.model

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.obnedor.orbissdk.model.content.v2.schedule.OrbisMediaItem
import com.obnedor.orbissdk.model.content.v4.packageSection.BillingPlansItem
import com.obnedor.orbissdk.model.content.v4.packageSection.ProductsItem
import com.obnedor.orbissdk.model.content.v4.packageSection.VindiciaPriceData
import nz.co.brisatra.feature.billing.BillingRepository
import nz.co.brisatra.model.EventState
import nz.co.brisatra.model.ItemViewType
import nz.co.brisatra.util.AppHelper as Utils
import org.threeten.bp.Duration
import org.threeten.bp.ZonedDateTime
import java.util.UUID

/**
 * id falls back to a new random UUID when the model has none, so two cards built from the same
 * id-less item get different ids.
 */
class CountdownMediaCardViewModel(
    model: OrbisMediaItem,
    id: String = model.id ?: UUID.randomUUID().toString(),
    itemType: ItemViewType = ItemViewType.MEDIA_CARD_PPV_PRODUCT,
    val ppvPackageId: String? = null,
    val ppvEvent: Boolean = false
) :
    MediaItemViewModel2(model, id, itemType) {

    /**
     * After updateCountdown, at most one of countdownMinutes, countdownHours and countdownDays is
     * non-null: the one for the smallest unit that fits.
     */
    var countdownHours: Long? = null
    private var countdownMinutes: Long? = null
    private var countdownDays: Long? = null
    private var price: Double? = null
    val available: ObservableBoolean = ObservableBoolean()
    private val countdownVisible: ObservableBoolean = ObservableBoolean(false)
    private val priceText: ObservableField<String> = ObservableField()
    private val subtitle = ObservableField<String>()
    val badge: ObservableField<String> = ObservableField()
    private val countdownText = ObservableField<CharSequence>()
    private val daysText = ObservableField<String>()
    val hoursText = ObservableField<String>()
    private val minutesText = ObservableField<String>()
    private val secondsText = ObservableField<String>()

    init {
        // This countdown targets publishEnd, while refreshCountdown counts down to startTime.
        updateCountdown(Utils.parseDateTime(model.publishEnd))
        available.set(computeAvailable())
    }

    fun parsePublishEnd(): ObservableBoolean {
        return available
    }

    fun getCountdownMinutes(): Long? {
        return countdownMinutes
    }

    fun getCountdownDays(): Long? {
        return countdownDays
    }

    fun getCountdownVisible(): ObservableBoolean {
        return countdownVisible
    }

    fun getPrice(): Double? {
        return price
    }

    fun getPriceText(): ObservableField<String> {
        return priceText
    }

    fun getSubtitle(): ObservableField<String> {
        return subtitle
    }

    fun getDaysText(): ObservableField<String> {
        return daysText
    }

    fun getMinutesText(): ObservableField<String> {
        return minutesText
    }

    fun getSecondsText(): ObservableField<String> {
        return secondsText
    }

    fun getCountdownText(): ObservableField<CharSequence> {
        return countdownText
    }

    override fun updateState() {
        super.updateState()

        // VOD items always show the replay state
        if (isVod) {
            // This runs after super.updateState, so it overrides whatever play state the parent
            // set.
            playState.set(EventState.REPLAY)
        }
    }

    /**
     * A null or past time clears all three units and returns without changing countdownVisible.
     * Example: 90 minutes left is not under 60, so countdownHours becomes 1. 77 hours becomes
     * countdownDays 3. 8 days hides the countdown.
     */
    fun updateCountdown(time: ZonedDateTime?) {
        countdownMinutes = null
        countdownHours = null
        countdownDays = null

        time?.let {
            val duration = Duration.between(Utils.currentTime(), it)

            if (duration.isNegative) return

            val remainingMinutes = duration.toMinutes()
            val remainingHours = duration.toHours()
            val remainingDays = duration.toDays()

            getCountdownVisible().set(true)

            // only the smallest fitting unit is kept; a week or more hides the countdown
            when {
                remainingMinutes < 60 -> countdownMinutes = remainingMinutes
                remainingHours < 24 -> countdownHours = remainingHours
                remainingDays < 7 -> countdownDays = remainingDays
                else -> getCountdownVisible().set(false)
            }
        }
    }

    /**
     * An item without an id sends no request. A price string of 9.99 gives price 9.99 and text
     * $9.99. A non-numeric string gives a null price and empty text.
     */
    fun loadPrice(billing: BillingRepository) {
        model.id?.let { productID ->
            with(Utils) { billing.loadPurchaseInfo(
                    productID
                ).subscribeWithCallback { bilPrice ->
                price = bilPrice.toDoubleOrNull()
                if (getPrice() == null) {
                    getPriceText().set("")
                } else {
                    getPriceText().set("$$bilPrice")
                }
            } }
        }
    }

    /**
     * Follows the first package id to a product, then its billingPlanID to a plan, then that
     * plan's vindicia NZD price. If any link is missing, price and its text keep their old values.
     */
    fun updatePrice(
        products: List<ProductsItem?>?,
        plans: List<BillingPlansItem?>?,
        packages: List<String>?
    ) {
        // find the product matching the first package id, then its billing plan
        val productID = packages?.first()
        val productsFound = products?.find{ it?.id ==  productID}
        val purchasePlanID = productsFound?.billingPlanID
        val plansFound = plans?.find{ it?.id ==  purchasePlanID}
        val vindicia: VindiciaPriceData? = plansFound?.prices?.vindicia
        if (vindicia != null) {
            price = vindicia.nzd
            getPriceText().set("$${vindicia?.nzd}")
        }
    }


    /**
     * Availability is refreshed on every call. Short mode then only clears daysText. A null
     * startTime leaves all the texts unchanged.
     */
    fun refreshCountdown(short: Boolean = false) {
        refreshAvailability()
        if (short) {
            daysText.set(null)
            return
        }

        startTime?.let {
            val diff = Duration.between(Utils.currentTime(), it)
            formatCountdown(diff)
        }
    }

    /**
     * Takes off whole days, then hours, then minutes, and keeps the seconds that remain. Example:
     * 1 day 2 h 3 min 4 s gives 01, 02, 03, 04. %02d only pads, so 120 days shows as 120.
     */
    private fun formatCountdown(duration: Duration) {
        duration.let {
            val days = duration.toDays()
            val mins = duration.minus(Duration.ofDays(days))

            val hours = mins.toHours()
            val newMins = mins.minus(Duration.ofHours(hours))

            val min = newMins.toMinutes()
            val seconds = newMins.minus(Duration.ofMinutes(min)).seconds

            minutesText.set(String.format("%02d", min))
            hoursText.set(String.format("%02d", hours))
            daysText.set(String.format("%02d", days))
            secondsText.set(String.format("%02d", seconds))
        }
    }

    fun refreshAvailability() {
        // Calls the inherited updateProgress with null before recomputing the flag.
        updateProgress(null)
        available.set(computeAvailable())
    }

    /**
     * Available means playable and, unless the item is VOD, on now.
     */
    private fun computeAvailable() = playable.get() && (isVod || onNow.get())
    override fun isOnNow(): Boolean {
        // Also counts as on now whenever the model's isLive is true, whatever the parent returns.
        return super.isOnNow() || (model?.isLive == true)
    }

}
