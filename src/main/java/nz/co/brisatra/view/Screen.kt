/*
 * Screen contract whose refresh BaseFragment calls on every resume, plus the named routes, each
 * carrying a fixed string value.
 */
package nz.co.brisatra.view

interface Screen {

    fun refresh()

    /**
     * Each route keeps its string in value; SPORT and SPORTS are separate routes with distinct
     * strings.
     */
    enum class Route(val value: String) {
        HOME("home"),
        LOGIN("login"),
        FORGOT_PASSWORD("forgotPassword"),
        ACCOUNT("account"),
        DISCOVER("discover"),
        SPORT("sport"),
        SPORTS("sports"),
        SEARCH("search"),
        CHROMECAST("googleCast"),
        PLAYER("player"),
        SCHEDULE("schedule"),
        CHANNELS("channels"),
        PPV("payPerView"),
        PPV_MATCH_DETAILS("ppvMatchDetails"),
        HVE("highVolumeEvent"),
        PLAYER_ERROR_NOT_STARTED("eventNotStarted"),
        SPLASH("splashScreen")
    }
}
