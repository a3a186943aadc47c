/*
 * Holds the chip layout's bindable schedule item and click handler together with its single text
 * view, which the subclass hands in from the mapped slots.
 */
package nz.co.brisatra.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import nz.co.brisatra.config.model.ScheduleDateItemViewModel;
import nz.co.brisatra.view.adapter.ScheduleSectionAdapter;

public abstract class ChipBindingBase extends ViewDataBinding {

    @Bindable
    protected ScheduleDateItemViewModel chipData;

    @Bindable
    protected ScheduleSectionAdapter clickHandler;

    /**
     * Assigned once by the constructor; ChipBinding writes its text, colour and date formatting.
     */
    public final TextView chipText;

    protected ChipBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , TextView chipText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.chipText = chipText;
    }
}
