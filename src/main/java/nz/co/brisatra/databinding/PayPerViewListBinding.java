/*
 * Connects a swipe-to-refresh list to a ProgressViewModel: the refresh spinner follows the view
 * model's loading flag, and a pull gesture asks the view model to refresh. setPpvState registers
 * the view model as observed field 0. executeBindings reads the view model's loading
 * ObservableBoolean and registers it as field 1, so a change to either sets a dirty bit and
 * schedules a rebind. The refresh listener is created once in the constructor and attached on the
 * first full pass; it calls back into onPositionRefresh. The Navigator passed as presenter is only
 * stored.
 */
package nz.co.brisatra.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import nz.co.brisatra.listener.PositionRefreshListener;
import nz.co.brisatra.home.rails.ProgressViewModel;
import nz.co.brisatra.view.helper.Navigator;
import nz.co.brisatra.BR;

public class PayPerViewListBinding extends FragmentPpvBinding implements nz.co.brisatra.listener.PositionRefreshListener.OnPositionRefreshListener {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // ppv_recycler takes slot 1 and is passed to the parent as the RecyclerView; slot 0 is the
    // root SwipeRefreshLayout.
    sViewsWithIds.put(nz.co.brisatra.R.id.ppv_recycler,1);
  }

  // forwards swipe-to-refresh to onPositionRefresh
  @NonNull
  private final SwipeRefreshLayout.OnRefreshListener mRefreshCallback;

  private long mDirtyFlags = -1;

  public PayPerViewListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private PayPerViewListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 2 is the number of observed local fields: the view model in slot 0 and its loading flag in
    // slot 1.
    super(bindingComponent, root, 2
        , (RecyclerView) bindings[1]
        , (SwipeRefreshLayout) bindings[0]
        );
    this.refreshLayout.setTag(null);
    setRootTag(root);
    // Built before invalidateAll, so the first pass, which sees bit 0x8, has a listener to attach.
    this.mRefreshCallback = new PositionRefreshListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Dirty bits: 0x1 means the view model was replaced or changed, 0x2 means the loading flag
        // changed, and 0x8 means everything.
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
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (BR.presenter == variableId) {
      // setViewModel only stores the Navigator and sets no dirty bit, so changing the presenter
      // never causes a rebind.
      setViewModel((Navigator) variable);
    }
    else if (BR.viewModel == variableId) {
      setPpvState((ProgressViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable Navigator ViewModel) {
    this.mViewModel = ViewModel;
  }
  @Override
  public void setPpvState(@Nullable ProgressViewModel PpvState) {
    // Registering first moves the field-0 observer from the previous view model to the new one.
    updateRegistration(0, PpvState);
    this.mPpvState = PpvState;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangePpvState((ProgressViewModel) object, fieldId);
      case 1 :
        return onChangePpvStateRefreshing((ObservableBoolean) object, fieldId);
    }
    return false;
  }
  private boolean onChangePpvState(ProgressViewModel PpvState, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangePpvStateRefreshing(ObservableBoolean PpvStateRefreshing, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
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
    boolean ppvStateRefreshingGet = false;
    ProgressViewModel ppvState = mPpvState;
    ObservableBoolean ppvStateRefreshing = null;

    // 0xb is 0x1, 0x2 and 0x8 combined. The spinner is recomputed when the view model is replaced,
    // its flag changes or everything is invalidated. For example, a loading change alone gives 0x2
    // & 0xb = 0x2, which is not zero.
    if ((dirtyFlags & 0xbL) != 0) {
                if (ppvState != null) {
                    ppvStateRefreshing = ppvState.getLoadingPpv();
                }
                // Re-registers field 1 to whatever flag the current view model exposes. With no
                // view model this is null and the spinner gets false.
                updateRegistration(1, ppvStateRefreshing);

                if (ppvStateRefreshing != null) {
                    ppvStateRefreshingGet = ppvStateRefreshing.get();
                }
    }
    if ((dirtyFlags & 0xbL) != 0) {
      this.refreshLayout.setRefreshing(ppvStateRefreshingGet);
    }
    // No other bit includes 0x8, so the listener is attached only on a full pass.
    if ((dirtyFlags & 0x8L) != 0) {
      this.refreshLayout.setOnRefreshListener(mRefreshCallback);
    }
  }

  @Override
  public final void onPositionRefresh(int _at) {
    ProgressViewModel ppvState = mPpvState;
    boolean ppvStateJavaLangObjectNull = false;

    ppvStateJavaLangObjectNull = (ppvState) != (null);
    if (ppvStateJavaLangObjectNull) {
      ppvState.refresh();
    }
  }
}
