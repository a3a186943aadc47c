/*
 * Base for a title binding with a title view, a subtitle view and one bindable MediaItemViewModel2
 * item. Subclasses bind the item to the views.
 */
package nz.co.brisatra.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import nz.co.brisatra.config.model.MediaItemViewModel2;

public abstract class TitleBaseBinding extends ViewDataBinding {

    public final AppCompatTextView titleView;
    public final AppCompatTextView subtitleView;

    @Bindable
    protected MediaItemViewModel2 mItem;

    protected TitleBaseBinding(Object bindingComponent, View root, int localFieldCount
            , AppCompatTextView titleView
            , AppCompatTextView subtitleView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    /**
     * MediaItemBinding calls this on its title child each time its card item changes.
     * TitleBinding's version stores the item, marks it dirty and requests a rebind.
     */
    public abstract void setItem(MediaItemViewModel2 item);
}
