/*
 * Gives typed access to the views of the player_entry_dialog_fragment layout and to the
 * PlayerViewModel bound to it. Callers create it through the static inflate methods, which hand
 * the layout to ViewDataBinding, and a concrete subclass supplies setItem and the binding logic.
 */
package nz.co.brisatra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import nz.co.brisatra.R;
import nz.co.brisatra.player.PlayerViewModel;

public abstract class PlayerEntryDialogFragmentBinding extends ViewDataBinding {
    public final Button dismissButton;
    public final Button confirmButton;
    public final ImageView icon;
    public final ProgressBar progressBar;
    public final TextView titleText;
    public final TextView subtitleText;

    @Bindable
    protected PlayerViewModel mItem;

    /**
     * The views arrive already located, and the constructor only stores them; toolbar is assigned
     * here like the others, though its field is declared at the end of the class.
     */
    protected PlayerEntryDialogFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Button dismissButton, Button confirmButton, ImageView icon, ProgressBar progressBar,
        TextView titleText, TextView subtitleText, Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dismissButton = dismissButton;
        this.confirmButton = confirmButton;
        this.icon = icon;
        this.progressBar = progressBar;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.toolbar = toolbar;
    }

    /**
     * Uses DataBindingUtil's default component, so callers with no custom DataBindingComponent can
     * use this overload.
     */
    public static PlayerEntryDialogFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PlayerEntryDialogFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.<PlayerEntryDialogFragmentBinding>inflateInternal(inflater, R.layout.player_entry_dialog_fragment, root, attachToRoot, component);
    }

    public abstract void setItem(PlayerViewModel item);

    public final Toolbar toolbar;
}
