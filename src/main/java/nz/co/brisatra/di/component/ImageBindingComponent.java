package nz.co.brisatra.di.component;

import androidx.databinding.DataBindingComponent;

/**
 * Component to provide a single instance of image binding adapter.
 */
public interface ImageBindingComponent extends DataBindingComponent {
}
