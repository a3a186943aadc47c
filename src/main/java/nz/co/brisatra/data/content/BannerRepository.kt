/*
 * Fetches a banner section from SectionApi and publishes each state of the request through
 * bannerSubject. loadBanners picks the section id from AppConfigRepository, and fetchBanners emits
 * an in-progress result and enqueues the request with a bearer token. One shared callback then
 * turns the reply into a success holding a carousel ListSection, or into an error. Because
 * bannerSubject is a BehaviorSubject, a new subscriber immediately gets the latest of these
 * results.
 */
package nz.co.brisatra.data.content

import com.obnedor.orbissdk.api.v4.SectionApi
import com.obnedor.orbissdk.model.content.v4.bannerSection.BannerSectionResponse
import nz.co.brisatra.R
import nz.co.brisatra.config.model.BannerItemViewModel
import nz.co.brisatra.data.AppConfigRepository
import nz.co.brisatra.data.error.ApiResult
import nz.co.brisatra.data.error.AuthenticatedRepository
import nz.co.brisatra.data.error.SessionPrefs
import nz.co.brisatra.data.error.SessionRepository
import nz.co.brisatra.feature.login.SessionManager
import nz.co.brisatra.model.ItemGroup
import nz.co.brisatra.model.ItemViewType
import nz.co.brisatra.model2.ListSection
import nz.co.brisatra.tracking.AnalyticsTracker
import nz.co.brisatra.tracking.ServiceCall
import javax.inject.Inject

/**
 * Repository used to fetch the banner content
 */
class BannerRepository @Inject constructor(
    private val sectionApi: SectionApi,
    private val configRepo: AppConfigRepository,
    private val session: SessionManager,
    private val telemetry: AnalyticsTracker,
    private val appSettings: SessionPrefs,
    sessionRepo: SessionRepository
) : AuthenticatedRepository(sessionRepo) {
    /**
     * One callback, built in init, serves every request and reports only through bannerSubject.
     */
    private val bannerCallback: retrofit2.Callback<BannerSectionResponse>
    /**
     * Holds the id chosen by the last loadBanners call; fetchBanners does nothing while it is
     * null.
     */
    private var sectionId: String? = null
    val bannerSubject: io.reactivex.rxjava3.subjects.BehaviorSubject<ApiResult<ItemGroup>> = io.reactivex.rxjava3.subjects.BehaviorSubject.create()

    // telemetry
    private val telemetryEvent = ServiceCall.FETCH_HEROES_V3

    init {
        bannerCallback = object : retrofit2.Callback<BannerSectionResponse> {
            override fun onFailure(call: retrofit2.Call<BannerSectionResponse>, t: Throwable) {
                timber.log.Timber.e("Network exception %s", t.message)

                // A transport failure always becomes an error carrying the no-internet string
                // resource, whatever the exception was.
                bannerSubject.onNext(
                    ApiResult.factory.error(
                        "${t.message}",
                        null,
                        null,
                        R.string.error_no_internet
                    )
                )
                disposables.clear()
            }

            override fun onResponse(
                call: retrofit2.Call<BannerSectionResponse>,
                response: retrofit2.Response<BannerSectionResponse>
            ) {
                // A valid response needs an id, a title and at least one item; for example, a
                // reply with an id and title but an empty items list yields the "Banners response
                // invalid" error.
                ResponseHandler(
                    response,
                    success = { r ->
                        val items = r.items

                        if (r.id == null || r.title == null || items.isNullOrEmpty()) {
                            bannerSubject.onNext(
                                ApiResult.factory.error(
                                    "Banners response invalid",
                                    null
                                )
                            )
                        } else {
                            val banners = items.map {
                                timber.log.Timber.i(it?.title)
                                BannerItemViewModel(it!!)
                            }

                            // The banners are wrapped as a carousel section keyed by the response
                            // id and title, with an empty fourth argument.
                            val section = ListSection(
                                r.id!!,
                                r.title!!,
                                banners,
                                "",
                                ItemViewType.CAROUSELV2
                            )

                            bannerSubject.onNext(ApiResult.factory.success(section))
                        }
                    },
                    failure = {
                        bannerSubject.onNext(
                            ApiResult.factory.error(
                                response.message(),
                                null,
                                response.code()
                            )
                        )
                    }
                ).process()

                // Runs after either handler branch, so HTTP error replies are logged as well as
                // successes.
                telemetry.logServiceCall(telemetryEvent)
            }
        }
    }

    /**
     * Example: loadBanners(null) requests the configured pageTitle section, while
     * loadBanners("sports") replaces it with getFooter("sports"); if that lookup returns null, no
     * request is made.
     */
    fun loadBanners(slug: String?) {
        sectionId = configRepo.pageTitle
        if (slug != null) {
            sectionId = configRepo.getFooter(slug)
        }
        fetchBanners()
    }

    private fun fetchBanners() {
        sectionId?.let { id ->

            runWithToken { token ->
                bannerSubject.onNext(ApiResult.factory.inProgress(null))
                // Stores the page id on the shared telemetry event before the request starts, so
                // the later log in onResponse refers to this section.
                telemetryEvent.initRequest(pageId = id)
                sectionApi.fetchBannersSection("Bearer $token", id, session.location)
                    .enqueue(bannerCallback)
            }
        }
    }
}
