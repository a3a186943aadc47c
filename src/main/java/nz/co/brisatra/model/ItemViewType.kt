/*
 * Enumerates the view types that list items report through itemType, covering media and logo
 * cards, channels, carousels, lists with their headers and footers, schedule rows, search results
 * and parts of the player screen; ListSection falls back to LIST when no type is given.
 */
package nz.co.brisatra.model

public enum class ItemViewType {
    MEDIA_CARD,
    MEDIA_CARD_GRID,
    MEDIA_CARD_PPV,
    MEDIA_CARD_PPV_WA,
    MEDIA_CARD_PPV_PRODUCT,
    MEDIA_CARD_PPV_EMPTY,
    MEDIA_CARD_PPV_LIVE,
    CHANNEL,
    CHANNEL_LOGO_CARD,
    LOGO_CARD,
    CHAMPIONSHIP_LOGO_CARD,
    CATEGORY_LOGO_CARD,
    LOGO,
    SPORT_ROW,
    CAROUSEL,
    CAROUSELV2,
    LIST,
    SECTION_LIST,
    SPORT_LIST,
    LIST_HEADER,
    PPV_LIST_HEADER,
    PPV_LIST_FOOTER,
    SCHEDULE_EVENT,
    SCHEDULE_EVENT_PPV,
    SCHEDULE_GAME,
    SCHEDULE_GROUP_HEADER,
    SCHEDULE_GROUP_FOOTER,
    SCHEDULE_DATE_HEADER,
    SCHEDULE_SPORT_DATE_HEADER,
    CHANNEL_CARD_ITEM,
    BANNER_ITEM,
    SEARCH_VOD_ITEM,
    SEARCH_VOD_PPV_ITEM,
    SEARCH_VOD_TITLE,
    PLAYER_VIEW,
    PLAYER_DETAILS,
    PLAYER_LANDSCAPE,
    PLAYER_TAGS,
    PLAYER_LIST_ITEM,
    PLAYER_LIST_PPV_ITEM
}
