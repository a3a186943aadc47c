/*
 * Holds the views of a sport card layout (a card, title and subtitle text, an image and a badge)
 * and two bindable variables, a SportCategoryItemViewModel and a ScheduleSectionAdapter, which a
 * subclass reads to fill those views.
 */
package nz.co.brisatra.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import nz.co.brisatra.config.model.SportCategoryItemViewModel;
import nz.co.brisatra.view.adapter.ScheduleSectionAdapter;

public abstract class SportCardBinding extends ViewDataBinding {

  @NonNull
  public final CardView card;

  @NonNull
  public final AppCompatTextView title;

  @Bindable
  protected SportCategoryItemViewModel heroItem;

  @Bindable
  protected ScheduleSectionAdapter viewModel;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final AppCompatImageView badge;

  @NonNull
  public final AppCompatTextView subtitle;

  /**
   * Subclasses pass views already found in the inflated layout. The count tells ViewDataBinding
   * how many observable fields it can track for this layout.
   */
  protected SportCardBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CardView card,
      AppCompatTextView title, AppCompatImageView image,
      AppCompatImageView badge, AppCompatTextView subtitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.card = card;
    this.title = title;
    this.image = image;
    this.badge = badge;
    this.subtitle = subtitle;
  }
}
