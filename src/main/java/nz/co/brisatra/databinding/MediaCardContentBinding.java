/*
 * Abstract binding for the content shown inside a media card. It exposes three included bindings
 * (artworkBinding, controlsBinding, badgeBinding) and the plain views of the layout, and it
 * declares setters for the Navigator and the MediaItemViewModel2 item. MediaCardBindingImpl passes
 * its own variables down through those two setters, so a concrete subclass has to implement both.
 */
package nz.co.brisatra.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import nz.co.brisatra.config.model.MediaItemViewModel2;
import nz.co.brisatra.view.helper.Navigator;

public abstract class MediaCardContentBinding extends ViewDataBinding {
  @Bindable
  protected Navigator mViewModel;

  @Bindable
  protected MediaItemViewModel2 mItem;

  public final TextBinding artworkBinding;

  public final LoginLogoBinding controlsBinding;

  public final ImageView artwork;

  public final ImageView badgeIcon;

  public final ImageView overlayIcon;

  public final View placeholder;

  public final FrameLayout playerFrame;

  public final TitleBaseBinding badgeBinding;

  public final FrameLayout badgeFrame;

  public final View shadow;

  public final ConstraintLayout contentLayout;

  public final ConstraintLayout infoLayout;

  public final ProgressBar loadingSpinner;

  /**
   * A subclass constructor supplies every view and child binding from its mapped bindings; this
   * constructor only stores them.
   */
  protected MediaCardContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextBinding artworkBinding, LoginLogoBinding controlsBinding, ImageView artwork,
      ImageView badgeIcon, ImageView overlayIcon, View placeholder, FrameLayout playerFrame,
      TitleBaseBinding badgeBinding, FrameLayout badgeFrame, View shadow,
      ConstraintLayout contentLayout, ConstraintLayout infoLayout, ProgressBar loadingSpinner) {
    super(_bindingComponent, _root, _localFieldCount);
    this.artworkBinding = artworkBinding;
    this.controlsBinding = controlsBinding;
    this.artwork = artwork;
    this.badgeIcon = badgeIcon;
    this.overlayIcon = overlayIcon;
    this.placeholder = placeholder;
    this.playerFrame = playerFrame;
    this.badgeBinding = badgeBinding;
    this.badgeFrame = badgeFrame;
    this.shadow = shadow;
    this.contentLayout = contentLayout;
    this.infoLayout = infoLayout;
    this.loadingSpinner = loadingSpinner;
  }

  /**
   * MediaCardBindingImpl calls this on a navigator or invalidate-all pass, and the value may be
   * null.
   */
  public abstract void setViewModel(@Nullable Navigator viewModel);

  /**
   * MediaCardBindingImpl calls this on an item or invalidate-all pass, and the value may be null.
   */
  public abstract void setItem(@Nullable MediaItemViewModel2 item);
}
