/*
 * Names each web service call reported to analytics and holds that call's request details and
 * start time. Because enum constants are single instances, each call type has one set of fields,
 * and a new initRequest overwrites the previous request's values. initRequest sets the identifiers
 * and starts the clock; toParameters then builds the parameter map that
 * AnalyticsTracker.logServiceCall sends, with the elapsed time as duration.
 */
package nz.co.brisatra.tracking

import org.threeten.bp.Duration
import org.threeten.bp.ZonedDateTime

enum class ServiceCall(val callName: String) {
    FETCH_RAILS_V3("fetchRailsV3"),
    FETCH_RAIL_V3("fetchRailV3"),
    FETCH_HEROES_V3("fetchHeroesV4"),
    FETCH_RAILS_V4("fetchRailsV4"),
    FETCH_RAIL_V4("fetchRailV4"),
    FETCH_CHANNELS("fetchChannels"),
    FETCH_SCHEDULE("fetchSchedule"),
    FETCH_STREAM_PROGRESS("fetchStreamProgress"),
    PUT_STREAM_PROGRESS("putStreamProgress"),
    PUT_STREAM_STOP("putStreamStop"),
    FETCH_ASSET_BY_ID("fetchAssetById"),
    FETCH_ENTITLEMENT_TOKEN("fetchEntitlementToken"),
    FETCH_ENTITY_BY_ID("fetchEntityById"),
    FETCH_ENTITY_BY_ID_FOR_IS_LIVE("fetchEntityByIdForIsLive"),
    FETCH_WHATS_ON("fetchWhatsOn"),
    FETCH_IMAGE("fetchImage");

    /**
     * Per-constant state, shared by every request of this call type.
     */
    private var resourceId: String? = null
    private var assetId: String? = null
    private var pageId: String? = null
    private var sectionId: String? = null
    private var channelName: String? = null
    private var duration: String? = null
    private var startedAt: ZonedDateTime? = null

    /**
     * Every identifier not passed is reset to null, so values from an earlier request don't carry
     * over.
     */
    fun initRequest(
        resourceId: String? = null, assetId: String? = null, pageId: String? = null,
        sectionId: String? = null, channelName: String? = null
    ) {
        this.resourceId = resourceId
        this.assetId = assetId
        this.pageId = pageId
        this.sectionId = sectionId
        this.channelName = channelName
        startedAt = ZonedDateTime.now()
    }

    fun toParameters(): Map<String, String> {
        // The call name is always present; the other keys only when set.
        val parameters = mutableMapOf(
            AnalyticsParam.SERVICE_CALL_NAME.key to callName
        )

        resourceId?.let { parameters[AnalyticsParam.RESOURCE_ID.key] = it }
        pageId?.let { parameters[AnalyticsParam.PAGE_ID.key] = it }
        channelName?.let { parameters[AnalyticsParam.CHANNEL_NAME.key] = it }
        sectionId?.let { parameters[AnalyticsParam.SECTION_ID.key] = it }
        assetId?.let { parameters[AnalyticsParam.ASSET_ID.key] = it }
        // Recomputed on each call from the unchanged startedAt, so initRequest at 12:00:00 and
        // calls at 12:00:03 and 12:00:05 give "3" then "5". Without initRequest, duration stays
        // unset.
        startedAt?.let { duration = Duration.between(it, ZonedDateTime.now()).seconds.toString() }
        duration?.let { parameters[AnalyticsParam.DURATION.key] = it }

        return parameters
    }
}
