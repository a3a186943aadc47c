/*
 * Lists the app screens reported to analytics; key is the value sent as the scene name, for
 * example by SceneInfo and APP_LOADED.
 */
package nz.co.brisatra.tracking

enum class Scene(val key: String) {
    LOGIN_LANDING("loginLanding"),
    LOGIN_LEARN_MORE("loginLearnMore"),
    LOGIN_SIGN_IN("loginSignIn"),
    LOGIN_FORGOT_PASSWORD("loginForgotPassword"),
    LOGIN_PASSWORD_SENT("loginPasswordSent"),
    HOME("home"),
    SCHEDULE("schedule"),
    SCHEDULE_CALENDAR("scheduleCalendar"),
    SCHEDULE_FILTER("scheduleFilter"),
    SPORTS("sports"),
    PPV("ppv"),
    PPV_EVENT("ppvEvent"),
    MORE("more"),
    DEBUG_OPTIONS("debugOptions"),
    VIDEO_EXAMPLE("videoExample"),
    SPORT("sport"),
    MATCH_VIEW("matchView"),
    OUTAGE("outage"),
    OUTAGE_PLAYER("outagePlayer"),
    CHANNEL("channel"),
    CHANNELS("channels"),
    DISCOVERY("discovery"),
    /**
     * The semicolon ends the constant list so members can follow.
     */
    SPLASH("splash");

    /**
     * Enum constants are single instances, so each scene has one map shared by every use.
     */
    private val params = mutableMapOf<String, String>()
}
