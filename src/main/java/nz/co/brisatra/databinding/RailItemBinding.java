/*
 * Binds a rail header. It shows or hides the whole rail, sets the title from a string resource,
 * shows the action text when the rail has a description, and puts the rail label into emptyText.
 * Bits are 0x1 rail item, 0x2 navigator and 0x4 full invalidation. Nothing observable is
 * registered, so only the setters and invalidateAll trigger rebinds. Clicks on the action text go
 * through a PositionClickListener back to onItemClick, which hands the rail to the navigator.
 */
package nz.co.brisatra.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import nz.co.brisatra.BR;
import nz.co.brisatra.R;
import nz.co.brisatra.listener.PositionClickListener;
import nz.co.brisatra.model.ExtendedItem;
import nz.co.brisatra.view.adapter.ViewBindingAdapters;
import nz.co.brisatra.view.helper.Navigator;

public class RailItemBinding extends AbstractRailBinding implements PositionClickListener.OnItemClickListener {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // The recycler is found by id and placed at slot 5.
    sViewsWithIds.put(R.id.recycler_rail, 5);
  }

  private final View.OnClickListener clickListener;
  private long dirtyFlags = -1L;

  public RailItemBinding(@Nullable final DataBindingComponent bindingComponent, @NonNull final View view) {
    this(bindingComponent, view, mapBindings(bindingComponent, view, 6, sIncludes, sViewsWithIds));
  }

  private RailItemBinding(final DataBindingComponent bindingComponent, final View view, final Object[] bindings) {
    // There are zero observable slots, which is why onFieldChange always returns false.
    super(bindingComponent, view, 0,
            (ConstraintLayout) bindings[1],
            (ConstraintLayout) bindings[0],
            (TextView) bindings[2],
            (TextView) bindings[3],
            (RecyclerView) bindings[5],
            (TextView) bindings[4]);
    this.railLayout.setTag(null);
    this.headerLayout.setTag(null);
    this.titleText.setTag(null);
    this.actionText.setTag(null);
    this.emptyText.setTag(null);
    setRootTag(view);
    // The listener is created once and reused, with 1 passed in as its id; onItemClick does not
    // use the position argument it receives.
    clickListener = new PositionClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(final int variableId, @Nullable final Object variable) {
    boolean variableSet = true;
    if (BR.item == variableId) {
      setRailItem((ExtendedItem) variable);
    } else if (BR.presenter == variableId) {
      setViewModel((Navigator) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setRailItem(@Nullable final ExtendedItem newValue) {
    this.railItem = newValue;
    synchronized (this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.item);
    super.requestRebind();
  }

  public void setViewModel(@Nullable final Navigator newValue) {
    this.viewModel = newValue;
    synchronized (this) {
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.presenter);
    // Bit 0x2 is in no mask tested by executeBindings. The navigator is read only at click time,
    // so this rebind redraws nothing.
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }

    final ExtendedItem rail = this.railItem;

    boolean railHasItems = false;
    final boolean emptyHidden;
    final int labelResId;
    String label = null;

    final Navigator view = this.viewModel;
    // 0x5 means the rail changed or everything was invalidated.
    final long railListDirtyFlags = 0x5L & dirtyFlags;

    if (railListDirtyFlags != 0) {
      final boolean hasAction;
      if (rail != null) {
        hasAction = rail.getHasDescription();
        label = rail.getLabel();
        labelResId = rail.getTitleResId();
      } else {
        label = null;
        labelResId = 0;
        hasAction = false;
      }

      // A rail without a description hides the action text.
      emptyHidden = !hasAction;
      // A rail without a title resource stays hidden. Example: if getTitleResId() returns 0,
      // railHasItems stays false and the rail layout is set gone, while any non-zero id shows it.
      if (labelResId != 0) {
        railHasItems = true;
      }
    }
    else {
      labelResId = 0;
      emptyHidden = false;
    }

    if (railListDirtyFlags != 0) {
      ViewBindingAdapters.setVisibleOrGone(this.railLayout, railHasItems);
      ViewBindingAdapters.setTextResource(this.titleText, labelResId);
      ViewBindingAdapters.setGoneIf(this.actionText, emptyHidden);
      TextViewBindingAdapter.setText(this.emptyText, label);
    }

    // Only invalidation sets 0x4, so the listener is attached on the first pass and not again
    // afterwards.
    if ((dirtyFlags & 0x4L) != 0) {
      this.actionText.setOnClickListener(this.clickListener);
    }
  }

  @Override
  public final void onItemClick(final int position, final View view) {
    final Navigator viewModel = this.viewModel;
    final ExtendedItem rail = this.railItem;
    // With no navigator the click is dropped, but a null rail is still passed on.
    final boolean callbackArg = viewModel != null;

    if (callbackArg) {
      viewModel.handleItemClick(view, rail);
    }
  }
}
