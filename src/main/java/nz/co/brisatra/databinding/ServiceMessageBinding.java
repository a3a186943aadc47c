/*
 * Holds a message layout's action button, container and text view, with a ServiceMessageViewModel
 * as its bindable variable. Subclasses supply setViewModel.
 */
package nz.co.brisatra.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import nz.co.brisatra.config2.ServiceMessageViewModel;

public abstract class ServiceMessageBinding extends ViewDataBinding {
  @NonNull
  public final Button actionButton;

  @NonNull
  public final ConstraintLayout messageLayout;

  @NonNull
  public final TextView messageText;

  @Bindable
  protected ServiceMessageViewModel mViewModel;

  protected ServiceMessageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button actionButton, ConstraintLayout messageLayout, TextView messageText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
    this.messageLayout = messageLayout;
    this.messageText = messageText;
  }

  /**
   * SearchActivityBindingImpl calls this from its executeBindings whenever its 0x60 mask matches.
   */
  public abstract void setViewModel(@Nullable ServiceMessageViewModel viewModel);
}
