/*
 * Fills the sport card from its item and presenter, and sends card taps back to the presenter.
 * Setters and observable-field callbacks OR bits into dirtyFlags and request a rebind.
 * executeBindings later takes those bits and updates only the views whose inputs changed. The
 * item's label and expanded fields are watched in local slots 0 and 1, so changing either of them
 * triggers a rebind without setting a new item. A tap reaches onItemClick through a
 * PositionClickListener.
 */
package nz.co.brisatra.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import nz.co.brisatra.BR;
import nz.co.brisatra.view.adapter.AppBindingComponent;
import nz.co.brisatra.view.adapter.ScheduleTextBindingAdapters;
import nz.co.brisatra.view.adapter.ViewBindingAdapters;

public class SportCardBindingImpl extends SportCardBinding implements nz.co.brisatra.listener.PositionClickListener.OnItemClickListener {

  /**
   * Created once in the constructor. It is attached to the card only by the full-rebind pass.
   */
  private final android.view.View.OnClickListener clickListener;

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final android.util.SparseIntArray sViewsWithIds = null;
  /**
   * Root LinearLayout from slot 0 of the mapped views. It is kept so its tag can be cleared.
   */
  private final android.widget.LinearLayout container;

  // bit flags of the bindings that still have to be executed
  private long dirtyFlags = -1L;

  public SportCardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings collects 6 views from the root. The slots are 0 container, 1 badge, 2 card, 3
    // image, 4 subtitle and 5 title, and the casts in the private constructor follow that order.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private SportCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 2 is the number of observable slots: the label field and the expanded flag.
    super(bindingComponent, root, 2
        , (androidx.cardview.widget.CardView) bindings[2]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
        );
    // Throws if no binding component was given, because executeBindings asks mBindingComponent for
    // the image loader.
    ensureBindingComponentIsNotNull(AppBindingComponent.class);
    // Clears the tags that marked these views for mapping.
    this.card.setTag(null);
    this.container = (android.widget.LinearLayout) bindings[0];
    this.container.setTag(null);
    this.title.setTag(null);
    this.image.setTag(null);
    this.badge.setTag(null);
    this.subtitle.setTag(null);
    // Stores this binding on the root view so the root can be mapped back to it.
    setRootTag(root);
    this.clickListener = new nz.co.brisatra.listener.PositionClickListener(this, 1);
    // Schedules a first full bind so every view is set before it is shown.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x10 is the full-rebind bit. Every mask that executeBindings tests (0x17, 0x15, 0x16,
        // 0x14) includes it, and only 0x10 attaches the click listener. Assigning replaces any
        // pending bits, which 0x10 already covers.
        dirtyFlags = 0x10L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Any set bit means executeBindings still has work to do.
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      // Only BR.item and BR.presenter are accepted. Any other id changes nothing and returns
      // false.
      if (BR.item == variableId) {
          setHeroItem((nz.co.brisatra.config.model.SportCategoryItemViewModel) variable);
      } else if (BR.presenter == variableId) {
          setViewModel((nz.co.brisatra.view.adapter.ScheduleSectionAdapter) variable);
      } else {
          variableSet = false;
      }
      return variableSet;
  }

  /**
   * The item itself is not registered for change events. Only its label and expanded fields are,
   * and that happens inside executeBindings. Bit 0x4 makes the next pass reread every value
   * derived from the item.
   */
  public void setHeroItem(@Nullable nz.co.brisatra.config.model.SportCategoryItemViewModel heroItem) {
    this.heroItem = heroItem;
    synchronized(this) {
        dirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.item);
    super.requestRebind();
  }
  /**
   * The presenter is read only when the card is tapped, in onItemClick.
   */
  public void setViewModel(@Nullable nz.co.brisatra.view.adapter.ScheduleSectionAdapter viewModel) {
    this.viewModel = viewModel;
    synchronized(this) {
        dirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(BR.presenter);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot given to updateRegistration: 0 is the label and 1 is the expanded
    // flag. Returning true asks ViewDataBinding to rebind.
    switch (localFieldId) {
      case 0 :
        return onChangeHeroItemLabel((androidx.databinding.ObservableField<java.lang.CharSequence>) object, fieldId);
      case 1 :
        return onChangeHeroItemExpanded((androidx.databinding.ObservableBoolean) object, fieldId);
    }
    return false;
  }
  private boolean onChangeHeroItemLabel(androidx.databinding.ObservableField<java.lang.CharSequence> HeroItemLabel, int fieldId) {
    // ObservableField.set reports a whole-object change (BR._all), which marks bit 0x1. Any other
    // field id is ignored.
    if (fieldId == BR._all) {
      synchronized(this) {
          dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeHeroItemExpanded(androidx.databinding.ObservableBoolean HeroItemExpanded, int fieldId) {
    // Same rule as for the label: a BR._all change sets bit 0x2, which the 0x16 masks pick up.
    if (fieldId == BR._all) {
      synchronized(this) {
          dirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // The bits are copied and cleared in one locked step. A change made during this pass then sets
    // fresh bits and causes another bind instead of being lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    nz.co.brisatra.config.model.SportCategoryItemViewModel heroItem = this.heroItem;
    androidx.databinding.ObservableField<java.lang.CharSequence> heroItemLabel = null;
    androidx.databinding.ObservableBoolean heroItemExpanded = null;
    nz.co.brisatra.view.adapter.ScheduleSectionAdapter viewModel = this.viewModel;
    boolean heroItemExpandedGet = false;
    java.lang.CharSequence heroItemLabelGet = null;
    boolean heroItemIsFeatured = false;
    boolean heroItemIsFeaturedHeroItemExpandedGet = false;
    boolean heroItemNotFeatured = false;
    java.lang.String heroItemLogo = null;
    java.lang.String heroItemName = null;

    // 0x17 combines the label bit 0x1, the expanded bit 0x2, the item bit 0x4 and the full bit
    // 0x10.
    if ((dirtyFlags & 0x17L) != 0) {

      if ((dirtyFlags & 0x15L) != 0) {

        if (heroItem != null) {
          // read heroItem.getLabel()
          heroItemLabel = heroItem.getLabel();
        }
        // This is called even when the label is null, so the listener on the previous field is
        // removed. Later label values arrive through onChangeHeroItemLabel.
        updateRegistration(0, heroItemLabel);

        if (heroItemLabel != null) {
          // read heroItem.getLabel().get()
          heroItemLabelGet = heroItemLabel.get();
        }
      }
      // 0x16 covers a new item, a changed expanded flag or a full rebind.
      if ((dirtyFlags & 0x16L) != 0) {

        if (heroItem != null) {
          // read heroItem.getExpanded()
          heroItemExpanded = heroItem.getExpanded();
          // read heroItem.isFeatured()
          heroItemIsFeatured = heroItem.isFeatured();
        }
        updateRegistration(1, heroItemExpanded);
        // Records which branch of isFeatured was taken (0x40 for featured, 0x20 otherwise). Only
        // the local copy is changed, never the field.
        if ((dirtyFlags & 0x16L) != 0) {
          if(heroItemIsFeatured) {
                  dirtyFlags |= 0x40L;
              }
              else {
                  dirtyFlags |= 0x20L;
              }
        }

        if (heroItemExpanded != null) {
          // read heroItem.getExpanded().get()
          heroItemExpandedGet = heroItemExpanded.get();
        }

        // isFeatured was just read in this block, so the negation is up to date. For example, a
        // new featured item gives heroItemNotFeatured false, and the subtitle is then hidden.
        if((dirtyFlags & 0x14L) != 0) {
              // read !heroItem.isFeatured()
              heroItemNotFeatured = !heroItemIsFeatured;
        }
      }
      if ((dirtyFlags & 0x14L) != 0) {

        if (heroItem != null) {
          // read heroItem.getName()
          heroItemName = heroItem.getName();
          // read heroItem.getLogo()
          heroItemLogo = heroItem.getLogo();
        }
      }
    }
    // The title shows only when the item is featured and expanded. For example, isFeatured false
    // with expanded true gives false, so the title is hidden while the badge still follows
    // expanded alone.
    if ((dirtyFlags & 0x16L) != 0) {
      // read heroItem.isFeatured() ? heroItem.getExpanded().get() : false
      heroItemIsFeaturedHeroItemExpandedGet = ((heroItemIsFeatured) ? (heroItemExpandedGet) : (false));
    }
    // Only the full bit attaches the listener, so this happens after invalidateAll and not on
    // every item change.
    if ((dirtyFlags & 0x10L) != 0) {

      this.card.setOnClickListener(clickListener);
    }
    // The item's views are set here: the image is shown for featured items and the subtitle for
    // items that are not featured.
    if ((dirtyFlags & 0x14L) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, heroItemName);
      ViewBindingAdapters.setVisibleOrGone(this.image, heroItemIsFeatured);
      // The image loader comes from the binding component checked in the constructor. The logo is
      // passed with a null transform.
      this.mBindingComponent.getImageBindingAdapter().loadSparkImage(this.image, heroItemLogo,  null, true, false);
      ScheduleTextBindingAdapters.setFormatSportLeagueTitleText(this.subtitle, heroItem);
      ViewBindingAdapters.setVisibleOrGone(this.subtitle, heroItemNotFeatured);
    }
    if ((dirtyFlags & 0x16L) != 0) {

      ViewBindingAdapters.setVisible(this.title, heroItemIsFeaturedHeroItemExpandedGet);
      ViewBindingAdapters.setVisible(this.badge, heroItemExpandedGet);
    }
    // When a new item arrives, both this block and the 0x14 block run. The label text is then
    // written to the subtitle after the league-title formatting.
    if ((dirtyFlags & 0x15L) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitle, heroItemLabelGet);
    }
  }

  /**
   * Reads both fields at tap time, so the current item is passed. A null presenter makes the tap
   * do nothing, while a null item is still passed on.
   */
  @Override
  public final void onItemClick(int position, android.view.View view) {
    // viewModel
    nz.co.brisatra.view.adapter.ScheduleSectionAdapter viewModel = this.viewModel;
    // heroItem
    nz.co.brisatra.config.model.SportCategoryItemViewModel heroItem = this.heroItem;
    // viewModel != null
    boolean viewModelJavaLangObjectNull = false;
    // viewModel != null
    viewModelJavaLangObjectNull = (viewModel) != (null);
    if (viewModelJavaLangObjectNull) {

      viewModel.onItemClicked(heroItem);
    }
  }
}
