/*
 * Maps layout resource ids to data-binding objects: given a root view and its layout id, it picks
 * and constructs the binding class that matches the view's tag. A static table turns each R.layout
 * id into a local number from 1 to 87. getDataBinder splits that number into ranges of 50 and
 * hands off to one of two factory methods. In those methods, each switch case compares the root
 * view's tag string against each resource-folder variant of the layout. A second table resolves
 * tag strings back to layout ids, and a third maps numeric variable ids to their names, all filled
 * once in static initialisers.
 */
package nz.co.brisatra;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import nz.co.brisatra.databinding.AccountFragmentBindingImpl;
import nz.co.brisatra.databinding.ArrowButtonBinding;
import nz.co.brisatra.databinding.ArticleSummaryBinding;
import nz.co.brisatra.databinding.BadgeFreebieBinding;
import nz.co.brisatra.databinding.BadgeLiveBinding;
import nz.co.brisatra.databinding.BadgeStatusBinding;
import nz.co.brisatra.databinding.ButtonTextAltBindingImpl;
import nz.co.brisatra.databinding.ButtonTextBindingImpl;
import nz.co.brisatra.databinding.CardBinding;
import nz.co.brisatra.databinding.CardImageTitleBinding;
import nz.co.brisatra.databinding.CastCustomThumbnailBinding;
import nz.co.brisatra.databinding.CastMinicontrollerBinding;
import nz.co.brisatra.databinding.ChannelsFragmentBinding;
import nz.co.brisatra.databinding.ChipBinding;
import nz.co.brisatra.databinding.ClickableCardItemBinding;
import nz.co.brisatra.databinding.ClickableTwoImageBinding;
import nz.co.brisatra.databinding.ContentFragmentBinding;
import nz.co.brisatra.databinding.CustomExpandedControlsActivityBinding;
import nz.co.brisatra.databinding.DebugActivityBinding;
import nz.co.brisatra.databinding.DetailRowBinding;
import nz.co.brisatra.databinding.EpgFragmentBindingImpl;
import nz.co.brisatra.databinding.EventCardBindingImpl;
import nz.co.brisatra.databinding.EventItemBinding;
import nz.co.brisatra.databinding.EventItemBindingImpl;
import nz.co.brisatra.databinding.ForgotPasswordBindingImpl;
import nz.co.brisatra.databinding.HeroBannerAltBindingImpl;
import nz.co.brisatra.databinding.HeroBannerBindingImpl;
import nz.co.brisatra.databinding.HighVolumeEventOverlayBinding;
import nz.co.brisatra.databinding.HighVolumeEventOverlayTabletBinding;
import nz.co.brisatra.databinding.ImageBindingImpl;
import nz.co.brisatra.databinding.ImageTextBindingImpl;
import nz.co.brisatra.databinding.ItemBadgeCardBinding;
import nz.co.brisatra.databinding.ItemMediaBinding;
import nz.co.brisatra.databinding.ItemImageBinding;
import nz.co.brisatra.databinding.ItemMediaCardBinding;
import nz.co.brisatra.databinding.ItemMediaCardFullBinding;
import nz.co.brisatra.databinding.ItemMediaCardPpvBinding;
import nz.co.brisatra.databinding.ItemMediaCardPpvBinding2;
import nz.co.brisatra.databinding.ItemMediaCardPpvLiveBinding;
import nz.co.brisatra.databinding.ItemMediaCardPpvTabletBinding;
import nz.co.brisatra.databinding.ItemRailBinding;
import nz.co.brisatra.databinding.ItemScheduleEventBinding;
import nz.co.brisatra.databinding.ItemScheduleEventPpvBinding;
import nz.co.brisatra.databinding.ItemScheduleFilterBinding;
import nz.co.brisatra.databinding.LiveEventBinding;
import nz.co.brisatra.databinding.LoginBinding;
import nz.co.brisatra.databinding.LoginBindingImpl;
import nz.co.brisatra.databinding.MainActivityBinding;
import nz.co.brisatra.databinding.MatchCardBinding;
import nz.co.brisatra.databinding.MatchRowBinding;
import nz.co.brisatra.databinding.MatchViewInfoSimpleBinding;
import nz.co.brisatra.databinding.MediaCardBindingImpl;
import nz.co.brisatra.databinding.MediaItemBinding;
import nz.co.brisatra.databinding.OutageActivityBindingImpl;
import nz.co.brisatra.databinding.OutagePlayerActivityBinding;
import nz.co.brisatra.databinding.PayPerViewActivityBindingImpl;
import nz.co.brisatra.databinding.PayPerViewEventFragmentBindingImpl;
import nz.co.brisatra.databinding.PayPerViewEventMetadataBindingImpl;
import nz.co.brisatra.databinding.PayPerViewEventMetadataTabletBinding;
import nz.co.brisatra.databinding.PayPerViewFragmentBinding;
import nz.co.brisatra.databinding.PayPerViewFragmentTabletBinding;
import nz.co.brisatra.databinding.PayPerViewListBinding;
import nz.co.brisatra.databinding.PayPerViewPlayerFragmentBindingImpl;
import nz.co.brisatra.databinding.PlayerActivityBindingImpl;
import nz.co.brisatra.databinding.PlayerBarBindingImpl;
import nz.co.brisatra.databinding.PlayerBinding;
import nz.co.brisatra.databinding.PlayerContainerBinding;
import nz.co.brisatra.databinding.PlayerDetailsBindingImpl;
import nz.co.brisatra.databinding.PlayerInfoBinding;
import nz.co.brisatra.databinding.PlayerOverlayBinding;
import nz.co.brisatra.databinding.PpvFooterBinding;
import nz.co.brisatra.databinding.PptHeaderBinding;
import nz.co.brisatra.databinding.ProgressPanelWithStatusBinding;
import nz.co.brisatra.databinding.RailItemBinding;
import nz.co.brisatra.databinding.RecyclerRailBinding;
import nz.co.brisatra.databinding.ScheduleFilterDialogBindingAltImpl;
import nz.co.brisatra.databinding.ScheduleFilterDialogBindingImpl;
import nz.co.brisatra.databinding.ScheduleFragmentBindingImpl;
import nz.co.brisatra.databinding.ScheduleGameBinding;
import nz.co.brisatra.databinding.ScheduleInfoBindingImpl;
import nz.co.brisatra.databinding.ScheduleSportBinding;
import nz.co.brisatra.databinding.ScheduleSportFragmentBindingImpl;
import nz.co.brisatra.databinding.SearchActivityBindingImpl;
import nz.co.brisatra.databinding.SearchResultVodBinding;
import nz.co.brisatra.databinding.SplashActivityBindingImpl;
import nz.co.brisatra.databinding.SportCardBindingImpl;
import nz.co.brisatra.databinding.SportCategoryActivityBindingImpl;
import nz.co.brisatra.databinding.SportGroupBinding;
import nz.co.brisatra.databinding.SportHeroBindingImpl;
import nz.co.brisatra.databinding.SportItemBinding;
import nz.co.brisatra.databinding.SportTabsBindingImpl;
import nz.co.brisatra.databinding.SportsFragmentBindingImpl;
import nz.co.brisatra.databinding.SummaryBinding;
import nz.co.brisatra.databinding.TagsBinding;
import nz.co.brisatra.databinding.TextItemBinding;
import nz.co.brisatra.databinding.ThumbnailCardBinding;
import nz.co.brisatra.databinding.TitleBinding;
import nz.co.brisatra.databinding.TitleTextBinding;
import nz.co.brisatra.databinding.TrackInfoBindingImpl;
import nz.co.brisatra.databinding.UpdateActivityBinding;

/**
 * Extends the library's DataBinderMapper, answering requests for bindings, layout ids and variable
 * names. It declares no instance fields, so every instance behaves the same and reads the same
 * static tables.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Lookup from R.layout id to a local number in 1..87. SparseIntArray.get returns 0 for an absent
   * key, so 0 means a layout this mapper does not know; that is why numbering starts at 1 and
   * callers test for a value above 0. The constructor argument is only an initial capacity.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(87);

  static {
    // Local numbers follow the layout names in sorted order and run without gaps. getDataBinder
    // divides (number - 1) by 50, so 1..50 go to createFirstGroupBinding and 51..87 to
    // createSecondGroupBinding. A new layout needs a number here, a case in the matching group
    // method, and its tag strings in LayoutTagIds.
    layoutIds.put(R.layout.account_fragment, 1);
    layoutIds.put(R.layout.badge_freebie, 2);
    layoutIds.put(R.layout.badge_live, 3);
    layoutIds.put(R.layout.badge_status, 4);
    layoutIds.put(R.layout.cast_custom_thumbnail, 5);
    layoutIds.put(R.layout.cast_minicontroller, 6);
    layoutIds.put(R.layout.channels_fragment, 7);
    layoutIds.put(R.layout.content_fragment, 8);
    layoutIds.put(R.layout.custom_expanded_controls_activity, 9);
    layoutIds.put(R.layout.debug_activity, 10);
    layoutIds.put(R.layout.epg_fragment, 11);
    // high_volume_event_overlay has two tag variants, default and sw600dp, but only one entry
    // here. The variant is chosen later from the view's tag, not from this table.
    layoutIds.put(R.layout.high_volume_event_overlay, 12);
    layoutIds.put(R.layout.item_category_logo_card, 13);
    layoutIds.put(R.layout.item_championship_logo_card, 14);
    layoutIds.put(R.layout.item_channel_card, 15);
    layoutIds.put(R.layout.item_channel_card_title, 16);
    layoutIds.put(R.layout.item_channel_logo_card, 17);
    layoutIds.put(R.layout.item_epg_channel, 18);
    layoutIds.put(R.layout.item_epg_schedule, 19);
    layoutIds.put(R.layout.item_epg_schedule_header, 20);
    layoutIds.put(R.layout.item_header, 21);
    layoutIds.put(R.layout.item_landscape_player, 22);
    layoutIds.put(R.layout.item_media_card, 23);
    layoutIds.put(R.layout.item_media_card_content, 24);
    layoutIds.put(R.layout.item_media_card_grid, 25);
    layoutIds.put(R.layout.item_media_card_ppv, 26);
    layoutIds.put(R.layout.item_media_card_ppv_content, 27);
    layoutIds.put(R.layout.item_media_card_ppv_footer, 28);
    layoutIds.put(R.layout.item_media_card_ppv_header, 29);
    layoutIds.put(R.layout.item_media_card_ppv_live, 30);
    layoutIds.put(R.layout.item_media_card_ppv_live_content, 31);
    layoutIds.put(R.layout.item_media_card_title, 32);
    layoutIds.put(R.layout.item_media_ppv_wa_card, 33);
    layoutIds.put(R.layout.item_player_container, 34);
    layoutIds.put(R.layout.item_player_details, 35);
    layoutIds.put(R.layout.item_rail, 36);
    layoutIds.put(R.layout.item_related_content_list, 37);
    layoutIds.put(R.layout.item_related_content_tag_layout, 38);
    layoutIds.put(R.layout.item_related_content_tags, 39);
    layoutIds.put(R.layout.item_related_content_title, 40);
    layoutIds.put(R.layout.item_schedule_date, 41);
    layoutIds.put(R.layout.item_schedule_date_header, 42);
    layoutIds.put(R.layout.item_schedule_event, 43);
    layoutIds.put(R.layout.item_schedule_event_ppv, 44);
    layoutIds.put(R.layout.item_schedule_filter, 45);
    layoutIds.put(R.layout.item_schedule_footer, 46);
    layoutIds.put(R.layout.item_schedule_game, 47);
    layoutIds.put(R.layout.item_schedule_group, 48);
    layoutIds.put(R.layout.item_schedule_sport, 49);
    layoutIds.put(R.layout.item_schedule_sport_group_header, 50);
    // Number 51 is the first one routed to createSecondGroupBinding: (51 - 1) / 50 = 1.
    layoutIds.put(R.layout.item_search_result_vod, 51);
    layoutIds.put(R.layout.item_section, 52);
    layoutIds.put(R.layout.item_sport_card, 53);
    layoutIds.put(R.layout.item_sport_category, 54);
    layoutIds.put(R.layout.item_sport_hero, 55);
    layoutIds.put(R.layout.item_sport_logo, 56);
    layoutIds.put(R.layout.item_sport_row, 57);
    layoutIds.put(R.layout.item_sport_schedule_date_header, 58);
    layoutIds.put(R.layout.item_sport_schedule_game, 59);
    layoutIds.put(R.layout.item_sports, 60);
    layoutIds.put(R.layout.login_activity, 61);
    layoutIds.put(R.layout.login_forgot_password_activity, 62);
    layoutIds.put(R.layout.main_activity, 63);
    layoutIds.put(R.layout.match_view_fragment, 64);
    layoutIds.put(R.layout.match_view_info_simple, 65);
    layoutIds.put(R.layout.outage_activity, 66);
    layoutIds.put(R.layout.outage_player_activity, 67);
    layoutIds.put(R.layout.pay_per_view_activity, 68);
    layoutIds.put(R.layout.pay_per_view_event_fragment, 69);
    layoutIds.put(R.layout.pay_per_view_event_metadata, 70);
    layoutIds.put(R.layout.pay_per_view_fragment, 71);
    layoutIds.put(R.layout.pay_per_view_player_fragment, 72);
    layoutIds.put(R.layout.player_activity, 73);
    layoutIds.put(R.layout.player_activity_v2, 74);
    layoutIds.put(R.layout.player_container, 75);
    layoutIds.put(R.layout.player_entry_dialog_fragment, 76);
    layoutIds.put(R.layout.schedule_filter_dialog_fragment, 77);
    layoutIds.put(R.layout.schedule_fragment, 78);
    layoutIds.put(R.layout.schedule_sport_fragment, 79);
    layoutIds.put(R.layout.search_activity, 80);
    layoutIds.put(R.layout.search_vod_title, 81);
    layoutIds.put(R.layout.service_message, 82);
    layoutIds.put(R.layout.splash_activity, 83);
    layoutIds.put(R.layout.sport_category_activity, 84);
    layoutIds.put(R.layout.sports_carousel, 85);
    layoutIds.put(R.layout.sports_fragment, 86);
    // 87 is the highest number in use. A number of 101 or more would give (n - 1) / 50 = 2, which
    // no case in getDataBinder handles, so such a layout would get null back.
    layoutIds.put(R.layout.update_activity, 87);
  }

  /**
   * Builds the binding for local numbers 1 through 50. Each case accepts only the tag strings
   * listed for its layout and constructs the binding class tied to that exact string. A known
   * number with any other tag throws IllegalArgumentException naming the layout and the tag
   * received. A number outside 1..50 matches no case and yields null; getDataBinder only calls
   * this for 1..50.
   */
  private final ViewDataBinding createFirstGroupBinding(DataBindingComponent bindingComponent,
      View view, int localizedLayoutId, Object tag) {
    // The switch is on the local number from layoutIds, not on the R.layout id, which keeps the
    // case labels small and contiguous.
    switch(localizedLayoutId) {
      case 1: {
        // With the literal first, the comparison never dereferences tag; a tag that is not a
        // String compares unequal and falls through to the exception below.
        if ("layout/account_fragment_0".equals(tag)) {
          return new AccountFragmentBindingImpl(bindingComponent, view);
        }
        // Reached when the number matched but the tag is none of the accepted strings. The message
        // uses string concatenation, so any tag object is shown through its toString.
        throw new IllegalArgumentException("The tag for account_fragment is invalid. Received: " + tag);
      }
      case 2: {
        if ("layout/badge_freebie_0".equals(tag)) {
          return new BadgeFreebieBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for badge_freebie is invalid. Received: " + tag);
      }
      case 3: {
        if ("layout/badge_live_0".equals(tag)) {
          return new BadgeLiveBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for badge_live is invalid. Received: " + tag);
      }
      case 4: {
        if ("layout/badge_status_0".equals(tag)) {
          return new BadgeStatusBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for badge_status is invalid. Received: " + tag);
      }
      case 5: {
        if ("layout/cast_custom_thumbnail_0".equals(tag)) {
          return new CastCustomThumbnailBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for cast_custom_thumbnail is invalid. Received: " + tag);
      }
      case 6: {
        if ("layout/cast_minicontroller_0".equals(tag)) {
          return new CastMinicontrollerBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for cast_minicontroller is invalid. Received: " + tag);
      }
      case 7: {
        if ("layout/channels_fragment_0".equals(tag)) {
          return new ChannelsFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for channels_fragment is invalid. Received: " + tag);
      }
      case 8: {
        if ("layout/content_fragment_0".equals(tag)) {
          return new ContentFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for content_fragment is invalid. Received: " + tag);
      }
      case 9: {
        if ("layout/custom_expanded_controls_activity_0".equals(tag)) {
          return new CustomExpandedControlsActivityBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for custom_expanded_controls_activity is invalid. Received: " + tag);
      }
      case 10: {
        if ("layout/debug_activity_0".equals(tag)) {
          return new DebugActivityBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for debug_activity is invalid. Received: " + tag);
      }
      case 11: {
        if ("layout/epg_fragment_0".equals(tag)) {
          return new EpgFragmentBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for epg_fragment is invalid. Received: " + tag);
      }
      case 12: {
        // Two resource-folder variants share local number 12. The layout-sw600dp tag gets
        // HighVolumeEventOverlayTabletBinding and the plain layout tag gets
        // HighVolumeEventOverlayBinding. The strings are distinct, so swapping these two checks
        // would not change the outcome.
        if ("layout-sw600dp/high_volume_event_overlay_0".equals(tag)) {
          return new HighVolumeEventOverlayTabletBinding(bindingComponent, view);
        }
        if ("layout/high_volume_event_overlay_0".equals(tag)) {
          return new HighVolumeEventOverlayBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for high_volume_event_overlay is invalid. Received: " + tag);
      }
      case 13: {
        if ("layout/item_category_logo_card_0".equals(tag)) {
          // ThumbnailCardBinding is the class fixed for this tag. Binding class names and layout
          // names in this mapper need not match, so find a layout's binding by its tag string
          // rather than by guessing from the class name.
          return new ThumbnailCardBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_category_logo_card is invalid. Received: " + tag);
      }
      case 14: {
        if ("layout/item_championship_logo_card_0".equals(tag)) {
          return new CardImageTitleBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_championship_logo_card is invalid. Received: " + tag);
      }
      case 15: {
        if ("layout/item_channel_card_0".equals(tag)) {
          return new EventCardBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_channel_card is invalid. Received: " + tag);
      }
      case 16: {
        if ("layout/item_channel_card_title_0".equals(tag)) {
          return new ArticleSummaryBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_channel_card_title is invalid. Received: " + tag);
      }
      case 17: {
        if ("layout/item_channel_logo_card_0".equals(tag)) {
          return new ClickableCardItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_channel_logo_card is invalid. Received: " + tag);
      }
      case 18: {
        if ("layout/item_epg_channel_0".equals(tag)) {
          return new ClickableTwoImageBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_epg_channel is invalid. Received: " + tag);
      }
      case 19: {
        if ("layout/item_epg_schedule_0".equals(tag)) {
          return new ProgressPanelWithStatusBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_epg_schedule is invalid. Received: " + tag);
      }
      case 20: {
        if ("layout/item_epg_schedule_header_0".equals(tag)) {
          return new TextItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_epg_schedule_header is invalid. Received: " + tag);
      }
      case 21: {
        if ("layout/item_header_0".equals(tag)) {
          return new TrackInfoBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_header is invalid. Received: " + tag);
      }
      case 22: {
        if ("layout/item_landscape_player_0".equals(tag)) {
          return new PlayerBarBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_landscape_player is invalid. Received: " + tag);
      }
      case 23: {
        if ("layout/item_media_card_0".equals(tag)) {
          return new MediaCardBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_media_card is invalid. Received: " + tag);
      }
      case 24: {
        if ("layout/item_media_card_content_0".equals(tag)) {
          return new ItemMediaCardFullBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_media_card_content is invalid. Received: " + tag);
      }
      case 25: {
        if ("layout/item_media_card_grid_0".equals(tag)) {
          return new ItemMediaCardBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_media_card_grid is invalid. Received: " + tag);
      }
      case 26: {
        // Both this sw600dp tag and the plain tag below reach case 26 through layoutIds. They
        // produce ItemMediaCardPpvTabletBinding and ItemMediaCardPpvBinding respectively.
        if ("layout-sw600dp/item_media_card_ppv_0".equals(tag)) {
          return new ItemMediaCardPpvTabletBinding(bindingComponent, view);
        }
        if ("layout/item_media_card_ppv_0".equals(tag)) {
          return new ItemMediaCardPpvBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_media_card_ppv is invalid. Received: " + tag);
      }
      case 27: {
        if ("layout/item_media_card_ppv_content_0".equals(tag)) {
          return new ItemMediaCardPpvBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_media_card_ppv_content is invalid. Received: " + tag);
      }
      case 28: {
        if ("layout/item_media_card_ppv_footer_0".equals(tag)) {
          return new PpvFooterBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_media_card_ppv_footer is invalid. Received: " + tag);
      }
      case 29: {
        if ("layout/item_media_card_ppv_header_0".equals(tag)) {
          return new PptHeaderBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_media_card_ppv_header is invalid. Received: " + tag);
      }
      case 30: {
        if ("layout/item_media_card_ppv_live_0".equals(tag)) {
          return new ItemMediaCardPpvLiveBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_media_card_ppv_live is invalid. Received: " + tag);
      }
      case 31: {
        if ("layout/item_media_card_ppv_live_content_0".equals(tag)) {
          return new MediaItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_media_card_ppv_live_content is invalid. Received: " + tag);
      }
      case 32: {
        if ("layout/item_media_card_title_0".equals(tag)) {
          return new TitleBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_media_card_title is invalid. Received: " + tag);
      }
      case 33: {
        if ("layout/item_media_ppv_wa_card_0".equals(tag)) {
          return new CardBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_media_ppv_wa_card is invalid. Received: " + tag);
      }
      case 34: {
        if ("layout/item_player_container_0".equals(tag)) {
          return new PlayerContainerBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_player_container is invalid. Received: " + tag);
      }
      case 35: {
        if ("layout/item_player_details_0".equals(tag)) {
          return new ItemBadgeCardBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_player_details is invalid. Received: " + tag);
      }
      case 36: {
        if ("layout/item_rail_0".equals(tag)) {
          return new RailItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_rail is invalid. Received: " + tag);
      }
      case 37: {
        if ("layout/item_related_content_list_0".equals(tag)) {
          return new SearchResultVodBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_related_content_list is invalid. Received: " + tag);
      }
      case 38: {
        if ("layout/item_related_content_tag_layout_0".equals(tag)) {
          return new PlayerBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_related_content_tag_layout is invalid. Received: " + tag);
      }
      case 39: {
        if ("layout/item_related_content_tags_0".equals(tag)) {
          return new TagsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_related_content_tags is invalid. Received: " + tag);
      }
      case 40: {
        if ("layout/item_related_content_title_0".equals(tag)) {
          return new ArrowButtonBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_related_content_title is invalid. Received: " + tag);
      }
      case 41: {
        if ("layout/item_schedule_date_0".equals(tag)) {
          return new ChipBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_schedule_date is invalid. Received: " + tag);
      }
      case 42: {
        if ("layout/item_schedule_date_header_0".equals(tag)) {
          return new DetailRowBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_schedule_date_header is invalid. Received: " + tag);
      }
      case 43: {
        if ("layout/item_schedule_event_0".equals(tag)) {
          return new ItemScheduleEventBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_schedule_event is invalid. Received: " + tag);
      }
      case 44: {
        if ("layout/item_schedule_event_ppv_0".equals(tag)) {
          return new ItemScheduleEventPpvBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_schedule_event_ppv is invalid. Received: " + tag);
      }
      case 45: {
        if ("layout/item_schedule_filter_0".equals(tag)) {
          return new ItemScheduleFilterBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_schedule_filter is invalid. Received: " + tag);
      }
      case 46: {
        if ("layout/item_schedule_footer_0".equals(tag)) {
          return new TitleTextBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_schedule_footer is invalid. Received: " + tag);
      }
      case 47: {
        if ("layout/item_schedule_game_0".equals(tag)) {
          return new ScheduleGameBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_schedule_game is invalid. Received: " + tag);
      }
      case 48: {
        if ("layout/item_schedule_group_0".equals(tag)) {
          return new SportGroupBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_schedule_group is invalid. Received: " + tag);
      }
      case 49: {
        if ("layout/item_schedule_sport_0".equals(tag)) {
          return new ScheduleSportBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_schedule_sport is invalid. Received: " + tag);
      }
      case 50: {
        if ("layout/item_schedule_sport_group_header_0".equals(tag)) {
          return new SportItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_schedule_sport_group_header is invalid. Received: " + tag);
      }
    }
    // Only a number with no case in this method reaches this line; every case either returns a
    // binding or throws.
    return null;
  }

  /**
   * Counterpart of createFirstGroupBinding for local numbers 51 through 87, with the same
   * contract. A matching tag yields a new binding, an unknown tag for a known number throws, and
   * an unlisted number returns null.
   */
  private final ViewDataBinding createSecondGroupBinding(DataBindingComponent bindingComponent,
      View view, int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
      case 51: {
        if ("layout/item_search_result_vod_0".equals(tag)) {
          return new ItemMediaBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_search_result_vod is invalid. Received: " + tag);
      }
      case 52: {
        if ("layout/item_section_0".equals(tag)) {
          return new ItemRailBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_section is invalid. Received: " + tag);
      }
      case 53: {
        if ("layout/item_sport_card_0".equals(tag)) {
          return new ItemImageBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_sport_card is invalid. Received: " + tag);
      }
      case 54: {
        if ("layout/item_sport_category_0".equals(tag)) {
          return new SportCardBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_sport_category is invalid. Received: " + tag);
      }
      case 55: {
        // item_sport_hero has three variants: sw600dp, sw600dp-land and the default folder, each
        // with a different binding. Matching is exact equality on the whole string, so
        // layout-sw600dp-land/... is not caught by the layout-sw600dp test above it.
        if ("layout-sw600dp/item_sport_hero_0".equals(tag)) {
          return new HeroBannerBindingImpl(bindingComponent, view);
        }
        if ("layout-sw600dp-land/item_sport_hero_0".equals(tag)) {
          return new HeroBannerAltBindingImpl(bindingComponent, view);
        }
        if ("layout/item_sport_hero_0".equals(tag)) {
          return new SportHeroBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_sport_hero is invalid. Received: " + tag);
      }
      case 56: {
        if ("layout/item_sport_logo_0".equals(tag)) {
          return new ImageBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_sport_logo is invalid. Received: " + tag);
      }
      case 57: {
        if ("layout/item_sport_row_0".equals(tag)) {
          return new ImageTextBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_sport_row is invalid. Received: " + tag);
      }
      case 58: {
        if ("layout/item_sport_schedule_date_header_0".equals(tag)) {
          return new SummaryBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_sport_schedule_date_header is invalid. Received: " + tag);
      }
      case 59: {
        // Number 59 has four tag variants. Each test is an exact match on the whole string, so
        // their order here (sw600dp-land, sw720dp, default, sw600dp) has no effect on which
        // binding is returned.
        if ("layout-sw600dp-land/item_sport_schedule_game_0".equals(tag)) {
          return new MatchCardBinding(bindingComponent, view);
        }
        if ("layout-sw720dp/item_sport_schedule_game_0".equals(tag)) {
          return new MatchRowBinding(bindingComponent, view);
        }
        if ("layout/item_sport_schedule_game_0".equals(tag)) {
          return new EventItemBinding(bindingComponent, view);
        }
        if ("layout-sw600dp/item_sport_schedule_game_0".equals(tag)) {
          return new EventItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_sport_schedule_game is invalid. Received: " + tag);
      }
      case 60: {
        if ("layout/item_sports_0".equals(tag)) {
          return new RecyclerRailBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_sports is invalid. Received: " + tag);
      }
      case 61: {
        if ("layout/login_activity_0".equals(tag)) {
          return new LoginBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for login_activity is invalid. Received: " + tag);
      }
      case 62: {
        // This layout uses a w600dp qualifier rather than sw600dp. Only the exact string
        // layout-w600dp/... selects LoginBinding, and the plain tag selects
        // ForgotPasswordBindingImpl.
        if ("layout-w600dp/login_forgot_password_activity_0".equals(tag)) {
          return new LoginBinding(bindingComponent, view);
        }
        if ("layout/login_forgot_password_activity_0".equals(tag)) {
          return new ForgotPasswordBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for login_forgot_password_activity is invalid. Received: " + tag);
      }
      case 63: {
        if ("layout/main_activity_0".equals(tag)) {
          return new MainActivityBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for main_activity is invalid. Received: " + tag);
      }
      case 64: {
        if ("layout/match_view_fragment_0".equals(tag)) {
          return new PlayerInfoBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for match_view_fragment is invalid. Received: " + tag);
      }
      case 65: {
        if ("layout/match_view_info_simple_0".equals(tag)) {
          return new MatchViewInfoSimpleBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for match_view_info_simple is invalid. Received: " + tag);
      }
      case 66: {
        if ("layout/outage_activity_0".equals(tag)) {
          return new OutageActivityBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for outage_activity is invalid. Received: " + tag);
      }
      case 67: {
        if ("layout/outage_player_activity_0".equals(tag)) {
          return new OutagePlayerActivityBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for outage_player_activity is invalid. Received: " + tag);
      }
      case 68: {
        if ("layout/pay_per_view_activity_0".equals(tag)) {
          return new PayPerViewActivityBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for pay_per_view_activity is invalid. Received: " + tag);
      }
      case 69: {
        if ("layout/pay_per_view_event_fragment_0".equals(tag)) {
          return new PayPerViewEventFragmentBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for pay_per_view_event_fragment is invalid. Received: " + tag);
      }
      case 70: {
        // Here the default tag is tested before the sw600dp one; since the strings differ, either
        // order gives the same result.
        if ("layout/pay_per_view_event_metadata_0".equals(tag)) {
          return new PayPerViewEventMetadataBindingImpl(bindingComponent, view);
        }
        if ("layout-sw600dp/pay_per_view_event_metadata_0".equals(tag)) {
          return new PayPerViewEventMetadataTabletBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for pay_per_view_event_metadata is invalid. Received: " + tag);
      }
      case 71: {
        if ("layout/pay_per_view_fragment_0".equals(tag)) {
          return new PayPerViewFragmentBinding(bindingComponent, view);
        }
        // pay_per_view_fragment has three variants, default, sw600dp-land and sw600dp, each with
        // its own binding class.
        if ("layout-sw600dp-land/pay_per_view_fragment_0".equals(tag)) {
          return new PayPerViewListBinding(bindingComponent, view);
        }
        if ("layout-sw600dp/pay_per_view_fragment_0".equals(tag)) {
          return new PayPerViewFragmentTabletBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for pay_per_view_fragment is invalid. Received: " + tag);
      }
      case 72: {
        if ("layout/pay_per_view_player_fragment_0".equals(tag)) {
          return new PayPerViewPlayerFragmentBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for pay_per_view_player_fragment is invalid. Received: " + tag);
      }
      case 73: {
        if ("layout/player_activity_0".equals(tag)) {
          return new PlayerActivityBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for player_activity is invalid. Received: " + tag);
      }
      case 74: {
        if ("layout/player_activity_v2_0".equals(tag)) {
          return new PlayerDetailsBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for player_activity_v2 is invalid. Received: " + tag);
      }
      case 75: {
        if ("layout/player_container_0".equals(tag)) {
          return new PlayerOverlayBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for player_container is invalid. Received: " + tag);
      }
      case 76: {
        if ("layout/player_entry_dialog_fragment_0".equals(tag)) {
          return new LiveEventBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for player_entry_dialog_fragment is invalid. Received: " + tag);
      }
      case 77: {
        if ("layout/schedule_filter_dialog_fragment_0".equals(tag)) {
          return new ScheduleFilterDialogBindingImpl(bindingComponent, view);
        }
        if ("layout-sw600dp/schedule_filter_dialog_fragment_0".equals(tag)) {
          return new ScheduleFilterDialogBindingAltImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for schedule_filter_dialog_fragment is invalid. Received: " + tag);
      }
      case 78: {
        if ("layout/schedule_fragment_0".equals(tag)) {
          return new ScheduleFragmentBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for schedule_fragment is invalid. Received: " + tag);
      }
      case 79: {
        if ("layout/schedule_sport_fragment_0".equals(tag)) {
          return new ScheduleSportFragmentBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for schedule_sport_fragment is invalid. Received: " + tag);
      }
      case 80: {
        if ("layout/search_activity_0".equals(tag)) {
          return new SearchActivityBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for search_activity is invalid. Received: " + tag);
      }
      case 81: {
        if ("layout/search_vod_title_0".equals(tag)) {
          return new ScheduleInfoBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for search_vod_title is invalid. Received: " + tag);
      }
      case 82: {
        // Same two-way split as the other sw600dp layouts: ButtonTextAltBindingImpl for the
        // sw600dp tag, ButtonTextBindingImpl for the plain tag.
        if ("layout-sw600dp/service_message_0".equals(tag)) {
          return new ButtonTextAltBindingImpl(bindingComponent, view);
        }
        if ("layout/service_message_0".equals(tag)) {
          return new ButtonTextBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for service_message is invalid. Received: " + tag);
      }
      case 83: {
        if ("layout/splash_activity_0".equals(tag)) {
          return new SplashActivityBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for splash_activity is invalid. Received: " + tag);
      }
      case 84: {
        if ("layout/sport_category_activity_0".equals(tag)) {
          return new SportCategoryActivityBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for sport_category_activity is invalid. Received: " + tag);
      }
      case 85: {
        if ("layout/sports_carousel_0".equals(tag)) {
          return new SportTabsBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for sports_carousel is invalid. Received: " + tag);
      }
      case 86: {
        if ("layout/sports_fragment_0".equals(tag)) {
          return new SportsFragmentBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for sports_fragment is invalid. Received: " + tag);
      }
      case 87: {
        // Last case in use. A layout numbered 88 to 100 would need its case added in this method,
        // since getDataBinder routes that whole range here.
        if ("layout/update_activity_0".equals(tag)) {
          return new UpdateActivityBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for update_activity is invalid. Received: " + tag);
      }
    }
    // As in the first group, only an unlisted number reaches this line.
    return null;
  }

  /**
   * Entry point for a single root view. It turns layoutId into the local number, requires the view
   * to carry a tag, then picks the group method from the number's range. An unknown layout id
   * gives null without reading the view's tag at all.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // Yields 0 for an id missing from layoutIds, which the next test turns into a null result.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to be mapped; it is the value compared
      // against the strings in the group methods.
      final Object tag = view.getTag();
      // A known layout whose root view has no tag cannot be matched to any variant, so this throws
      // a RuntimeException instead of returning null. As a result, the group methods always
      // receive a non-null tag.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Integer division picks the group. Number 12 gives (12 - 1) / 50 = 0, the first group, and
      // 50 gives 49 / 50 = 0, still first. Number 51 gives 50 / 50 = 1, the second group, and 87
      // gives 86 / 50 = 1. Subtracting 1 first is what keeps 50 in the first group.
      switch((localizedLayoutId - 1) / 50) {
        case 0:  {
          return createFirstGroupBinding(bindingComponent, view, localizedLayoutId, tag);
        }
        // Numbers 51..87 land here today; any number up to 100 would also give quotient 1.
        case 1:  {
          return createSecondGroupBinding(bindingComponent, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached when layoutId is unknown or the quotient has no case. A tagged view of a known
    // layout does not get here, because each group method's result is returned directly.
    return null;
  }

  /**
   * Overload that takes an array of root views and uses views[0] for the tag check. A null or
   * empty array yields null. For a layout in layoutIds it throws if the first view has no tag. In
   * every other path it returns null, since no binding is constructed in this overload.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // Checked before indexing views[0], so an empty array cannot raise
    // ArrayIndexOutOfBoundsException.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    // Same 0-means-unknown test as the single-view overload; unknown layouts skip the tag check
    // entirely.
    if(localizedLayoutId > 0) {
      // Only the first element is inspected; tags on later views in the array are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a root tag string to its R.layout id. It returns 0 when the tag is null or
   * not listed, the same 0-means-unknown convention as layoutIds.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag is answered with 0 directly instead of being passed to the map.
    if (tag == null) {
      return 0;
    }
    // Several tags can give the same id. For example, layout-sw600dp/service_message_0 and
    // layout/service_message_0 both return R.layout.service_message, and getDataBinder later tells
    // them apart by tag again.
    Integer tmpVal = LayoutTagIds.idsByTag.get(tag);
    // A missing key gives null from HashMap.get, which is turned into 0 here instead of being
    // unboxed and throwing NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the variable name registered for a numeric id; for example, 11 gives "item". An id
   * outside 0..38 gives null, because SparseArray.get returns null for absent keys.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // No fallback name is supplied; the lookup result is passed back unchanged, null included.
    String tmpVal = BrIdNames.namesById.get(localId);
    return tmpVal;
  }

  /**
   * Lists the mappers this one depends on. Each call returns a new list holding one freshly
   * created instance of the library's base-adapters mapper.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Sized for exactly one element, matching the single add below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * The tag table sits in a nested class, so it is built when getLayoutId first touches idsByTag,
   * not when DataBinderMapperImpl itself is loaded.
   */
  private static class LayoutTagIds {
    /**
     * Keys are full tag strings, folder qualifier included, and values are R.layout ids. A layout
     * with several folder variants appears once per variant with the same value. 100 is only the
     * initial capacity given to HashMap.
     */
    static final HashMap<String, Integer> idsByTag = new HashMap<String, Integer>(100);
    static {
      idsByTag.put("layout/account_fragment_0", R.layout.account_fragment);
      idsByTag.put("layout/badge_freebie_0", R.layout.badge_freebie);
      idsByTag.put("layout/badge_live_0", R.layout.badge_live);
      idsByTag.put("layout/badge_status_0", R.layout.badge_status);
      idsByTag.put("layout/cast_custom_thumbnail_0", R.layout.cast_custom_thumbnail);
      idsByTag.put("layout/cast_minicontroller_0", R.layout.cast_minicontroller);
      idsByTag.put("layout/channels_fragment_0", R.layout.channels_fragment);
      idsByTag.put("layout/content_fragment_0", R.layout.content_fragment);
      idsByTag.put("layout/custom_expanded_controls_activity_0", R.layout.custom_expanded_controls_activity);
      idsByTag.put("layout/debug_activity_0", R.layout.debug_activity);
      idsByTag.put("layout/epg_fragment_0", R.layout.epg_fragment);
      // Two keys, for the sw600dp and default tags, resolve to the same
      // R.layout.high_volume_event_overlay.
      idsByTag.put("layout-sw600dp/high_volume_event_overlay_0", R.layout.high_volume_event_overlay);
      idsByTag.put("layout/high_volume_event_overlay_0", R.layout.high_volume_event_overlay);
      idsByTag.put("layout/item_category_logo_card_0", R.layout.item_category_logo_card);
      idsByTag.put("layout/item_championship_logo_card_0", R.layout.item_championship_logo_card);
      idsByTag.put("layout/item_channel_card_0", R.layout.item_channel_card);
      idsByTag.put("layout/item_channel_card_title_0", R.layout.item_channel_card_title);
      idsByTag.put("layout/item_channel_logo_card_0", R.layout.item_channel_logo_card);
      idsByTag.put("layout/item_epg_channel_0", R.layout.item_epg_channel);
      idsByTag.put("layout/item_epg_schedule_0", R.layout.item_epg_schedule);
      idsByTag.put("layout/item_epg_schedule_header_0", R.layout.item_epg_schedule_header);
      idsByTag.put("layout/item_header_0", R.layout.item_header);
      idsByTag.put("layout/item_landscape_player_0", R.layout.item_landscape_player);
      idsByTag.put("layout/item_media_card_0", R.layout.item_media_card);
      idsByTag.put("layout/item_media_card_content_0", R.layout.item_media_card_content);
      idsByTag.put("layout/item_media_card_grid_0", R.layout.item_media_card_grid);
      idsByTag.put("layout-sw600dp/item_media_card_ppv_0", R.layout.item_media_card_ppv);
      idsByTag.put("layout/item_media_card_ppv_0", R.layout.item_media_card_ppv);
      idsByTag.put("layout/item_media_card_ppv_content_0", R.layout.item_media_card_ppv_content);
      idsByTag.put("layout/item_media_card_ppv_footer_0", R.layout.item_media_card_ppv_footer);
      idsByTag.put("layout/item_media_card_ppv_header_0", R.layout.item_media_card_ppv_header);
      idsByTag.put("layout/item_media_card_ppv_live_0", R.layout.item_media_card_ppv_live);
      idsByTag.put("layout/item_media_card_ppv_live_content_0", R.layout.item_media_card_ppv_live_content);
      idsByTag.put("layout/item_media_card_title_0", R.layout.item_media_card_title);
      idsByTag.put("layout/item_media_ppv_wa_card_0", R.layout.item_media_ppv_wa_card);
      idsByTag.put("layout/item_player_container_0", R.layout.item_player_container);
      idsByTag.put("layout/item_player_details_0", R.layout.item_player_details);
      idsByTag.put("layout/item_rail_0", R.layout.item_rail);
      idsByTag.put("layout/item_related_content_list_0", R.layout.item_related_content_list);
      idsByTag.put("layout/item_related_content_tag_layout_0", R.layout.item_related_content_tag_layout);
      idsByTag.put("layout/item_related_content_tags_0", R.layout.item_related_content_tags);
      idsByTag.put("layout/item_related_content_title_0", R.layout.item_related_content_title);
      idsByTag.put("layout/item_schedule_date_0", R.layout.item_schedule_date);
      idsByTag.put("layout/item_schedule_date_header_0", R.layout.item_schedule_date_header);
      idsByTag.put("layout/item_schedule_event_0", R.layout.item_schedule_event);
      idsByTag.put("layout/item_schedule_event_ppv_0", R.layout.item_schedule_event_ppv);
      idsByTag.put("layout/item_schedule_filter_0", R.layout.item_schedule_filter);
      idsByTag.put("layout/item_schedule_footer_0", R.layout.item_schedule_footer);
      idsByTag.put("layout/item_schedule_game_0", R.layout.item_schedule_game);
      idsByTag.put("layout/item_schedule_group_0", R.layout.item_schedule_group);
      idsByTag.put("layout/item_schedule_sport_0", R.layout.item_schedule_sport);
      idsByTag.put("layout/item_schedule_sport_group_header_0", R.layout.item_schedule_sport_group_header);
      idsByTag.put("layout/item_search_result_vod_0", R.layout.item_search_result_vod);
      idsByTag.put("layout/item_section_0", R.layout.item_section);
      idsByTag.put("layout/item_sport_card_0", R.layout.item_sport_card);
      idsByTag.put("layout/item_sport_category_0", R.layout.item_sport_category);
      // Three keys, one per folder variant, resolve to R.layout.item_sport_hero. These strings
      // must stay identical to the ones tested in case 55 of createSecondGroupBinding, or
      // getLayoutId and getDataBinder would disagree about which tags are valid.
      idsByTag.put("layout-sw600dp/item_sport_hero_0", R.layout.item_sport_hero);
      idsByTag.put("layout-sw600dp-land/item_sport_hero_0", R.layout.item_sport_hero);
      idsByTag.put("layout/item_sport_hero_0", R.layout.item_sport_hero);
      idsByTag.put("layout/item_sport_logo_0", R.layout.item_sport_logo);
      idsByTag.put("layout/item_sport_row_0", R.layout.item_sport_row);
      idsByTag.put("layout/item_sport_schedule_date_header_0", R.layout.item_sport_schedule_date_header);
      // Four keys resolve to R.layout.item_sport_schedule_game, mirroring the four tag tests in
      // case 59.
      idsByTag.put("layout-sw600dp-land/item_sport_schedule_game_0", R.layout.item_sport_schedule_game);
      idsByTag.put("layout-sw720dp/item_sport_schedule_game_0", R.layout.item_sport_schedule_game);
      idsByTag.put("layout/item_sport_schedule_game_0", R.layout.item_sport_schedule_game);
      idsByTag.put("layout-sw600dp/item_sport_schedule_game_0", R.layout.item_sport_schedule_game);
      idsByTag.put("layout/item_sports_0", R.layout.item_sports);
      idsByTag.put("layout/login_activity_0", R.layout.login_activity);
      // The w600dp qualifier here has to match the string tested in case 62 exactly.
      idsByTag.put("layout-w600dp/login_forgot_password_activity_0", R.layout.login_forgot_password_activity);
      idsByTag.put("layout/login_forgot_password_activity_0", R.layout.login_forgot_password_activity);
      idsByTag.put("layout/main_activity_0", R.layout.main_activity);
      idsByTag.put("layout/match_view_fragment_0", R.layout.match_view_fragment);
      idsByTag.put("layout/match_view_info_simple_0", R.layout.match_view_info_simple);
      idsByTag.put("layout/outage_activity_0", R.layout.outage_activity);
      idsByTag.put("layout/outage_player_activity_0", R.layout.outage_player_activity);
      idsByTag.put("layout/pay_per_view_activity_0", R.layout.pay_per_view_activity);
      idsByTag.put("layout/pay_per_view_event_fragment_0", R.layout.pay_per_view_event_fragment);
      idsByTag.put("layout/pay_per_view_event_metadata_0", R.layout.pay_per_view_event_metadata);
      idsByTag.put("layout-sw600dp/pay_per_view_event_metadata_0", R.layout.pay_per_view_event_metadata);
      idsByTag.put("layout/pay_per_view_fragment_0", R.layout.pay_per_view_fragment);
      idsByTag.put("layout-sw600dp-land/pay_per_view_fragment_0", R.layout.pay_per_view_fragment);
      idsByTag.put("layout-sw600dp/pay_per_view_fragment_0", R.layout.pay_per_view_fragment);
      idsByTag.put("layout/pay_per_view_player_fragment_0", R.layout.pay_per_view_player_fragment);
      idsByTag.put("layout/player_activity_0", R.layout.player_activity);
      idsByTag.put("layout/player_activity_v2_0", R.layout.player_activity_v2);
      idsByTag.put("layout/player_container_0", R.layout.player_container);
      idsByTag.put("layout/player_entry_dialog_fragment_0", R.layout.player_entry_dialog_fragment);
      idsByTag.put("layout/schedule_filter_dialog_fragment_0", R.layout.schedule_filter_dialog_fragment);
      idsByTag.put("layout-sw600dp/schedule_filter_dialog_fragment_0", R.layout.schedule_filter_dialog_fragment);
      idsByTag.put("layout/schedule_fragment_0", R.layout.schedule_fragment);
      idsByTag.put("layout/schedule_sport_fragment_0", R.layout.schedule_sport_fragment);
      idsByTag.put("layout/search_activity_0", R.layout.search_activity);
      idsByTag.put("layout/search_vod_title_0", R.layout.search_vod_title);
      idsByTag.put("layout-sw600dp/service_message_0", R.layout.service_message);
      idsByTag.put("layout/service_message_0", R.layout.service_message);
      idsByTag.put("layout/splash_activity_0", R.layout.splash_activity);
      idsByTag.put("layout/sport_category_activity_0", R.layout.sport_category_activity);
      idsByTag.put("layout/sports_carousel_0", R.layout.sports_carousel);
      idsByTag.put("layout/sports_fragment_0", R.layout.sports_fragment);
      idsByTag.put("layout/update_activity_0", R.layout.update_activity);
    }
  }

  /**
   * Table from numeric variable ids to their names, read only by convertBrIdToString. Like
   * LayoutTagIds, it is initialised on first use of the nested class.
   */
  private static class BrIdNames {
    /**
     * Ids run from 0 to 38 without gaps, giving 39 entries; the constructor argument is an initial
     * capacity.
     */
    static final SparseArray<String> namesById = new SparseArray<String>(39);
    static {
      // Id 0 is registered under the name "_all". Ids 1 to 38 follow the remaining names in sorted
      // order.
      namesById.put(0, "_all");
      namesById.put(1, "activity");
      namesById.put(2, "appReviewTestMode");
      namesById.put(3, "castLocation");
      namesById.put(4, "centerLogoRes");
      namesById.put(5, "closeHandler");
      namesById.put(6, "customPPVCard");
      namesById.put(7, "emailValid");
      namesById.put(8, "forceLocationEnabled");
      namesById.put(9, "hveViewModel");
      namesById.put(10, "ignoreIsLive");
      namesById.put(11, "item");
      namesById.put(12, "leftLogoRes");
      namesById.put(13, "mediaItemViewModel");
      namesById.put(14, "mobileStreamingEnabled");
      namesById.put(15, "orbisTestConfigData");
      namesById.put(16, "orbisTestOffline");
      namesById.put(17, "outageUrl");
      namesById.put(18, "playerPageViewModel");
      namesById.put(19, "playerViewModel");
      namesById.put(20, "portraitOnly");
      namesById.put(21, "presenter");
      namesById.put(22, "progress");
      namesById.put(23, "radioChecked");
      namesById.put(24, "rightLogoRes");
      namesById.put(25, "selectedChannel");
      namesById.put(26, "serviceMessageViewmodel");
      namesById.put(27, "showEmptyRails");
      namesById.put(28, "showErrorMessages");
      namesById.put(29, "showPayPerViewTab");
      namesById.put(30, "showScheduleTab");
      namesById.put(31, "sportTransparentToolbar");
      namesById.put(32, "stage");
      namesById.put(33, "ubiquityRegEnabled");
      namesById.put(34, "useLocation");
      namesById.put(35, "useSampleData");
      namesById.put(36, "valid");
      // viewModel and viewmodel are kept as two separate ids, 37 and 38, differing only in letter
      // case.
      namesById.put(37, "viewModel");
      namesById.put(38, "viewmodel");
    }
  }
}
