/*
 * Declares the four views (two frame containers, a title text and a subtitle text) and a bindable
 * MediaItemViewModel2 for its layout. The constructor only stores the views a subclass passes in,
 * after handing the binding component, root and observable-slot count to ViewDataBinding.
 */
package nz.co.brisatra.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class DualFrameTextBinding extends ViewDataBinding {
    public final android.widget.FrameLayout frameOne;
    public final android.widget.FrameLayout frameTwo;
    public final android.widget.TextView titleText;
    public final android.widget.TextView subtitleText;
    @Bindable
    protected nz.co.brisatra.config.model.MediaItemViewModel2 mModel;
    protected DualFrameTextBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.FrameLayout frameOne
        , android.widget.FrameLayout frameTwo
        , android.widget.TextView titleText
        , android.widget.TextView subtitleText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.frameOne = frameOne;
        this.frameTwo = frameTwo;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }
    /**
     * Implemented by a subclass; this class never reads mModel itself.
     */
    public abstract void setModel(nz.co.brisatra.config.model.MediaItemViewModel2 Model);
}
