/*
 * Declares the views of a rail layout (two constraint layouts, a title, an action text, a recycler
 * list and an empty-state text) and two bindable variables, the rail item and the navigator. A
 * concrete rail binding fills these variables in and reads them while binding. The views are fixed
 * in the constructor and never reassigned.
 */
package nz.co.brisatra.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import nz.co.brisatra.model.ExtendedItem;
import nz.co.brisatra.view.helper.Navigator;

public abstract class AbstractRailBinding extends ViewDataBinding {

  @NonNull
  public final ConstraintLayout railLayout;
  @NonNull
  public final ConstraintLayout headerLayout;
  @NonNull
  public final TextView titleText;
  @NonNull
  public final TextView actionText;
  @NonNull
  public final RecyclerView itemList;
  @NonNull
  public final TextView emptyText;
  @Bindable
  protected ExtendedItem railItem;
  @Bindable
  protected Navigator viewModel;

  /**
   * Every argument after localFieldCount is a view the subclass found in its mapBindings pass, and
   * none is looked up here. The order in which the subclass passes them therefore decides which
   * view each field names.
   */
  protected AbstractRailBinding(final Object bindingComponent,
                                final View view,
                                final int localFieldCount,
                                @NonNull final ConstraintLayout railLayout,
                                @NonNull final ConstraintLayout headerLayout,
                                @NonNull final TextView titleText,
                                @NonNull final TextView actionText,
                                @NonNull final RecyclerView itemList,
                                @NonNull final TextView emptyText) {
    super(bindingComponent, view, localFieldCount);
    this.railLayout = railLayout;
    this.headerLayout = headerLayout;
    this.titleText = titleText;
    this.actionText = actionText;
    this.itemList = itemList;
    this.emptyText = emptyText;
  }


}
