/*
 * Binds a MediaItemViewModel2 onto an image and two text views inside a ConstraintLayout root,
 * tracking the item and two observable fields it exposes. Setters and field-change callbacks only
 * OR bits into mDirtyFlags and request a rebind. executeBindings later swaps the flags out under
 * the lock and refreshes only the views whose mask intersects them. The image and its visibility
 * follow the observable title, the title view takes the titleText field and then the channel
 * schedule formatter, and the subtitle takes getTitle(). A binding component is required because
 * image loading goes through it.
 */
package nz.co.brisatra.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;

import nz.co.brisatra.BR;
import nz.co.brisatra.R;
import nz.co.brisatra.config.model.MediaItemViewModel2;

public class ArticleSummaryBinding extends ImageTwoTextBinding {
  /**
   * There are no included layouts and no id-mapped views, so mapBindings finds all four views (the
   * root plus three children) through their binding tags, which fixes the indices 0 to 3 used
   * below.
   */
  private static final IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = null;

  private final ConstraintLayout mboundView0;

  /**
   * Dirty bits: 0x1 is the observable title field, 0x2 the item, 0x4 the titleText field and 0x8 a
   * full refresh. Starting at -1 marks everything pending until the constructor calls
   * invalidateAll.
   */
  private long mDirtyFlags = -1L;

  public ArticleSummaryBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private ArticleSummaryBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 3
        , (android.widget.ImageView) bindings[3]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[1]
        );
    // Throws early when no binding component was given, since executeBindings reaches the image
    // adapter through mBindingComponent.
    ensureBindingComponentIsNotNull(nz.co.brisatra.view.adapter.AppBindingComponent.class);
    // Clears the binding tags that mapBindings used to locate these views.
    this.image.setTag(null);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.title.setTag(null);
    this.subtitle.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs: 0x8 alone is enough, because every mask tested in
        // executeBindings (0xf, 0xb, 0xa, 0xe) includes it.
        mDirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    // item
    if (BR.item == variableId) {
      setItem((MediaItemViewModel2) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setItem(MediaItemViewModel2 Item) {
    // Slot 1 listens to the item itself, so an all-properties change on it arrives in
    // onItemChanged; passing null drops the previous listener.
    updateRegistration(1, Item);
    this.mItem = Item;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.item);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot number given to updateRegistration: 0 is the observable title, 1
    // the item, 2 the titleText field.
    switch (localFieldId) {
      case 0: {
        return onTitleChanged((ObservableField<String>) object, fieldId);
      }
      case 1: {
        return onItemChanged((MediaItemViewModel2) object, fieldId);
      }
      case 2: {
        return onTitleTextChanged((ObservableField<CharSequence>) object, fieldId);
      }
    }
    return false;
  }

  private boolean onTitleChanged(ObservableField<String> mItemTitle, int fieldId) {
    // Only a whole-object change (BR._all) marks the field dirty; any other property id returns
    // false and causes no rebind.
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  private boolean onItemChanged(MediaItemViewModel2 Item, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  private boolean onTitleTextChanged(ObservableField<CharSequence> mItemTitleText, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x4L;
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
    java.lang.String itemTitle = null;
    nz.co.brisatra.config.model.MediaItemViewModel2 item = mItem;
    java.lang.CharSequence itemTitleTextGet = null;
    java.lang.String javaLangStringItemTitle = null;
    androidx.databinding.ObservableField<java.lang.String> itemTitle1 = null;
    androidx.databinding.ObservableField<java.lang.CharSequence> itemTitleText = null;
    boolean itemTitleNotNull = false;

    if ((dirtyFlags & 0xfL) != 0) {



        // Example: a change to the observable title alone gives 0x1; 0x1 & 0xb is non-zero, but
        // 0x1 & 0xa and 0x1 & 0xe are zero, so only the image and its visibility are refreshed.
        if ((dirtyFlags & 0xbL) != 0) {
            if (item != null) {
                // read item.title
                itemTitle1 = item.getObservableTitle();
            }
            // Registered again on every pass so the listener follows whichever field the current
            // item returns; a null item registers null, which removes the listener.
            updateRegistration(0, itemTitle1);


            if (itemTitle1 != null) {
                // read item.title.get()
                itemTitle = itemTitle1.get();
            }


            // read item.title.get() != null
            itemTitleNotNull = itemTitle != null;
        }
        if ((dirtyFlags & 0xaL) != 0) {



                if (item != null) {
                    // read item.title
                    javaLangStringItemTitle = item.getTitle();
                }
        }
        if ((dirtyFlags & 0xeL) != 0) {



                if (item != null) {
                    // read item.titleText
                    itemTitleText = item.getTitleText();
                }
                // Same re-registration as slot 0, keeping slot 2 attached to the current item's
                // titleText field.
                updateRegistration(2, itemTitleText);


                if (itemTitleText != null) {
                    // read item.titleText.get()
                    itemTitleTextGet = itemTitleText.get();
                }
        }
    }
    // batch finished
    if ((dirtyFlags & 0xbL) != 0) {

        // The image is visible only when the observable title holds a non-null value; that same
        // string is what loadSparkImage receives, together with the small-logo transform read from
        // resources.
        nz.co.brisatra.view.adapter.ViewBindingAdapters.setVisibleOrGone(this.image, itemTitleNotNull);
        this.mBindingComponent.getImageBindingAdapter().loadSparkImage(this.image, itemTitle, this.image.getResources().getString(R.string.logo_small_image_transform), false, false);
    }
    if ((dirtyFlags & 0xeL) != 0) {

        // When the item changes, the title view is written twice: first with titleText's value,
        // then by the schedule formatter below, which runs last. A titleText-only change (0x4)
        // runs just this setText.
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, itemTitleTextGet);
    }
    if ((dirtyFlags & 0xaL) != 0) {

        nz.co.brisatra.view.adapter.ScheduleTextBindingAdapters.setFormatChannelScheduleText(this.title, item);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitle, javaLangStringItemTitle);
    }
  }
}
