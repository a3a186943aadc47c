/*
 * Lists the main screen's bottom tabs, each keyed by the id of its bottom navigation item. It maps
 * an id back to its tab, falling back to HOME. It also gives each tab a fragment manager tag and
 * the fragment it shows.
 */
package nz.co.brisatra.view.extension

import androidx.fragment.app.Fragment
import nz.co.brisatra.R
import nz.co.brisatra.view.content.AccountFragment
import nz.co.brisatra.view.content.ContentFragment
import nz.co.brisatra.view.content.ScheduleFragment
import nz.co.brisatra.view.content.SportsFragment
import nz.co.brisatra.view.fragment.ChannelFragment

/**
 * The main screen's bottom tabs. A tab's position is the id of its bottom navigation item, so it
 * can be handed to the navigation view, saved in a bundle and read back.
 */
enum class HomeTab(val position: Int) {
    /**
     * Each position is the tab's navigation item id, not an index.
     */
    HOME(R.id.navigation_home),
    SPORTS(R.id.navigation_sports),
    CHANNELS(R.id.navigation_channels),
    SCHEDULE(R.id.navigation_schedule),
    MORE(R.id.navigation_more);

    /**
     * This is the same value as the position property, offered as a call.
     */
    fun position(): Int = position
}

/** The tab whose navigation item has this id; HOME for an id no tab has. */
fun tabFromPosition(position: Int): HomeTab =
    HomeTab.values().firstOrNull { it.position == position } ?: HomeTab.HOME

/** The fragment manager tag of a tab's fragment. */
fun tagFor(tab: HomeTab): String = "home_tab_" + tab.name.lowercase()

/** A new fragment for a tab. */
fun fragmentFor(tab: HomeTab): Fragment = when (tab) {
    // SPORTS, CHANNELS and MORE get a new fragment on every call; HOME comes from
    // ContentFragment.create() and SCHEDULE from ScheduleFragment.instance.
    HomeTab.HOME -> ContentFragment.create()
    HomeTab.SPORTS -> SportsFragment()
    HomeTab.CHANNELS -> ChannelFragment()
    HomeTab.SCHEDULE -> ScheduleFragment.instance
    HomeTab.MORE -> AccountFragment()
}
