/*
 * Binds a MediaItemViewModel2 to a media card that includes three badge layouts, and sends card
 * taps to the Navigator's playMediaItem. Setters and observable callbacks set bits in mDirtyFlags
 * under the object lock and request a rebind. executeBindings takes and clears the bits, reads
 * only the item values those bits cover, re-registers the item's observable fields, updates the
 * matching views, and then runs the included bindings. Invalidation, pending checks and the
 * lifecycle owner are forwarded to the included bindings, so the card and its badges rebind
 * together.
 */
package nz.co.brisatra.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import nz.co.brisatra.BR;
import nz.co.brisatra.R;
import nz.co.brisatra.config.model.MediaItemViewModel2;
import nz.co.brisatra.listener.PositionClickListener;
import nz.co.brisatra.model.EventState;
import nz.co.brisatra.model.ItemViewType;
import nz.co.brisatra.view.adapter.AppBindingComponent;
import nz.co.brisatra.view.adapter.ScheduleTextBindingAdapters;
import nz.co.brisatra.view.adapter.ViewBindingAdapters;
import nz.co.brisatra.view.helper.Navigator;

public class ItemMediaBinding extends ItemMediaBaseBinding implements PositionClickListener.OnItemClickListener {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    // The container in slot 7 includes badge_live, badge_freebie and badge_status, which
    // mapBindings places as bindings in slots 10, 11 and 12. Slots 13 and 14 hold views found by
    // id, for 15 slots in all.
    sIncludes = new ViewDataBinding.IncludedLayouts(15);
    sIncludes.setIncludes(7, new String[] {"badge_live", "badge_freebie", "badge_status"}, new int[] {10, 11, 12}, new int[] {R.layout.badge_live, R.layout.badge_freebie, R.layout.badge_status});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.media_item_root_card_view, 13);
    sViewsWithIds.put(R.id.image_view_thumb_background, 14);
  }

  private final ConstraintLayout mboundView0;

  private final ImageView mboundView6;

  private final DualFrameTextBinding mboundView7;

  private final View.OnClickListener mCallback16;

  /**
   * Dirty bits: 0x1 item, 0x2 live badge, 0x4 freebie badge, 0x8 selected, 0x10 title text, 0x20
   * play state, 0x40 playable, 0x80 listener, 0x100 progress, and 0x200 (512) full rebind.
   */
  private long mDirtyFlags = -1L;

  public ItemMediaBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
  }

  private ItemMediaBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Seven observable slots, matching cases 0 to 6 in onFieldChange.
    super(bindingComponent, root, 7, (LinearLayout) bindings[7],
        (TextBinding) bindings[11], (LoginLogoBinding) bindings[10], (ImageView) bindings[2], (ImageView) bindings[1], (ImageView) bindings[3],
        (View) bindings[14], (FrameLayout) bindings[4], (CardView) bindings[13], (ProgressBar) bindings[5], (TextView) bindings[8],
        (TextView) bindings[9]);
    ensureBindingComponentIsNotNull(AppBindingComponent.class);
    this.container.setTag(null);
    setContainedBinding(this.badgeFreebie);
    setContainedBinding(this.badgeLive);
    this.logoImage.setTag(null);
    this.logoBackground.setTag(null);
    this.thumbImage.setTag(null);
    this.badgeContainer.setTag(null);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView6 = (ImageView) bindings[6];
    this.mboundView6.setTag(null);
    // Slot 12 holds the badge_status include. Its binding is kept private and receives the whole
    // item in executeBindings.
    this.mboundView7 = (DualFrameTextBinding) bindings[12];
    setContainedBinding(this.mboundView7);
    this.progressBar.setTag(null);
    this.titleText.setTag(null);
    this.subtitleText.setTag(null);
    setRootTag(root);
    // listeners
    mCallback16 = new PositionClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 512L;
    }
    // The included bindings keep their own dirty state, so they are invalidated separately.
    badgeLive.invalidateAll();
    badgeFreebie.invalidateAll();
    mboundView7.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // The card counts as pending while any included badge still has work, not only when its own
    // bits are set.
    if (badgeLive.hasPendingBindings()) {
        return true;
    }
    if (badgeFreebie.hasPendingBindings()) {
        return true;
    }
    if (mboundView7.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 11: item, 21: listener
    if (BR.item == variableId) {
      setItem((MediaItemViewModel2) variable);
    }
    else if (BR.presenter == variableId) {
      setListener((Navigator) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setItem(@Nullable MediaItemViewModel2 Item) {
    // Replaces the observer in slot 0, so property changes on the new item, not the old one, reach
    // onItemChange.
    updateRegistration(0, Item);
    this.item = Item;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.item);
    super.requestRebind();
  }

  @Override
  public void setListener(@Nullable Navigator Listener) {
    this.listener = Listener;
    synchronized(this) {
      // The listener is read at tap time, so this bit is set but no view update in executeBindings
      // depends on it.
      mDirtyFlags |= 0x80L;
    }
    notifyPropertyChanged(BR.presenter);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    badgeLive.setLifecycleOwner(lifecycleOwner);
    badgeFreebie.setLifecycleOwner(lifecycleOwner);
    mboundView7.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onItemChange((MediaItemViewModel2) object, fieldId);
      case 1 :
        return onLiveBadgeChange((LoginLogoBinding) object, fieldId);
      case 2 :
        return onFreebieBadgeChange((TextBinding) object, fieldId);
      case 3 :
        return onSelectedChange((ObservableBoolean) object, fieldId);
      case 4 :
        return onTitleChange((ObservableField<CharSequence>) object, fieldId);
      case 5 :
        return onPlayStateChange((ObservableField<EventState>) object, fieldId);
      case 6 :
        return onPlayableChange((ObservableBoolean) object, fieldId);
    }
    return false;
  }

  private boolean onItemChange(MediaItemViewModel2 Item, int fieldId) {
    // 0: any property
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    else if (fieldId == BR.progress) {
      synchronized(this) {
          mDirtyFlags |= 0x100L;
      }
      return true;
    }
    return false;
  }

  private boolean onLiveBadgeChange(LoginLogoBinding LiveBadge, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  private boolean onFreebieBadgeChange(TextBinding FreebieBadge, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  private boolean onSelectedChange(ObservableBoolean Selected, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }

  private boolean onTitleChange(ObservableField<CharSequence> Title, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }

  private boolean onPlayStateChange(ObservableField<EventState> PlayState, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x20L;
      }
      return true;
    }
    return false;
  }

  private boolean onPlayableChange(ObservableBoolean Playable, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x40L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    MediaItemViewModel2 item = this.item;
    Navigator listener = this.listener;
    int itemProgress = 0;
    boolean itemProgressVisible = false;
    boolean itemSelected = false;
    boolean itemHasImage = false;
    String itemShareLink = null;
    String itemTitle = null;
    String itemPosterUrl = null;
    ItemViewType itemType = null;
    boolean searchVodPpv = false;
    CharSequence itemTitleTextValue = null;
    boolean playStateOnNow = false;
    boolean playStateReplay = false;
    boolean itemPlayable = false;

    // 0x379 is the full-rebind bit plus every bit that needs a read from the item. The reads are
    // skipped when only the listener or badge bits (0x80, 0x2, 0x4) are set.
    if ((dirtyFlags & 0x379L) != 0) {
      if ((dirtyFlags & 0x301L) != 0) {
        if(item != null) {
          // read item.progress
          itemProgress = item.getProgress();
        }
        // read item.progress != 0
        itemProgressVisible = (itemProgress) != (0);
      }
      if ((dirtyFlags & 0x209L) != 0) {
        ObservableBoolean itemSelectedField = null;
        if(item != null) {
          // read item.selected
          itemSelectedField = item.getSelected();
        }
        // Registering even a null field replaces the old observer in slot 3, so a previous item's
        // selected flag stops reaching this card.
        updateRegistration(3, itemSelectedField);
        if(itemSelectedField != null) {
          // read item.selected.get()
          itemSelected = itemSelectedField.get();
        }
      }
      if ((dirtyFlags & 0x201L) != 0) {
        if(item != null) {
          itemHasImage = item.getHasImage();
          itemShareLink = item.getShareLink();
          itemTitle = item.getTitle();
          itemPosterUrl = item.getPosterUrl();
          itemType = item.getItemType();
        }
        // read item.itemType == ItemViewType.SEARCH_VOD_PPV_ITEM
        searchVodPpv = (itemType) == (ItemViewType.SEARCH_VOD_PPV_ITEM);
        // Records the PPV branch: 0x800 when the type is SEARCH_VOD_PPV_ITEM, otherwise 0x400. Bit
        // 0x400 lets playerListPpv be tested only in that other case.
        if((dirtyFlags & 0x201L) != 0) {
          if(searchVodPpv) {
                dirtyFlags |= 0x800L;
          }
          else {
                dirtyFlags |= 0x400L;
          }
        }
      }
      if ((dirtyFlags & 0x211L) != 0) {
        ObservableField<CharSequence> itemTitleText = null;
        if(item != null) {
          // read item.titleText
          itemTitleText = item.getTitleText();
        }
        updateRegistration(4, itemTitleText);
        if(itemTitleText != null) {
          // read item.titleText.get()
          itemTitleTextValue = itemTitleText.get();
        }
      }
      if ((dirtyFlags & 0x221L) != 0) {
        ObservableField<EventState> itemPlayState = null;
        if(item != null) {
          // read item.playState
          itemPlayState = item.getPlayState();
        }
        updateRegistration(5, itemPlayState);
        EventState itemPlayValue = null;
        if(itemPlayState != null) {
          // read item.playState.get()
          itemPlayValue = itemPlayState.get();
        }
        // A null state leaves both false. The two values are compared against one value, so at
        // most one is true.
        playStateOnNow = (itemPlayValue) == (EventState.ON_NOW);
        playStateReplay = (itemPlayValue) == (EventState.REPLAY);
      }
      if ((dirtyFlags & 0x241L) != 0) {
        ObservableBoolean itemPlayableValue = null;
        if(item != null) {
          // read item.playable
          itemPlayableValue = item.getPlayable();
        }
        updateRegistration(6, itemPlayableValue);
        if(itemPlayableValue != null) {
          // read item.playable.get()
          itemPlayable = itemPlayableValue.get();
        }
      }
    }
    // only looked at when the item is not a search PPV item
    boolean playerListPpv = (dirtyFlags & 0x400L) != 0 && itemType == ItemViewType.PLAYER_LIST_PPV_ITEM;
    // Example: SEARCH_VOD_PPV_ITEM gives true, and PLAYER_LIST_PPV_ITEM sets 0x400 and also gives
    // true. Any other type, or a null item, gives false. Without 0x201 the value is false but
    // unused, because the PPV icon only updates under that bit.
    boolean showPpvIcon = (dirtyFlags & 0x201L) != 0 ? (searchVodPpv ? true : playerListPpv) : false;

    if ((dirtyFlags & 0x241L) != 0) {
      // Each badge updates only when its own field or the item changed: freebie follows playable,
      // while live and replay follow the play state.
      ViewBindingAdapters.setVisibleOrGone(this.badgeFreebie.getRoot(), itemPlayable);
    }
    if ((dirtyFlags & 0x221L) != 0) {
      ViewBindingAdapters.setVisibleOrGone(this.badgeLive.getRoot(), playStateOnNow);
      ViewBindingAdapters.setVisibleOrGone(this.mboundView7.getRoot(), playStateReplay);
    }
    if ((dirtyFlags & 0x201L) != 0) {
      // The same hasImage flag goes to setGoneIf for the logo views and to setVisible for the
      // thumbnail. The logo and thumbnail load with different transform strings read from
      // resources.
      ViewBindingAdapters.setGoneIf(this.logoImage, itemHasImage);
      this.mBindingComponent.getImageBindingAdapter().loadSparkImage(this.logoImage, itemShareLink, this.logoImage.getResources().getString(R.string.logo_small_image_transform), false, false);
      ViewBindingAdapters.setGoneIf(this.logoBackground, itemHasImage);
      ViewBindingAdapters.setVisible(this.thumbImage, itemHasImage);
      this.mBindingComponent.getImageBindingAdapter().loadSparkImage(this.thumbImage, itemPosterUrl, this.thumbImage.getResources().getString(R.string.thumb_image_transform), false, false);
      ViewBindingAdapters.setVisibleOrGone(this.mboundView6, showPpvIcon);
      // The status badge gets the whole item and binds its own fields in its own pass.
      this.mboundView7.setModel(item);
      TextViewBindingAdapter.setText(this.titleText, itemTitle);
      // subtitleText is also written from titleText under 0x211 further down. When both run in one
      // pass, that later setText is what remains.
      ScheduleTextBindingAdapters.setFormattedTextWithColor(this.subtitleText, item, Integer.valueOf(getColorFromResource(this.subtitleText, R.color.textColorSecondary)));
    }
    if ((dirtyFlags & 0x209L) != 0) {
      ViewBindingAdapters.setVisibleOrGone(this.badgeContainer, itemSelected);
    }
    if ((dirtyFlags & 0x200L) != 0) {
      // The tap listener is fixed, so it is set only on a full rebind.
      this.mboundView0.setOnClickListener(mCallback16);
    }
    if ((dirtyFlags & 0x301L) != 0) {
      this.progressBar.setProgress(itemProgress);
      ViewBindingAdapters.setVisible(this.progressBar, itemProgressVisible);
    }
    if ((dirtyFlags & 0x211L) != 0) {
      TextViewBindingAdapter.setText(this.subtitleText, itemTitleTextValue);
    }
    // The included bindings run after this card's views, so they work with the model set above.
    executeBindingsOn(badgeLive);
    executeBindingsOn(badgeFreebie);
    executeBindingsOn(mboundView7);
  }

  // callback impls
  @Override
  public final void onItemClick(int position, android.view.View callbackArg_0) {
    // localize variables for thread safety
    // listener
    Navigator listener = this.listener;
    // item
    MediaItemViewModel2 item = this.item;
    // listener != null
    boolean listenerJavaLangObjectNull = false;

    // With no listener, the tap is ignored. The item is passed as it is, even when null.
    listenerJavaLangObjectNull = (listener) != (null);
    if (listenerJavaLangObjectNull) {
      listener.playMediaItem(callbackArg_0, item);
    }
  }
}
