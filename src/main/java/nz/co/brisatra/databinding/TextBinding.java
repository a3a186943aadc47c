/*
 * Exposes the single AppCompatTextView of an included text layout, assigned once by the subclass
 * constructor along with the observer slot count.
 */
package nz.co.brisatra.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class TextBinding extends ViewDataBinding  {

    public final androidx.appcompat.widget.AppCompatTextView titleView;

    protected TextBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatTextView titleView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = titleView;
    }

}
