/*
 * Declares the views of a rail section layout (a list, a title, an action button and a tags
 * container) and its bindable rail and listener. A subclass fills these from a SectionViewModel.
 */
package nz.co.brisatra.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import nz.co.brisatra.config.model.SectionViewModel;
import nz.co.brisatra.view.helper.Navigator;

public abstract class ItemRailBaseBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerRail;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final FrameLayout tagsContainer;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView actionButton;

  @Bindable
  protected Navigator listener;

  @Bindable
  protected SectionViewModel rail;

  /**
   * Only stores the views. The subclass supplies them from its mapped views array and does all the
   * binding.
   */
  protected ItemRailBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerRail, ConstraintLayout rootLayout, FrameLayout tagsContainer,
      TextView titleText, TextView actionButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerRail = recyclerRail;
    this.rootLayout = rootLayout;
    this.tagsContainer = tagsContainer;
    this.titleText = titleText;
    this.actionButton = actionButton;
  }
}
