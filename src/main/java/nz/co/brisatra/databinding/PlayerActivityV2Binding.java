/*
 * Declares the view references and bindable variables for a second player activity layout;
 * variable handling is left to a subclass. Fourteen views are exposed. Three of them are typed as
 * bindings: the event container, the player chrome and the player details. The rest include frames
 * for the player, ads and overlays, a list and a toolbar. Four protected fields hold the
 * navigator, the media item, the player and the player controls view model. Only the first three
 * have abstract setters in this class. The inflate methods inflate without a parent.
 */
package nz.co.brisatra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class PlayerActivityV2Binding extends ViewDataBinding {
  @NonNull
  public final ProgressBar progressBar;
  @NonNull
  public final LinearLayout controlsContainer;
  @NonNull
  public final TextBinding eventContainer;
  @NonNull
  public final LoginLogoBinding playerChrome;
  @NonNull
  public final TextView titleText2;
  @NonNull
  public final TextView subtitleText2;
  @NonNull
  public final FrameLayout adFrame;
  @NonNull
  public final ConstraintLayout rootContainer;
  @NonNull
  public final FrameLayout playerFrame;
  @NonNull
  public final ImageView liveBadge;
  @NonNull
  public final PlayerDetailsBinding playerContainer;
  @NonNull
  public final FrameLayout overlayFrame;
  @NonNull
  public final RecyclerView recycler;
  @NonNull
  public final Toolbar toolbar;
  @Bindable
  protected nz.co.brisatra.view.helper.Navigator mViewModel;
  @Bindable
  protected nz.co.brisatra.config.model.MediaItemViewModel2 mEventState;
  @Bindable
  protected nz.co.brisatra.feature.player.PlayerViewModel mPlayer;
  @Bindable
  protected nz.co.brisatra.feature.player.PlayerControlsViewModel mPlayerController;

  /**
   * The parameter order differs from the field order (adFrame and the two titles come last), so a
   * subclass must pass the views in exactly this positional order.
   */
  protected PlayerActivityV2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar progressBar, LinearLayout controlsContainer, TextBinding eventContainer,
      LoginLogoBinding playerChrome, ConstraintLayout rootContainer, FrameLayout playerFrame,
      ImageView liveBadge, PlayerDetailsBinding playerContainer, FrameLayout overlayFrame,
      RecyclerView recycler, Toolbar toolbar, FrameLayout adFrame, TextView titleText2,
      TextView subtitleText2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progressBar;
    this.controlsContainer = controlsContainer;
    this.eventContainer = eventContainer;
    this.playerChrome = playerChrome;
    this.rootContainer = rootContainer;
    this.playerFrame = playerFrame;
    this.liveBadge = liveBadge;
    this.playerContainer = playerContainer;
    this.overlayFrame = overlayFrame;
    this.recycler = recycler;
    this.toolbar = toolbar;
    this.adFrame = adFrame;
    this.titleText2 = titleText2;
    this.subtitleText2 = subtitleText2;
  }

  public abstract void setViewModel(@Nullable nz.co.brisatra.view.helper.Navigator viewModel);

  public abstract void setEventState(@Nullable nz.co.brisatra.config.model.MediaItemViewModel2 eventState);

  public abstract void setPlayer(@Nullable nz.co.brisatra.feature.player.PlayerViewModel player);

  @NonNull
  public static PlayerActivityV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PlayerActivityV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // As with the other player layout, this inflates detached from any parent.
    return ViewDataBinding.<PlayerActivityV2Binding>inflateInternal(inflater, nz.co.brisatra.R.layout.player_activity_v2, null, false, component);
  }
}
