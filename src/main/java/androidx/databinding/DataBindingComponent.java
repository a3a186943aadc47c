/*
 * Implementations hand out their AppBindingComponent instance through this single getter, the
 * interface's only member.
 */
package androidx.databinding;

/**
 * The binding component interface the data binding compiler generates for the app: one getter for
 * the instance binding adapter class, handed to the bindings as mBindingComponent.
 */
public interface DataBindingComponent {
  nz.co.brisatra.view.adapter.AppBindingComponent getImageBindingAdapter();
}
