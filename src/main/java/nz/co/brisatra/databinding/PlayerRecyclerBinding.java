/*
 * Abstract base for the player layout binding. It holds the included match info binding, the
 * recycler and the PlayerViewModel field that PlayerInfoBinding writes in setViewModel and reads
 * in executeBindings.
 */
package nz.co.brisatra.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import nz.co.brisatra.feature.player.PlayerViewModel;

public abstract class PlayerRecyclerBinding extends ViewDataBinding {
    public final MatchViewInfoBinding matchViewInfo;
    public final RecyclerView recycler;
    @Bindable
    protected PlayerViewModel viewModel;

    protected PlayerRecyclerBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                    MatchViewInfoBinding matchViewInfo, RecyclerView recycler) {
        super(_bindingComponent, _root, _localFieldCount);
        this.matchViewInfo = matchViewInfo;
        this.recycler = recycler;
    }
}
