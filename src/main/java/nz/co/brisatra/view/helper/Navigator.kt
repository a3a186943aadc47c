/*
 * Turns taps on cards, banners, channels, categories and links into navigation, either by starting
 * an activity through an Intent or by showing a dialog fragment on the host activity's fragment
 * manager. Many methods cast the view's context to BaseActivity or a particular activity, so they
 * are meant to be called from views hosted in those activities. Playable cards take one of three
 * routes: pay-per-view cards go through openPlayerFragment, other cards open the player entry
 * dialog, and EPG channels start PlayerActivityV1 with intent extras. The schedule filter dialog
 * writes its choice back into the schedule view model's state when it is dismissed.
 */
package nz.co.brisatra.view.helper

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import com.obnedor.orbissdk.model.content.v4.CallToActionType
import nz.co.brisatra.R
import nz.co.brisatra.config.DisplayText
import nz.co.brisatra.config.Sport
import nz.co.brisatra.config.model.BannerItem
import nz.co.brisatra.config.model.BannerItemViewModel
import nz.co.brisatra.config.model.CategoryItem
import nz.co.brisatra.config.model.ContentItem
import nz.co.brisatra.config.model.CountdownMediaCardViewModel
import nz.co.brisatra.config.model.EpgChannelItem
import nz.co.brisatra.config.model.MediaItemViewModel2
import nz.co.brisatra.config.model.Section
import nz.co.brisatra.config2.OutageViewModel
import nz.co.brisatra.feature.login.LoginActivity
import nz.co.brisatra.feature.login.LoginForgotPasswordActivity
import nz.co.brisatra.feature.player.PlayerActivityV1
import nz.co.brisatra.feature.player.PlayerActivityV2
import nz.co.brisatra.firestore.OutageModel
import nz.co.brisatra.home.rails.ScheduleViewModel2
import nz.co.brisatra.model.ItemGroup
import nz.co.brisatra.model.ItemViewType
import nz.co.brisatra.model2.Destination
import nz.co.brisatra.schedule.FilterOptionsItem
import nz.co.brisatra.util.AppHelper
import nz.co.brisatra.view.BaseActivity
import nz.co.brisatra.view.DebugActivity
import nz.co.brisatra.view.MainActivity
import nz.co.brisatra.view.OutageActivity
import nz.co.brisatra.view.PayPerViewActivity
import nz.co.brisatra.view.SplashActivity
import nz.co.brisatra.view.SportCategoryActivity
import nz.co.brisatra.view.extension.HomeTab
import nz.co.brisatra.view.player.OutagePlayerActivity
import nz.co.brisatra.view.player.PayPerViewPlayerDialog
import nz.co.brisatra.view.player.PlayerActivity
import nz.co.brisatra.view.player.PlayerDialogFragment
import nz.co.brisatra.view.player.PlayerEntryDialogFragment
import nz.co.brisatra.view.schedule.ScheduleFilterDialogFragment
import nz.co.brisatra.view.schedule.ScheduleItem2
import logging.core.Logger

object Navigator {
    /** The navigator itself, for callers that hand it on as a value. */
    val instance: Navigator get() = this

    /**
     * Pay-per-view card types that carry non-null customAttributes.ppvPackageIds are cast to
     * CountdownMediaCardViewModel, so those types must be backed by that class. They go to
     * openPlayerFragment. Every other card, including a pay-per-view type without package ids,
     * opens the generic entry dialog with its model and resume position.
     */
    fun playMediaItem(view: View, mediaItemVm: MediaItemViewModel2) {
        //Rails playable items
        val args = Bundle()

        when(mediaItemVm.itemType) {
            ItemViewType.MEDIA_CARD_PPV,
            ItemViewType.MEDIA_CARD_PPV_WA,
            ItemViewType.MEDIA_CARD_PPV_LIVE,
            ItemViewType.PLAYER_LIST_PPV_ITEM,
            ItemViewType.SEARCH_VOD_PPV_ITEM -> {
                (mediaItemVm.model.customAttributes)?.let { catts ->
                    catts.ppvPackageIds?.let {
                        //Into pay per view
                        val vm = (mediaItemVm as CountdownMediaCardViewModel)
                        openPlayerFragment(view, vm)
                        // Returning here keeps the generic entry dialog below from being shown on
                        // top of the pay-per-view route.
                        return
                    }
                }
            }
            else -> {
            }
        }

        // The same key strings are used in openPlayerFragment and handleCallToAction, so a rename
        // has to be made in all three places.
        args.putParcelable(
            "nz.co.brisatra.PlayerEntryDialogFragment::orbisModel",
            mediaItemVm.model
        )

        // The card's elapsedSeconds becomes the start progress, so a partly watched item resumes
        // where it stopped.
        args.putInt("nz.co.brisatra.PlayerActivity::startProgress", mediaItemVm.elapsedSeconds)

        showPlayerEntryDialog(view.context, args)
    }


    /**
     * Returns null without showing anything for MEDIA_CARD_PPV_EMPTY cards. Otherwise it adds the
     * card description as the ppvId and returns whichever dialog it shows. When
     * parsePublishEnd().get() is true it shows the entry dialog, and otherwise the pay-per-view
     * dialog.
     */
    fun openPlayerFragment(view: View, item: CountdownMediaCardViewModel): PlayerDialogFragment? {
        if(item.itemType == ItemViewType.MEDIA_CARD_PPV_EMPTY) return null


        val args = Bundle()

        args.putParcelable(
            "nz.co.brisatra.PlayerEntryDialogFragment::orbisModel",
            item.model
        )
        args.putInt("nz.co.brisatra.PlayerActivity::startProgress", item.elapsedSeconds)
        //item description is ppv id
        args.putString("nz.co.brisatra.PlayerActivity::ppvId", item.description)

        return if(item.parsePublishEnd().get()) {
            showPlayerEntryDialog(view.context, args)
        } else {
            showPayPerViewDialog(view.context, args)
        }

    }

    /**
     * The context must be a BaseActivity, because the dialog is shown through its
     * supportFragmentManager. The arguments are attached before show() so the fragment has them
     * when it is created.
     */
    fun showPlayerEntryDialog(ctx: Context, bundle: Bundle): PlayerEntryDialogFragment {
        val fragment = PlayerEntryDialogFragment()
        val ft = (ctx as BaseActivity).supportFragmentManager.beginTransaction()
        fragment.arguments = bundle
        fragment.show(ft,"PlayerEntryDialogFragment")

        return fragment
    }

    fun playVideo(view:View, item: EpgChannelItem) {
        val baseAct = view.context as BaseActivity

        // When refreshNetworkState() reports no connection, an error dialog is shown and no player
        // is started.
        if(!(baseAct.connectivity.refreshNetworkState())) {
            AppHelper.showErrorDialog(baseAct, baseAct.getString(R.string.error_no_internet))
            return
        }
        // The channel's id3 goes in as the stream and the station id as the label. The source
        // keeps its null default.
        startPlayerV1(view.context, item.id3, item.station.id)
    }

    /**
     * Writes each argument into the intent through PlayerActivity.intentExtras and starts
     * PlayerActivityV1. The context must be a BaseActivity because of the cast.
     */
    private fun startPlayerV1(
        context: Context,
        stream: String? = null,
        label: String? = null,
        source: String? = null
    ) {
        val playerActivity = Intent(context, PlayerActivityV1::class.java)
        val playerActivityExtras = PlayerActivity.intentExtras
        playerActivityExtras.putStream(playerActivity, stream)
        playerActivityExtras.putLabel(playerActivity, label)
        playerActivityExtras.putSource(playerActivity, source)
        // A null bundle means the activity starts without any launch options.
        val bundle = null
        ContextCompat.startActivity(context as BaseActivity, playerActivity, bundle)
    }

    /**
     * Plays the channel in the PlayerActivityV1 that is already on screen instead of starting a
     * new activity. It only works when the view lives in that activity.
     */
    fun playInPlayerV1(view: View, item: EpgChannelItem) {
        (view.context as PlayerActivityV1).playItem(item)
    }

    fun handleItemClick(view: View, itemList: ItemGroup) {
        val message = "${itemList.title} clicked"
        Logger.logWithTag("d", message)

        // An ItemGroup titled "Sports" that is not a Section has no section items to check and
        // just shows the toast.
        if(itemList.title == "Sports" || itemList is Section) {
            val sport = itemList as? Section

            // Only a section whose first item is a LOGO_CARD switches to the sports tab, and only
            // when hosted in MainActivity or SportCategoryActivity. In any other host nothing
            // happens.
            if(sport != null && sport.items.isNotEmpty() && sport.items.first().itemType == ItemViewType.LOGO_CARD) {
                if(view.context is MainActivity) {
                    (view.context as MainActivity).selectTab(HomeTab.SPORTS)
                } else if(view.context is SportCategoryActivity) {
                    (view.context as SportCategoryActivity).selectTab(HomeTab.SPORTS)
                }
            } else {
                // An empty section, or one whose first item is not a logo card, falls back to the
                // same toast as any other group.
                Toast.makeText(view.context, message, Toast.LENGTH_SHORT).show()
            }
        }else {
            Toast.makeText(view.context, message, Toast.LENGTH_SHORT).show()
        }

    }

    /**
     * The category's model pageId is the sport config key and its title is the displayed sport
     * name.
     */
    fun openSportCategory(view: View, item: CategoryItem) {
        val intent = Intent(view.context, SportCategoryActivity::class.java)

        with(SportCategoryActivity) { intent.putSportConfigKey(item.model.pageId) }
        with(SportCategoryActivity) { intent.putSportName(item.title) }

        ContextCompat.startActivity(view.context, intent, null)
    }

    /**
     * Same as openSportCategory, but the key comes from the item's pageInformationId, and the
     * schedule id is added so the category opens on that schedule.
     */
    fun openSportCategoryDetail(view: View, item: ContentItem) {
        val intent = Intent(view.context, SportCategoryActivity::class.java)

        with(SportCategoryActivity) { intent.putSportConfigKey(item.metadata.pageInformationId) }
        with(SportCategoryActivity) { intent.putSportName(item.title) }
        with(SportCategoryActivity) { intent.putScheduleId(item.metadata.scheduleId) }

        ContextCompat.startActivity(view.context, intent, null)
    }

    /**
     * Returns silently if either argument is null. APP_LINK banners are routed by destination.
     * MATCH opens the entry dialog when the banner has a media item, and otherwise starts
     * PlayerActivityV2 at the banner's start position. SPORT and CHANNEL open their own screens.
     * Any other destination or call-to-action type does nothing.
     */
    fun handleCallToAction(view: View, bannerViewModel: BannerItemViewModel?, bannerItem: BannerItem?) {

        if(bannerViewModel == null)  return
        if(bannerItem == null) return

        when(bannerItem.callToAction.type) {
            CallToActionType.APP_LINK -> {
                when(bannerItem.destination){
                    Destination.MATCH -> {
                        if(bannerItem.mediaItem != null) {
                            //Into fragment
                            bannerItem.mediaItem?.let {
                                val args = Bundle()
                                args.putParcelable(
                                    "nz.co.brisatra.PlayerEntryDialogFragment::orbisModel",
                                    it.model
                                )

                                args.putInt("nz.co.brisatra.PlayerActivity::startProgress", it.elapsedSeconds)

                                showPlayerEntryDialog(view.context, args)
                             }
                        } else {
                            val extras = PlayerActivity.intentExtras
                            val intent = Intent(view.context, PlayerActivityV2::class.java)
                            // Without a media item, the banner's destinationId is used directly as
                            // the stream, together with its startPosition.
                            extras.putStream(intent, bannerItem.destinationId)
                            extras.putStartPosition(intent, bannerItem.startPosition)
                            ContextCompat.startActivity(view.context, intent, null)
                        }

                    }
                    Destination.SPORT -> {
                        //Direct to sport
                        val intent = Intent(view.context, SportCategoryActivity::class.java)

                        with(SportCategoryActivity) { intent.putSportConfigKey(bannerItem.destinationId) }
                        // The sport name is taken from the view model's item title, not from the
                        // banner item.
                        with(SportCategoryActivity) { intent.putSportName(bannerViewModel.item.title) }

                        ContextCompat.startActivity(view.context, intent, null)
                    }
                    Destination.CHANNEL -> {
                        //Into v1 player
                        val playerActivity = Intent(view.context, PlayerActivityV1::class.java)
                        val playerActivityExtras = PlayerActivity.intentExtras
                        // For a channel, destinationId is passed as the player label, and no
                        // stream or source is set.
                        playerActivityExtras.putLabel(playerActivity, bannerItem.destinationId)
                        val bundle = null
                        ContextCompat.startActivity(view.context, playerActivity, bundle)
                    }
                    else -> {
                    }
                }
            }
            CallToActionType.EXTERNAL_LINK -> {
                // A banner with no externalUrl opens the fixed fallback address.
                openExternalLink(view, bannerItem.externalUrl ?: "https://www.homepage.example")
            }
            else -> {

            }
        }
    }

    /**
     * CLEAR_TASK together with NEW_TASK empties the back stack, so MainActivity becomes the only
     * activity in its task. The bundle is handed to startActivity as its options argument, and the
     * calling activity is finished.
     */
    fun openMainActivity(activity: Activity, savedInstanceState: Bundle? = null) {
        val openMainActivity = Intent(activity, MainActivity::class.java)

        openMainActivity.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        ContextCompat.startActivity(activity, openMainActivity, savedInstanceState)
        activity.finish()
    }

    /**
     * Same pattern as openMainActivity, with SplashActivity as the new root of the task.
     */
    fun openSplashActivity(activity: Activity, savedInstanceState: Bundle? = null) {
        val openSplashActivity = Intent(activity, SplashActivity::class.java)

        openSplashActivity.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        ContextCompat.startActivity(activity, openSplashActivity, savedInstanceState)
        activity.finish()
    }

    /**
     * Uses the same task-clearing flags, so the outage screen replaces everything in the back
     * stack. NEW_TASK also lets a non-activity context start it, and there is no activity here to
     * finish.
     */
    fun openOutageActivity(context: Context, outageMediaItem: OutageModel) {
        val intent = Intent(context, OutageActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK

        with(OutageActivity) { intent.putOutageModel(outageMediaItem) }

        ContextCompat.startActivity(context, intent, null)
    }

    /**
     * A view model whose outage is null ignores the tap.
     */
    fun openOutage(view: View, outageVm: OutageViewModel) {
        outageVm.outage?.let {
            openOutagePlayer(view, it)
        }
    }

    fun openOutagePlayer(view: View, outageMediaItem: OutageModel) {
        val intent = Intent(view.context, OutagePlayerActivity::class.java)

        OutagePlayerActivity.putOutage(intent, outageMediaItem)

        ContextCompat.startActivity(view.context, intent, null)
    }

    /**
     * With clearTop, any LoginActivity already in the stack is brought forward and the activities
     * above it are cleared. A non-null passInitialIntent travels along under the
     * LOGIN_PASS_INTENT_KEY extra.
     */
    fun openLogin(context: Context, clearTop: Boolean, passInitialIntent: Intent?) {
        val intent = Intent(context, LoginActivity::class.java)

        if (clearTop) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
        }

        if (passInitialIntent != null) {
            intent.putExtra("LOGIN_PASS_INTENT_KEY", passInitialIntent)
        }

        ContextCompat.startActivity(context, intent, null)
    }

    fun openForgotPassword(view: View) {
        val intent = Intent(view.context, LoginForgotPasswordActivity::class.java)

        ContextCompat.startActivity(view.context, intent, null)
    }

    /**
     * The context must be a BaseActivity, whose refresh() does the work.
     */
    fun refreshActivity(view: View) {
        (view.context as BaseActivity).refresh()
    }

    fun openDebug(view: View) {
        val intent = Intent(view.context, DebugActivity::class.java)

        ContextCompat.startActivity(view.context, intent, null)
    }

    /**
     * Opens the URL with ACTION_VIEW. Any exception from starting it, such as when no app can
     * handle the URI, is logged and the tap is dropped.
     */
    fun openExternalLink(view: View, url: String) {
        val uri = Uri.parse(url)
        val intent = Intent(Intent.ACTION_VIEW, uri)

        try{
            ContextCompat.startActivity(view.context, intent, null)
        }catch(e: Exception) {
            Logger.logError("Exception caught navigating to external link")
        }
    }

    /**
     * Opens the URL in a Custom Tab whose toolbar uses the sparkBlack colour resource.
     */
    fun openCustomTab(view: View, url: String) {
        val colorScheme = CustomTabColorSchemeParams.Builder()
            .setToolbarColor(ContextCompat.getColor(view.context, R.color.sparkBlack)).build()

        val customTabsIntent = CustomTabsIntent.Builder()
            .setDefaultColorSchemeParams(colorScheme)
            .build()
        customTabsIntent.launchUrl(view.context, Uri.parse(url))
    }

    fun showScheduleFilter(view: View, viewModel: ScheduleViewModel2) {
        val scheduleFilterDialogFragment = ScheduleFilterDialogFragment()
        val args = Bundle()
        // The filter dialog receives the schedule title as its scheduleId and the team id of the
        // current selection. That team id is null when nothing is selected yet.
        args.putString("scheduleId", viewModel.scheduleTitle)
        args.putString("selectedFilter", viewModel.scheduleState.value?.model?.teamId)
        scheduleFilterDialogFragment.arguments = args

        (view.context as BaseActivity).supportFragmentManager.run {
            beginTransaction().let {
                scheduleFilterDialogFragment.show(it, "ScheduleFilterDialogFragment")
            }
            // Runs the show transaction right away so the fragment's dialog exists. Without it,
            // dialog would still be null and no dismiss listener would be attached.
            executePendingTransactions()

            scheduleFilterDialogFragment.dialog?.setOnDismissListener {
                onScheduleFilterDismissed(scheduleFilterDialogFragment, viewModel, it)
            }
        }
    }

    /**
     * Stores the chosen filter in scheduleState, or a ScheduleItem2 built from the first filtered
     * game when nothing was chosen. That fallback needs filteredGames to be non-empty with a
     * non-null first entry, or the index or the !! throws.
     */
    private fun onScheduleFilterDismissed(
        dialogFragment: ScheduleFilterDialogFragment,
        viewModel: ScheduleViewModel2,
        di: DialogInterface
    ){
        var selectedItem = dialogFragment.getSelectedItem()
        Logger.log("Filter should change to ${selectedItem?.title ?: "No selection"}")

        // Without a selection, fall back to the first filter option
        viewModel.scheduleState.value = selectedItem ?: ScheduleItem2(
            viewModel.filteredGames[0]!!
        )

        // Dismissing the fragment as well as its dialog removes it from the fragment manager once
        // the choice is recorded.
        dialogFragment.dismiss()
    }

    /**
     * Shown under the tag PayPerViewEventDialogFragment. As with the entry dialog, the context
     * must be a BaseActivity.
     */
    private fun showPayPerViewDialog(context: Context, args: Bundle?): PlayerDialogFragment {
        val fragment = PayPerViewPlayerDialog()
        val ft = (context as BaseActivity).supportFragmentManager.beginTransaction()
        fragment.arguments = args
        fragment.show(ft,"PayPerViewEventDialogFragment")

        return fragment
    }

    fun openItemUrl(view: View, item: CountdownMediaCardViewModel) {
        // Cards without a shareLink ignore the tap.
        item.shareLink?.let {
            openExternalLink(view, it)
        }
    }

    /**
     * A null sport switches to the sports tab, but only when hosted in MainActivity; elsewhere it
     * does nothing. A non-null sport opens its category page, using sportId as the config key and
     * the display title, which may be null, as the name.
     */
    fun openSportsCategory(view: View, sport: Sport?) {

        if(sport == null) {
            if(view.context is MainActivity) {
                (view.context as MainActivity).selectTab(HomeTab.SPORTS)
            }
        }else {
            val intent = Intent(view.context, SportCategoryActivity::class.java)

            with(SportCategoryActivity) { intent.putSportConfigKey(sport.sportId) }
            with(SportCategoryActivity) { intent.putSportName(sport.displayText?.title) }

            ContextCompat.startActivity(view.context, intent, null)
        }

    }

    fun openPayPerView(view: View) {
        val intent = Intent(view.context, PayPerViewActivity::class.java)

        ContextCompat.startActivity(view.context, intent, null)
    }
}
