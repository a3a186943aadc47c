/*
 * Holds the views of a progress panel (root, left panel, container, progress bar and four text
 * views) plus the MediaItemViewModel2 and Navigator variables that a concrete binding fills in.
 */
package nz.co.brisatra.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import nz.co.brisatra.config.model.MediaItemViewModel2;
import nz.co.brisatra.view.helper.Navigator;

public abstract class ProgressPanelBinding extends ViewDataBinding {
  public final ConstraintLayout root;

  public final FrameLayout leftPanel;

  public final ConstraintLayout container;

  public final ProgressBar progress;

  public final TextView label;

  public final TextView value;

  public final TextView status;

  public final TextView detail;

  @Bindable
  protected MediaItemViewModel2 mItem;

  @Bindable
  protected Navigator mViewModel;

  /**
   * Stores the views in the order the subclass passes them. Which layout view lands in which field
   * is fixed by that subclass's bindings indices, so field names alone do not tell which view is
   * meant.
   */
  protected ProgressPanelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout root, FrameLayout leftPanel, ConstraintLayout container,
      ProgressBar progress, TextView label, TextView value, TextView status, TextView detail) {
    super(_bindingComponent, _root, _localFieldCount);
    this.root = root;
    this.leftPanel = leftPanel;
    this.container = container;
    this.progress = progress;
    this.label = label;
    this.value = value;
    this.status = status;
    this.detail = detail;
  }
}
