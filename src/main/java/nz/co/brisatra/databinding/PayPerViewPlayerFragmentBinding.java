/*
 * Declares the typed view handle and the bindable variables for the pay-per-view player fragment
 * layout; how each setter reacts is left to a subclass. The only view exposed is the nested
 * event-metadata binding. The four protected fields hold the event state, the countdown card info,
 * the navigator and the player view model, which the implementation reads when binding. The static
 * inflate methods name the layout resource and hand construction to the data binding library.
 */
package nz.co.brisatra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import nz.co.brisatra.player.EventViewModel;

public abstract class PayPerViewPlayerFragmentBinding extends ViewDataBinding {
  @NonNull
  public final PayPerViewEventMetadataBinding eventMetadata;
  @Bindable
  protected EventViewModel mEventState;
  @Bindable
  protected nz.co.brisatra.config.model.CountdownMediaCardViewModel mEventInfo;
  @Bindable
  protected nz.co.brisatra.view.helper.Navigator mViewModel;
  @Bindable
  protected nz.co.brisatra.feature.player.PlayerViewModel mPlayer;

  /**
   * _localFieldCount tells the base class how many observable objects the subclass may register,
   * numbered from 0.
   */
  protected PayPerViewPlayerFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PayPerViewEventMetadataBinding eventMetadata) {
    super(_bindingComponent, _root, _localFieldCount);
    this.eventMetadata = eventMetadata;
  }

  public abstract void setEventState(@Nullable EventViewModel eventState);

  public abstract void setEventInfo(@Nullable nz.co.brisatra.config.model.CountdownMediaCardViewModel eventInfo);

  public abstract void setViewModel(@Nullable nz.co.brisatra.view.helper.Navigator viewModel);

  public abstract void setPlayer(@Nullable nz.co.brisatra.feature.player.PlayerViewModel player);

  @NonNull
  public static PayPerViewPlayerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default binding component, which is null unless one was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PayPerViewPlayerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout parameters, and the inflated view is added to it only when attachToRoot
    // is true.
    return ViewDataBinding.<PayPerViewPlayerFragmentBinding>inflateInternal(inflater, nz.co.brisatra.R.layout.pay_per_view_player_fragment, root, attachToRoot, component);
  }
}
