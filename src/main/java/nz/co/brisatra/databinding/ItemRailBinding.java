/*
 * Binds a SectionViewModel to a rail row. The rail's title goes to the title text, its tags flag
 * drives the tags container, and its description flag drives the action button. Taps on that
 * button reach the Navigator's handleItemClick with the current rail. The included tags layout is
 * a contained binding, invalidated, checked, given the lifecycle owner and executed together with
 * this one. Setters mark dirty bits and request a rebind, which executeBindings consumes.
 */
package nz.co.brisatra.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import nz.co.brisatra.BR;
import nz.co.brisatra.R;
import nz.co.brisatra.config.model.SectionViewModel;
import nz.co.brisatra.listener.PositionClickListener;
import nz.co.brisatra.view.adapter.ViewBindingAdapters;
import nz.co.brisatra.view.helper.Navigator;

public class ItemRailBinding extends ItemRailBaseBinding implements PositionClickListener.OnItemClickListener {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(6);
    // The tags container in slot 3 includes item_related_content_tags as a binding in slot 4. The
    // list found by id sits in slot 5, for 6 slots in all.
    sIncludes.setIncludes(3, new String[] {"item_related_content_tags"}, new int[] {4}, new int[] {R.layout.item_related_content_tags});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.recycler_rail, 5);
  }

  private final TagsListBinding mboundView4;

  private final View.OnClickListener mCallback2;

  /**
   * Dirty bits: 0x1 is the rail, 0x2 the listener and 0x4 a full rebind. The starting value of all
   * ones keeps the binding pending until the first pass.
   */
  private long mDirtyFlags = -1L;

  public ItemRailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private ItemRailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // There are no observable slots, so changes inside the rail only show after setRail or
    // invalidateAll.
    super(bindingComponent, root, 0, (RecyclerView) bindings[5],
        (ConstraintLayout) bindings[0], (FrameLayout) bindings[3], (TextView) bindings[1], (TextView) bindings[2]);
    this.mboundView4 = (TagsListBinding) bindings[4];
    setContainedBinding(this.mboundView4);
    this.rootLayout.setTag(null);
    this.tagsContainer.setTag(null);
    this.titleText.setTag(null);
    this.actionButton.setTag(null);
    setRootTag(root);
    // listeners
    mCallback2 = new PositionClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x4L;
    }
    mboundView4.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    if (mboundView4.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 11: rail, 21: listener
    if (BR.item == variableId) {
      // The rail arrives under the shared item variable id, and the listener under presenter.
      setRail((SectionViewModel) variable);
    }
    else if (BR.presenter == variableId) {
      setListener((Navigator) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setRail(@Nullable SectionViewModel Rail) {
    this.rail = Rail;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.item);
    super.requestRebind();
  }

  public void setListener(@Nullable Navigator Listener) {
    this.listener = Listener;
    synchronized(this) {
      // The listener is read at tap time, so this bit triggers no view update.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.presenter);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    mboundView4.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    boolean railHasTags = false;
    boolean railHasDescription = false;
    boolean showHideAction = false;
    String railTitle = null;
    SectionViewModel rail = this.rail;
    Navigator listener = this.listener;

    // Runs on a rail change or a full rebind. With a null rail, hasTags and hasDescription stay
    // false, so the tags container gets false and showHideAction becomes true.
    if ((dirtyFlags & 0x5L) != 0) {
      if(rail != null) {
        // read rail.hasTags
        railHasTags = rail.hasTags();
        // read rail.hasDescription
        railHasDescription = rail.getHasDescription();
        // read rail.title
        railTitle = rail.getTitle();
      }
      // read rail.hasDescription ? false : true
      showHideAction = (railHasDescription) ? (false) : (true);
    }

    if ((dirtyFlags & 0x5L) != 0) {
      ViewBindingAdapters.setVisibleOrGone(this.tagsContainer, railHasTags);
      TextViewBindingAdapter.setText(this.titleText, railTitle);
      // Example: a rail with a description gives showHideAction false, and one without gives true.
      // That value goes to setGoneIf for the action button.
      ViewBindingAdapters.setGoneIf(this.actionButton, showHideAction);
    }
    if ((dirtyFlags & 0x4L) != 0) {
      // The action button's listener is fixed, so it is attached only on a full rebind.
      this.actionButton.setOnClickListener(mCallback2);
    }
    // The tags binding runs its own pending work; this binding passes it no values.
    executeBindingsOn(mboundView4);
  }

  @Override
  public final void onItemClick(int position, android.view.View callbackArg_0) {
    // localize variables for thread safety
    Navigator listener = this.listener;
    SectionViewModel rail = this.rail;
    // listener != null
    boolean javaLangObjectNull = false;

    // With no listener, the tap is ignored. The rail is passed even when it is null.
    javaLangObjectNull = (listener) != (null);
    if (javaLangObjectNull) {
      listener.handleItemClick(callbackArg_0, rail);
    }
  }
}
