/*
 * Exposes the tags RecyclerView and title TextView for a tags layout; the subclass supplies both
 * from its id-mapped slots and passes the observer slot count to ViewDataBinding.
 */
package nz.co.brisatra.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TagsListBinding extends ViewDataBinding  {

    public final androidx.recyclerview.widget.RecyclerView tagsContainer;
    public final TextView tagsTitle;

    protected TagsListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.recyclerview.widget.RecyclerView tagsContainer
        , TextView tagsTitle
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tagsContainer = tagsContainer;
        this.tagsTitle = tagsTitle;
    }

}
