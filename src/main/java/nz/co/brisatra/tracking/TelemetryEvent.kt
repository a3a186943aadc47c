/*
 * Lists analytics event names sent to Firebase.
 */
package nz.co.brisatra.tracking

enum class TelemetryEvent(val eventName: String) {
    APP_LOADED("appLoaded"),
    SCENE_LOADED("sceneLoaded"),
    SCENE_DATA_LOADED("sceneDataLoaded"),
    ACTION("action"),
    WEB_SERVICE_CALL("webServiceCall"),
    ERROR("debugError"),
    DIAGNOSTIC("diagnostic");

    /**
     * One map per constant, kept between sends and shared by all callers.
     */
    val params = mutableMapOf<String, String>()
}
