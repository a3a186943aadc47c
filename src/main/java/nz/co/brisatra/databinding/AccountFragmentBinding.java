/*
 * Holds typed references to the views of the account_fragment layout, plus two bindable variables,
 * a SettingsViewModel and a Navigator, which a concrete subclass binds into those views. Callers
 * get an instance through the static inflate methods, which inflate R.layout.account_fragment and
 * wrap the result. The subclass must implement setAccountModel and setViewModel to take in the
 * variables. All view fields are final and are assigned once in the constructor, so they cannot be
 * swapped after creation.
 */
package nz.co.brisatra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import nz.co.brisatra.R;
import nz.co.brisatra.home.rails.SettingsViewModel;
import nz.co.brisatra.view.helper.Navigator;

public abstract class AccountFragmentBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView actionText;

  @NonNull
  public final AppCompatImageView avatarImage;

  @NonNull
  public final AppCompatTextView deleteButton;

  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatTextView emailText;

  @NonNull
  public final AppCompatTextView footerText;

  @NonNull
  public final AppCompatTextView logoutButton;

  @NonNull
  public final AppCompatTextView nameText;

  @NonNull
  public final SwitchCompat notificationSwitch;

  @NonNull
  public final AppCompatTextView phoneText;

  @NonNull
  public final LinearLayout profileContainer;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final LinearLayout settingsContainer;

  @NonNull
  public final AppCompatTextView statusText;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView versionText;

  @Bindable
  protected SettingsViewModel mAccountModel;

  @Bindable
  protected Navigator mViewModel;

  /**
   * Parameters arrive in a different order from the field declarations: rootLayout comes second,
   * and deleteButton comes before avatarImage. A subclass must pass views in this parameter order,
   * not in field order. _localFieldCount goes straight to ViewDataBinding.
   */
  protected AccountFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView actionText, ConstraintLayout rootLayout, LinearLayout profileContainer,
      LinearLayout settingsContainer, AppCompatTextView deleteButton, AppCompatImageView avatarImage,
      AppCompatTextView emailText, SwitchCompat notificationSwitch, AppCompatTextView footerText,
      View divider, AppCompatTextView logoutButton, AppCompatTextView nameText,
      AppCompatTextView phoneText, AppCompatTextView statusText, AppCompatTextView subtitleText,
      AppCompatTextView titleText, AppCompatTextView versionText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionText = actionText;
    this.rootLayout = rootLayout;
    this.profileContainer = profileContainer;
    this.settingsContainer = settingsContainer;
    this.deleteButton = deleteButton;
    this.avatarImage = avatarImage;
    this.emailText = emailText;
    this.notificationSwitch = notificationSwitch;
    this.footerText = footerText;
    this.divider = divider;
    this.logoutButton = logoutButton;
    this.nameText = nameText;
    this.phoneText = phoneText;
    this.statusText = statusText;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.versionText = versionText;
  }

  /**
   * Abstract, so each concrete binding decides how a new model, which may be null, is stored and
   * shown in the views.
   */
  public abstract void setAccountModel(@Nullable SettingsViewModel accountModel);

  public abstract void setViewModel(@Nullable Navigator viewModel);

  @NonNull
  public static AccountFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with DataBindingUtil's default component, so a
    // caller that needs a specific component must use that overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AccountFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.account_fragment and returns the binding created for it as
    // this type, so the layout must map to an AccountFragmentBinding subclass.
    return ViewDataBinding.<AccountFragmentBinding>inflateInternal(
        inflater, R.layout.account_fragment, root, attachToRoot, component);
  }
}
