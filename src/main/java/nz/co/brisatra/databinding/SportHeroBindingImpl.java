/*
 * Binds a sport hero banner. The item's title, image and overlay text fill the card, the first
 * entry of the item's action list supplies the title text and makes the card clickable, and the
 * focused flag shows or hides the included freebie badge. Setters and change callbacks OR bits
 * into dirtyFlags. executeBindings takes those bits, refreshes only the affected views, then runs
 * the nested badge binding. A tap reaches onItemClick, which hands the view, the item and the
 * first action to the Navigator.
 */
package nz.co.brisatra.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.obnedor.orbissdk.model.content.v4.bannerSection.ItemsItem;

import nz.co.brisatra.BR;
import nz.co.brisatra.R;
import nz.co.brisatra.view.adapter.AppBindingComponent;
import nz.co.brisatra.view.adapter.ViewBindingAdapters;

public class SportHeroBindingImpl extends SportHeroBinding implements nz.co.brisatra.listener.PositionClickListener.OnItemClickListener {

  private final android.view.View.OnClickListener clickListener;

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    // 10 is the total number of slots for mapBindings. Slot 2, the container, includes
    // badge_freebie, whose root is mapped to slot 6.
    sIncludes = new ViewDataBinding.IncludedLayouts(10);
    sIncludes.setIncludes(2, 
      new String[] {"badge_freebie"},
      new int[] {6},
      new int[] {nz.co.brisatra.R.layout.badge_freebie});
    // Views with no binding expressions are found by id and placed in slots 7 to 9.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(nz.co.brisatra.R.id.hero_overlay_text_container, 7);
    sViewsWithIds.put(nz.co.brisatra.R.id.meta_container, 8);
    sViewsWithIds.put(nz.co.brisatra.R.id.vertical_bar, 9);
  }

  // bit flags of the bindings that still have to be executed
  private long dirtyFlags = -1L;

  public SportHeroBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }
  private SportHeroBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 4 is the number of observable slots. caption receives null because no slot is mapped for it.
    super(bindingComponent, root, 4
        , (android.widget.TextView) bindings[5]
        , (android.widget.LinearLayout) bindings[2]
        , (nz.co.brisatra.databinding.TextBinding) bindings[6]
        , (android.widget.FrameLayout) bindings[7]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (android.widget.ImageView) bindings[1]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
        , null
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (android.widget.FrameLayout) bindings[9]
        );
    ensureBindingComponentIsNotNull(AppBindingComponent.class);
    this.title.setTag(null);
    this.container.setTag(null);
    // Registers the included badge binding as a child, so its rebind requests go through this
    // binding.
    setContainedBinding(this.freebieBadge);
    this.card.setTag(null);
    this.image.setTag(null);
    this.overlayText.setTag(null);
    this.subtitle.setTag(null);
    setRootTag(root);
    this.clickListener = new nz.co.brisatra.listener.PositionClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x20 is the full-rebind bit and is part of every mask executeBindings tests (0x27, 0x23,
        // 0x21, 0x25). The badge is invalidated as well so both refresh.
        dirtyFlags = 0x20L;
    }
    freebieBadge.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    // Pending work in the included badge also counts, because executeBindings runs it.
    if (freebieBadge.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      if (BR.item == variableId) {
          setHeroItem((nz.co.brisatra.config.model.BannerItemViewModel) variable);
      } else if (BR.presenter == variableId) {
          setViewModel((nz.co.brisatra.view.helper.Navigator) variable);
      } else {
          variableSet = false;
      }
      return variableSet;
  }

  public void setHeroItem(@Nullable nz.co.brisatra.config.model.BannerItemViewModel heroItem) {
    // The item itself is watched in slot 0. A change notification on it sets bit 0x1 through
    // onChangeHeroItem, which rereads everything derived from it.
    updateRegistration(0, heroItem);
    this.heroItem = heroItem;
    synchronized(this) {
        dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.item);
    super.requestRebind();
  }
  public void setViewModel(@Nullable nz.co.brisatra.view.helper.Navigator viewModel) {
    this.viewModel = viewModel;
    synchronized(this) {
        // The Navigator is read only when the card is tapped, in onItemClick.
        dirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(BR.presenter);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Passes the same lifecycle owner on to the included badge binding.
    freebieBadge.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The slots are 0 for the item, 1 for the action list, 2 for the focused flag and 3 for the
    // badge binding. Each handler sets its bit only for a BR._all change.
    switch (localFieldId) {
      case 0 :
        return onChangeHeroItem((nz.co.brisatra.config.model.BannerItemViewModel) object, fieldId);
      case 1 :
        return onChangeItemList((androidx.databinding.ObservableArrayList<nz.co.brisatra.config.model.BannerItem>) object, fieldId);
      case 2 :
        return onChangeHeroItemFocused((androidx.databinding.ObservableBoolean) object, fieldId);
      case 3 :
        return onChangeFreebieBadge((nz.co.brisatra.databinding.TextBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeHeroItem(nz.co.brisatra.config.model.BannerItemViewModel HeroItem, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  /**
   * List callbacks report field id 0, which equals BR._all, so any add, remove or replace sets bit
   * 0x2.
   */
  private boolean onChangeItemList(androidx.databinding.ObservableArrayList<nz.co.brisatra.config.model.BannerItem> ItemList, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          dirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeHeroItemFocused(androidx.databinding.ObservableBoolean HeroItemFocused, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          dirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeFreebieBadge(nz.co.brisatra.databinding.TextBinding FreebieBadge, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          dirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // Copying and clearing under the lock keeps changes made during this pass for a later bind.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    nz.co.brisatra.config.model.BannerItemViewModel heroItem = this.heroItem;
    androidx.databinding.ObservableBoolean heroItemFocused = null;
    androidx.databinding.ObservableArrayList<nz.co.brisatra.config.model.BannerItem> itemList = null;
    nz.co.brisatra.view.helper.Navigator viewModel = this.viewModel;
    boolean heroItemFocusedGet = false;
    nz.co.brisatra.config.model.BannerItem fromList = null;
    java.lang.String fromListTitleGet = null;
    boolean fromListIsNull = false;
    boolean fromListJavaLangObjectNull = false;
    java.lang.String heroItemTitle = null;
    java.lang.String heroItemImageUrl = null;
    ItemsItem heroItemItem = null;
    java.lang.String heroItemOverlayText = null;
    boolean heroItemOverlayTextJavaLangObjectNull = false;

    if ((dirtyFlags & 0x27L) != 0) {

      // 0x23 covers a new item, a changed action list or a full rebind.
      if ((dirtyFlags & 0x23L) != 0) {

        if (heroItem != null) {
          // read heroItem.getObservableActions()
          itemList = heroItem.getObservableActions();
        }
        // Registering on every pass moves the list listener to the current item's list, or removes
        // it when the list is null.
        updateRegistration(1, itemList);

        // getFromList returns null for an empty list. An item with no actions then hides the title
        // and leaves the card not clickable.
        if (itemList != null) {
          // read heroItem.getObservableActions().get(0)
          fromList = getFromList(itemList, 0);
        }
        // read heroItem.getObservableActions().get(0) == null
        fromListIsNull = (fromList) == (null);
        // read heroItem.getObservableActions().get(0) != null
        fromListJavaLangObjectNull = (fromList) != (null);
        if (fromList != null) {
          // read heroItem.getObservableActions().get(0).getTitle()
          fromListTitleGet = fromList.getTitle();
        }
      }
      if ((dirtyFlags & 0x21L) != 0) {

        if (heroItem != null) {
          // read heroItem.getTitle()
          heroItemTitle = heroItem.getTitle();
          // read heroItem.getImage()
          heroItemImageUrl = heroItem.getImage();
          // read heroItem.getItem()
          heroItemItem = heroItem.getItem();
        }

        // Overlay visibility follows whether overlay text exists. A missing inner item or missing
        // overlay text hides the overlay view.
        if (heroItemItem != null) {
          // read heroItem.getItem().getOverlayText()
          heroItemOverlayText = heroItemItem.getOverlayText();
        }
        // read heroItem.getItem().getOverlayText() != null
        heroItemOverlayTextJavaLangObjectNull = (heroItemOverlayText) != (null);
      }
      if ((dirtyFlags & 0x25L) != 0) {

        if (heroItem != null) {
          // read heroItem.getFocused()
          heroItemFocused = heroItem.getFocused();
        }
        // Slot 2 follows the focused flag. Toggling it sets only bit 0x4, so only the badge
        // visibility block runs again.
        updateRegistration(2, heroItemFocused);

        if (heroItemFocused != null) {
          // read heroItem.getFocused().get()
          heroItemFocusedGet = heroItemFocused.get();
        }
      }
    }
    if ((dirtyFlags & 0x23L) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, fromListTitleGet);
      ViewBindingAdapters.setInvisible(this.title, fromListIsNull);
      // The listener stays attached, but the third argument sets clickability. A card with no
      // first action therefore ignores taps.
      androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.card, clickListener, fromListJavaLangObjectNull);
    }
    if ((dirtyFlags & 0x25L) != 0) {

      ViewBindingAdapters.setVisibleOrGone(this.freebieBadge.getRoot(), heroItemFocusedGet);
    }
    if ((dirtyFlags & 0x21L) != 0) {

      // The title doubles as the image's content description. The SDK check only matters on older
      // platforms.
      if (getBuildSdkInt() >= 4) {
          this.image.setContentDescription(heroItemTitle);
      }
      // The transform string is read from resources on each pass and given to the loader along
      // with the image URL.
      this.mBindingComponent.getImageBindingAdapter().loadSparkImage(this.image, heroItemImageUrl, this.image.getResources().getString(R.string.banner_image_transform), false, false);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.overlayText, heroItemOverlayText);
      ViewBindingAdapters.setVisibleOrGone(this.overlayText, heroItemOverlayTextJavaLangObjectNull);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitle, heroItemTitle);
    }
    // Runs the badge's own pending bindings at the end of every pass, whatever bits were set.
    executeBindingsOn(freebieBadge);
  }

  @Override
  public final void onItemClick(int position, android.view.View view) {
    // viewModel
    nz.co.brisatra.view.helper.Navigator viewModel = this.viewModel;
    // viewModel != null
    boolean viewModelJavaLangObjectNull = false;
    // heroItem
    nz.co.brisatra.config.model.BannerItemViewModel heroItem = this.heroItem;
    // viewModel != null && heroItem != null
    boolean viewModelJavaLangObjectNullHeroItemJavaLangObjectNull = false;
    // viewModel != null
    viewModelJavaLangObjectNull = (viewModel) != (null);
    // viewModel != null && heroItem != null
    viewModelJavaLangObjectNullHeroItemJavaLangObjectNull = (viewModelJavaLangObjectNull) && ((heroItem) != (null));
    // Both the presenter and the item must be present. The first action can still be null when the
    // list is empty, because getFromList returns null in that case.
    if (viewModelJavaLangObjectNullHeroItemJavaLangObjectNull) {

        // heroItem.getObservableActions()
        androidx.databinding.ObservableArrayList<nz.co.brisatra.config.model.BannerItem> itemList = heroItem.getObservableActions();
        if (itemList != null) {

            viewModel.handleCallToAction(view, heroItem, getFromList(itemList, 0));
        }
    }
  }
}
