/*
 * Holds final references to the views of the expanded playback-controls layout, all set once by
 * the protected constructor from views that a concrete subclass passes in. It declares no
 * variables, setters or executeBindings logic. Any binding behaviour therefore belongs to the
 * subclass, and this type only exposes the views to the code that drives them.
 */
package nz.co.brisatra.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding for the custom_expanded_controls_activity layout: the views of the expanded cast
 * controls, no variables.
 */
public abstract class ActivityExpandedControlsBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout controlsContainer;

  @NonNull
  public final Guideline guidelineHalf;

  @NonNull
  public final ConstraintLayout imageConstraintLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView imageViewFfwd;

  @NonNull
  public final ImageView imageViewRewind;

  @NonNull
  public final ImageView imageviewClosedCaptioning;

  @NonNull
  public final ImageView imageviewMute;

  @NonNull
  public final ImageView imageviewPlayPause;

  @NonNull
  public final ProgressBar progressbarLoading;

  @NonNull
  public final SeekBar seekbarExpandedControls;

  @NonNull
  public final TextView textviewLiveIndicator;

  @NonNull
  public final TextView textviewPlaybackDuration;

  @NonNull
  public final TextView textviewPlaybackPosition;

  @NonNull
  public final TextView textviewTitle;

  @NonNull
  public final Toolbar toolbarExpandedControls;

  /**
   * The subclass must pass views in the order of this parameter list. Every view argument is
   * stored unchanged in the field of the same name, so swapping two arguments of the same type,
   * such as two ImageViews, compiles and silently binds the wrong view.
   */
  protected ActivityExpandedControlsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout controlsContainer, Guideline guidelineHalf,
      ConstraintLayout imageConstraintLayout, ImageView imageView, ImageView imageViewFfwd,
      ImageView imageViewRewind, ImageView imageviewClosedCaptioning, ImageView imageviewMute,
      ImageView imageviewPlayPause, ProgressBar progressbarLoading,
      SeekBar seekbarExpandedControls, TextView textviewLiveIndicator,
      TextView textviewPlaybackDuration, TextView textviewPlaybackPosition,
      TextView textviewTitle, Toolbar toolbarExpandedControls) {
    // Java requires the super call first. _localFieldCount tells ViewDataBinding how many
    // observable slots the subclass may register, and this class registers none itself.
    super(_bindingComponent, _root, _localFieldCount);
    this.controlsContainer = controlsContainer;
    this.guidelineHalf = guidelineHalf;
    this.imageConstraintLayout = imageConstraintLayout;
    this.imageView = imageView;
    this.imageViewFfwd = imageViewFfwd;
    this.imageViewRewind = imageViewRewind;
    this.imageviewClosedCaptioning = imageviewClosedCaptioning;
    this.imageviewMute = imageviewMute;
    this.imageviewPlayPause = imageviewPlayPause;
    this.progressbarLoading = progressbarLoading;
    this.seekbarExpandedControls = seekbarExpandedControls;
    this.textviewLiveIndicator = textviewLiveIndicator;
    this.textviewPlaybackDuration = textviewPlaybackDuration;
    this.textviewPlaybackPosition = textviewPlaybackPosition;
    this.textviewTitle = textviewTitle;
    this.toolbarExpandedControls = toolbarExpandedControls;
  }
}
