/*
 * Declares the binding for the tablet layout variant; it adds no views or logic and passes the
 * component and root view straight to the parent binding's constructor.
 */
package nz.co.brisatra.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding for the sw600dp layout of item_media_card_ppv: the same views and bindings as the
 * default one.
 */
public class ItemMediaCardPpvTabletBinding extends ItemMediaCardPpvBinding {
    public ItemMediaCardPpvTabletBinding(final DataBindingComponent bindingComponent, final View view) {
        super(bindingComponent, view);
    }
}
