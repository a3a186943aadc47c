/*
 * Keeps views in step with a SettingsViewModel through dirty bits. Setters and observable
 * callbacks set bits in mDirtyFlags under the object's lock, and requestRebind schedules
 * executeBindings. That method takes and clears the bits, rereads only the affected model values
 * and writes them into views. Clicks go through seven PositionClickListener instances to
 * onItemClick, which picks the action by position. The Navigator set by setViewModel is read only
 * there.
 */
package nz.co.brisatra.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import nz.co.brisatra.BR;
import nz.co.brisatra.home.rails.SettingsViewModel;
import nz.co.brisatra.listener.PositionClickListener;
import nz.co.brisatra.view.helper.Navigator;

/**
 * Binds the account_fragment layout: the signed-in email and plan, the cellular streaming
 * switch, which follows telemetryEnabled and toggles it when tapped, the link rows, which open
 * their URLs through the navigator, the sign-out row and the version row, which opens the debug
 * screen.
 */
public class AccountFragmentBindingImpl extends AccountFragmentBinding implements PositionClickListener.OnItemClickListener {

  /**
   * No included layouts and no extra view ids, so every view is found by its binding tag.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  /**
   * One listener per clickable view, each carrying the fixed position that onItemClick switches
   * on.
   */
  @NonNull
  private final View.OnClickListener mCallback1;
  @NonNull
  private final View.OnClickListener mCallback2;
  @NonNull
  private final View.OnClickListener mCallback3;
  @NonNull
  private final View.OnClickListener mCallback4;
  @NonNull
  private final View.OnClickListener mCallback5;
  @NonNull
  private final View.OnClickListener mCallback6;
  @NonNull
  private final View.OnClickListener mCallback7;

  public AccountFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Finds the 17 tagged views of the layout; their indexes are the ones cast in the next
    // constructor.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
  }

  private AccountFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Three observable slots: 0 the account model, 1 its userEmail, 2 its userPlan.
    super(bindingComponent, root, 3
        , (AppCompatTextView) bindings[1]
        , (ConstraintLayout) bindings[0]
        , (LinearLayout) bindings[2]
        , (LinearLayout) bindings[3]
        , (AppCompatTextView) bindings[4]
        , (AppCompatImageView) bindings[5]
        , (AppCompatTextView) bindings[6]
        , (SwitchCompat) bindings[7]
        , (AppCompatTextView) bindings[8]
        , (View) bindings[9]
        , (AppCompatTextView) bindings[10]
        , (AppCompatTextView) bindings[11]
        , (AppCompatTextView) bindings[12]
        , (AppCompatTextView) bindings[13]
        , (AppCompatTextView) bindings[14]
        , (AppCompatTextView) bindings[15]
        , (AppCompatTextView) bindings[16]
        );
    this.actionText.setTag(null);
    this.rootLayout.setTag(null);
    this.profileContainer.setTag(null);
    this.settingsContainer.setTag(null);
    this.deleteButton.setTag(null);
    this.avatarImage.setTag(null);
    this.emailText.setTag(null);
    this.notificationSwitch.setTag(null);
    this.footerText.setTag(null);
    this.divider.setTag(null);
    this.logoutButton.setTag(null);
    this.nameText.setTag(null);
    this.phoneText.setTag(null);
    this.statusText.setTag(null);
    this.subtitleText.setTag(null);
    this.titleText.setTag(null);
    this.versionText.setTag(null);
    setRootTag(root);
    // listeners
    mCallback1 = new PositionClickListener(this, 1);
    mCallback2 = new PositionClickListener(this, 2);
    mCallback3 = new PositionClickListener(this, 3);
    mCallback4 = new PositionClickListener(this, 4);
    mCallback5 = new PositionClickListener(this, 5);
    mCallback6 = new PositionClickListener(this, 6);
    mCallback7 = new PositionClickListener(this, 7);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Replaces all bits with 0x40 alone, which executeBindings treats as a full bind. Every mask
      // it tests includes 0x40, so all values are reread and the click listeners are reattached.
      mDirtyFlags = 0x40L;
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
    // BR.presenter routes to setViewModel, which takes the Navigator; BR.viewModel routes to
    // setAccountModel.
    if (BR.presenter == variableId) {
      setViewModel((Navigator) variable);
    }
    else if (BR.viewModel == variableId) {
      setAccountModel((SettingsViewModel) variable);
    }
    else {
      // Returns false for an unknown id, so the caller can tell the variable does not belong to
      // this layout.
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setAccountModel(@Nullable SettingsViewModel AccountModel) {
    // Slot 0 now observes the new model and drops the old one. Bit 0x1 then makes executeBindings
    // reread email, plan and telemetryEnabled from it.
    updateRegistration(0, AccountModel);
    this.mAccountModel = AccountModel;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  public void setViewModel(@Nullable Navigator ViewModel) {
    // Read only when a row is tapped.
    this.mViewModel = ViewModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeAccountModel((SettingsViewModel) object, fieldId);
      case 1 :
        return onChangeAccountModelUserEmail((ObservableField<String>) object, fieldId);
      case 2 :
        return onChangeAccountModelUserPlan((ObservableField<String>) object, fieldId);
    }
    return false;
  }
  /**
   * A whole-model change sets 0x1, so every value is reread. A telemetryEnabled change sets only
   * 0x20, so just the switch updates. Other property ids return false and cause no rebind.
   */
  private boolean onChangeAccountModel(SettingsViewModel AccountModel, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    else if (fieldId == BR.telemetryEnabled) {
      synchronized(this) {
        mDirtyFlags |= 0x20L;
      }
      return true;
    }
    return false;
  }
  /**
   * ObservableField.set reports the change as BR._all, so replacing userEmail's value sets 0x2 and
   * rereads only the email.
   */
  private boolean onChangeAccountModelUserEmail(ObservableField<String> AccountModelUserEmail, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  /**
   * Same as above for userPlan, with bit 0x4.
   */
  private boolean onChangeAccountModelUserPlan(ObservableField<String> AccountModelUserPlan, int fieldId) {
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
      // Flags are taken and cleared under the lock, so a change arriving during the bind sets
      // fresh bits for the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    SettingsViewModel accountModel = mAccountModel;
    ObservableField<String> accountModelUserEmail = null;
    String accountModelUserEmailGet = null;
    ObservableField<String> accountModelUserPlan = null;
    String accountModelUserPlanGet = null;
    boolean accountModelTelemetryEnabled = false;

    // 0x67 is the union of every value bit with 0x40. The masks 0x43, 0x45 and 0x61 below each
    // combine one value's bit with the model bit 0x1 and the full-bind bit 0x40. Example: with
    // only 0x20 set, the flags pass 0x67 and 0x61, so email and plan stay as they are.
    if ((dirtyFlags & 0x67L) != 0) {
      if ((dirtyFlags & 0x43L) != 0) {
        if (accountModel != null) {
          // read accountModel.userEmail
          accountModelUserEmail = accountModel.getUserEmail();
        }
        // Passing null, when there is no model or no field, stops observing slot 1; the same holds
        // for slot 2 below.
        updateRegistration(1, accountModelUserEmail);
        if (accountModelUserEmail != null) {
          accountModelUserEmailGet = accountModelUserEmail.get();
        }
      }
      if ((dirtyFlags & 0x45L) != 0) {
        if (accountModel != null) {
          // read accountModel.userPlan
          accountModelUserPlan = accountModel.getUserPlan();
        }
        updateRegistration(2, accountModelUserPlan);
        if (accountModelUserPlan != null) {
          accountModelUserPlanGet = accountModelUserPlan.get();
        }
      }
      // telemetryEnabled is read directly rather than through an observable field, so only the
      // model's own BR.telemetryEnabled notification refreshes it. With no model, the switch shows
      // false.
      if ((dirtyFlags & 0x61L) != 0) {
        if (accountModel != null) {
          // read accountModel.telemetryEnabled
          accountModelTelemetryEnabled = accountModel.getTelemetryEnabled();
        }
      }
    }
    if ((dirtyFlags & 0x43L) != 0) {
      TextViewBindingAdapter.setText(this.emailText, accountModelUserEmailGet);
    }
    if ((dirtyFlags & 0x45L) != 0) {
      TextViewBindingAdapter.setText(this.statusText, accountModelUserPlanGet);
    }
    if ((dirtyFlags & 0x61L) != 0) {
      CompoundButtonBindingAdapter.setChecked(this.notificationSwitch, accountModelTelemetryEnabled);
    }
    // Listeners are attached only on a full bind, since the callback fields never change.
    if ((dirtyFlags & 0x40L) != 0) {
      // Position map: 1 switch, 2 actionText, 3 phoneText, 4 footerText, 5 titleText, 6
      // logoutButton, 7 versionText.
      this.notificationSwitch.setOnClickListener(mCallback1);
      this.actionText.setOnClickListener(mCallback2);
      this.phoneText.setOnClickListener(mCallback3);
      this.footerText.setOnClickListener(mCallback4);
      this.titleText.setOnClickListener(mCallback5);
      this.logoutButton.setOnClickListener(mCallback6);
      this.versionText.setOnClickListener(mCallback7);
    }
  }

  @Override
  public final void onItemClick(int position, View view) {
    SettingsViewModel accountModel = mAccountModel;
    Navigator viewModel = mViewModel;
    // Without a model every tap is ignored, including the debug row, which otherwise needs only
    // the Navigator.
    if (accountModel == null) {
      return;
    }
    // Positions 1 and 6 act on the model alone. The URL rows and the debug row also need a
    // Navigator and do nothing without one.
    if (position == 1) {
      accountModel.toggleTelemetry();
    } else if (position == 6) {
      accountModel.signOut();
    } else if (viewModel != null) {
      switch (position) {
        case 2: viewModel.openCustomTab(view, accountModel.getHelpUrl()); break;
        case 3: viewModel.openCustomTab(view, accountModel.getDeviceSetupUrl()); break;
        case 4: viewModel.openCustomTab(view, accountModel.getTermsUrl()); break;
        case 5: viewModel.openCustomTab(view, accountModel.getPrivacyUrl()); break;
        case 7: viewModel.openDebug(view); break;
      }
    }
  }

  // dirty flags: 0x1 accountModel, 0x2 accountModel.userEmail, 0x4 accountModel.userPlan,
  // 0x20 accountModel.telemetryEnabled, 0x40 initial bind
  private long mDirtyFlags = 0xffffffffffffffffL;
}
