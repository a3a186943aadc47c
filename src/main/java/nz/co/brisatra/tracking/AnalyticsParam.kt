/*
 * Names the parameter keys written into analytics events; each constant's key is the string used
 * in the event's parameter map and Firebase Bundle.
 */
package nz.co.brisatra.tracking

enum class AnalyticsParam(val key: String) {
    SCENE_NAME("sceneName"),
    SCENE_INSTANCE_ID("sceneInstanceId"),
    SCENE_CONTENT("sceneContent"),
    PREVIOUS_SCENE_NAME("previousSceneName"),
    PREVIOUS_SCENE_INSTANCE_ID("previousSceneInstanceId"),
    DURATION("duration"),
    SPORT_ID("sportId"),
    SPORT_NAME("sportName"),
    MATCH_ENTITY_ID("matchEntityId"),
    ACTION_NAME("actionName"),
    RAIL_NAME("railName"),
    RAIL_ITEM_TYPE("railItemType"),
    RESOURCE_ID("resourceId"),
    OPERATION_NAME("operationName"),
    SERVICE_CALL_NAME("serviceCallName"),
    PAGE_ID("pageId"),
    SECTION_ID("sectionId"),
    CHANNEL_NAME("channelName"),
    ASSET_ID("assetId"),
    URL("url"),
    /**
     * Set to the message text by both error-logging methods of AnalyticsTracker.
     */
    DEBUG_DESCRIPTION("debugDescription")
}
