/*
 * Declares the views and two bindable variables, a BannerItemViewModel and a Navigator, for the
 * sport hero banner layout. It also provides static inflate methods that build the binding from
 * R.layout.item_sport_hero. freebieBadge is a nested TextBinding for an included layout rather
 * than a plain view, so the subclass drives its lifecycle and bindings along with the outer views.
 * The three-argument inflate uses the default binding component, and the four-argument form takes
 * one explicitly and hands the work to ViewDataBinding.inflateInternal.
 */
package nz.co.brisatra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import nz.co.brisatra.R;
import nz.co.brisatra.config.model.BannerItemViewModel;
import nz.co.brisatra.view.helper.Navigator;

public abstract class SportHeroBinding extends ViewDataBinding {

  @Bindable
  protected BannerItemViewModel heroItem;

  @Bindable
  protected Navigator viewModel;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextBinding freebieBadge;

  @NonNull
  public final FrameLayout overlayContainer;

  @NonNull
  public final ConstraintLayout card;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ConstraintLayout metaContainer;

  @NonNull
  public final TextView caption;

  @NonNull
  public final TextView overlayText;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final FrameLayout verticalBar;

  protected SportHeroBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView title, LinearLayout container,
      TextBinding freebieBadge, FrameLayout overlayContainer,
      ConstraintLayout card, ImageView image, ConstraintLayout metaContainer,
      TextView caption, TextView overlayText, TextView subtitle,
      FrameLayout verticalBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.title = title;
    this.container = container;
    this.freebieBadge = freebieBadge;
    this.overlayContainer = overlayContainer;
    this.card = card;
    this.image = image;
    this.metaContainer = metaContainer;
    this.caption = caption;
    this.overlayText = overlayText;
    this.subtitle = subtitle;
    this.verticalBar = verticalBar;
  }

  @NonNull
  public static SportHeroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot follows LayoutInflater: when true, the inflated layout is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SportHeroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<SportHeroBinding>inflateInternal(inflater, R.layout.item_sport_hero, root, attachToRoot, component);
  }
}
