/*
 * Base for a binding whose layout includes a player details binding. It exposes that child as
 * controls and declares the player media item and navigator variables that a subclass binds.
 */
package nz.co.brisatra.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import nz.co.brisatra.feature.player.PlayerMediaItem;
import nz.co.brisatra.view.helper.Navigator;

public abstract class ControlsBaseBinding extends ViewDataBinding {

    public final PlayerDetailsBinding controls;

    @Bindable
    protected PlayerMediaItem mPlayer;
    @Bindable
    protected Navigator mPresenter;

    protected ControlsBaseBinding(Object bindingComponent, View root, int localFieldCount
            , PlayerDetailsBinding controls
    ) {
        super(bindingComponent, root, localFieldCount);
        this.controls = controls;
    }

}
