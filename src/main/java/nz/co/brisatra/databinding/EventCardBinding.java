/*
 * Declares the view references and the bindable EpgChannelItem and Navigator variables of the
 * event card layout. A subclass such as EventCardBindingImpl supplies the binding logic.
 */
package nz.co.brisatra.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import nz.co.brisatra.config.model.EpgChannelItem;
import nz.co.brisatra.view.helper.Navigator;

public abstract class EventCardBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView badgeNextText;

  @NonNull
  public final FrameLayout badgeNowContainer;

  @NonNull
  public final AppCompatImageView eventThumbnail;

  @NonNull
  public final CardView eventCard;

  @NonNull
  public final AppCompatTextView eventTitle;

  @NonNull
  public final ConstraintLayout outerContainer;

  @NonNull
  public final ConstraintLayout progressContainer;

  @NonNull
  public final AppCompatTextView eventSubtitle;

  /**
   * Protected so that the concrete binding can read it both when binding views and when handling a
   * click.
   */
  @Bindable
  protected EpgChannelItem mEventModel;

  @Bindable
  protected Navigator mViewModel;

  /**
   * Views are passed in this fixed order: next badge text, now badge container, thumbnail, card,
   * title, outer container, progress container, subtitle. A subclass must match this order slot
   * for slot.
   */
  protected EventCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView badgeNextText, FrameLayout badgeNowContainer,
      AppCompatImageView eventThumbnail, CardView eventCard, AppCompatTextView eventTitle,
      ConstraintLayout outerContainer, ConstraintLayout progressContainer,
      AppCompatTextView eventSubtitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.badgeNextText = badgeNextText;
    this.badgeNowContainer = badgeNowContainer;
    this.eventThumbnail = eventThumbnail;
    this.eventCard = eventCard;
    this.eventTitle = eventTitle;
    this.outerContainer = outerContainer;
    this.progressContainer = progressContainer;
    this.eventSubtitle = eventSubtitle;
  }
}
