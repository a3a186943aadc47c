/*
 * Abstract binding for a player bar layout. It holds two child bindings (playerContainer and
 * badgeStatus), the controls layout, the logo image and the title and subtitle text views,
 * together with bindable Navigator and LandscapePlayerMediaItem variables that a subclass reads.
 */
package nz.co.brisatra.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import nz.co.brisatra.feature.player.LandscapePlayerMediaItem;
import nz.co.brisatra.view.helper.Navigator;

public abstract class PlayerBarBinding extends ViewDataBinding {
  @Bindable
  protected Navigator mViewModel;

  /**
   * In PlayerBarBindingImpl this is set through the BR.item variable id.
   */
  @Bindable
  protected LandscapePlayerMediaItem mPlayer;

  public final DualFrameTextBinding playerContainer;

  public final ConstraintLayout controlsLayout;

  public final ImageView logoImage;

  public final PlayerDetailsBinding badgeStatus;

  public final TextView titleText;

  public final TextView subtitleText;

  /**
   * Only stores the views and child bindings that a subclass maps from its layout.
   */
  protected PlayerBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DualFrameTextBinding playerContainer, ConstraintLayout controlsLayout, ImageView logoImage,
      PlayerDetailsBinding badgeStatus, TextView titleText, TextView subtitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.playerContainer = playerContainer;
    this.controlsLayout = controlsLayout;
    this.logoImage = logoImage;
    this.badgeStatus = badgeStatus;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }
}
