/*
 * Binds a HeaderViewModel into a single text view inside a ConstraintLayout, listening to the
 * item's observable styledTitle field. The text is first set from that field's value and, when the
 * item itself changed, is then passed to the date-title formatter, which therefore writes last.
 * Setters and the field callback OR bits into mDirtyFlags and request a rebind; executeBindings
 * takes the bits under the lock and refreshes only what they cover.
 */
package nz.co.brisatra.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;

import nz.co.brisatra.config.model.HeaderViewModel;
import nz.co.brisatra.view.helper.Navigator;
import nz.co.brisatra.BR;

public class TextItemBinding extends ViewModelBaseBinding {
  private static final IncludedLayouts sIncludes = null;

  /**
   * Both views come from binding tags: 0 is the root and 1 the text.
   */
  private static final SparseIntArray sViewsWithIds = null;

  private final ConstraintLayout root;

  private final TextView text;

  /**
   * Bits: 0x1 is the styledTitle field, 0x4 the item and 0x8 a full refresh.
   */
  private long mDirtyFlags = -1L;

  public TextItemBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private TextItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1
        );
    this.root = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.root.setTag(null);
    this.text = (android.widget.TextView) bindings[1];
    this.text.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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
    // viewModel
    if (BR.presenter == variableId) {
      setViewModel((Navigator) variable);
    }
    // item
    else if (BR.item == variableId) {
      setItem((HeaderViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(Navigator ViewModel) {
    // Only stores the Navigator; no rebind follows, and executeBindings does not read it.
    this.mViewModel = ViewModel;
  }

  public void setItem(HeaderViewModel Item) {
    // The item itself is not registered for changes; only its styledTitle field is, inside
    // executeBindings.
    this.mItem = Item;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.item);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0: {
        return onTextChanged((ObservableField<CharSequence>) object, fieldId);
      }
    }
    return false;
  }

  private boolean onTextChanged(ObservableField<CharSequence> mItemStyledTitle, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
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
    nz.co.brisatra.config.model.HeaderViewModel item = mItem;
    androidx.databinding.ObservableField<java.lang.CharSequence> itemStyledTitle = null;
    java.lang.CharSequence itemStyledTitleGet = null;

    // Example: a styledTitle change gives 0x1. 0x1 & 0xd is non-zero, so the text is reset from
    // the field, but 0x1 & 0xc is zero, so setFormatTitleAsDate does not run.
    if ((dirtyFlags & 0xdL) != 0) {



            if (item != null) {
                // read item.styledTitle
                itemStyledTitle = item.getStyledTitle();
            }
            // Re-registered each pass so slot 0 follows the current item's field; a null item
            // unregisters it.
            updateRegistration(0, itemStyledTitle);


            if (itemStyledTitle != null) {
                // read item.styledTitle.get()
                itemStyledTitleGet = itemStyledTitle.get();
            }
    }
    // batch finished
    if ((dirtyFlags & 0xdL) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.text, itemStyledTitleGet);
    }
    if ((dirtyFlags & 0xcL) != 0) {

        // Runs after setText on the same view whenever the item changed or everything is
        // refreshed; a null item is passed through as is.
        nz.co.brisatra.view.adapter.ScheduleTextBindingAdapters.setFormatTitleAsDate(this.text, item);
    }
  }
}
