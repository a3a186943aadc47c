/*
 * Binds a Navigator click handler and a CountdownMediaCardViewModel to a card whose body is an
 * included content binding. Setters and observable callbacks set bits in mDirtyFlags under the
 * lock: 1 for a new item, 2 for the item's available flag, 4 for the handler and 8 for a full
 * pass. executeBindings forwards the handler and item to the content binding, enables the card
 * from the available flag, attaches the click listener on a full pass, and then runs the content
 * binding's own pass. A card click goes through PositionClickListener back to onItemClick, which
 * reads the current handler and item.
 */
package nz.co.brisatra.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import nz.co.brisatra.BR;
import nz.co.brisatra.R;
import nz.co.brisatra.config.model.CountdownMediaCardViewModel;
import nz.co.brisatra.listener.PositionClickListener;
import nz.co.brisatra.view.helper.Navigator;

/**
 * PPV product card (item_media_card_ppv): wraps the included content layout and forwards the click handler and media item to it; clicks on
 * the card go through onItemClick.
 */
public class ItemMediaCardPpvBinding extends BaseItemMediaCardLayoutBinding implements PositionClickListener.OnItemClickListener {
    /**
     * Sized for the two binding slots. Only the root, at index 0, declares an include.
     */
    private static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(2);
    private static final SparseIntArray VIEW_IDS;
    private final MediaCardPpvBaseBinding contentBinding;
    /**
     * All bits are set until the constructor's invalidateAll assigns 8.
     */
    private long mDirtyFlags = -1L;
    private final View.OnClickListener clickListener;

    static {
        // Tells mapBindings that the root contains item_media_card_ppv_content, whose binding it
        // creates and stores at array index 1.
        INCLUDES.setIncludes(0, new String[]{"item_media_card_ppv_content"}, new int[]{1},
                new int[]{R.layout.item_media_card_ppv_content});
        VIEW_IDS = null;
    }

    public ItemMediaCardPpvBinding(final DataBindingComponent bindingComponent, final View view) {
        // Two slots: the card at index 0 and the included content binding at index 1.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 2, INCLUDES, VIEW_IDS));
    }

    private ItemMediaCardPpvBinding(final DataBindingComponent bindingComponent, final View view, final Object[] array) {
        // The local field count of 2 covers slot 0, the item, and slot 1, its available flag.
        super(bindingComponent, view, 2, (CardView) array[0]);
        this.contentBinding = (MediaCardPpvBaseBinding) array[1];
        // Registers the content binding as a child of this one, so its rebind requests run through
        // this binding.
        this.setContainedBinding(this.contentBinding);
        this.cardView.setTag(null);
        this.setRootTag(view);
        // Position 1 is passed through as the first argument of onItemClick, where it is not read.
        this.clickListener = new PositionClickListener(this, 1);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 8 sets up the click listener once; masks 0xC, 0xB and 0x9 all contain it, so a
            // full pass also forwards both variables.
            this.mDirtyFlags = 8;
        }
        // Invalidates the child too, so a full pass also rebinds the content views.
        this.contentBinding.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Also reports pending work when only the content binding has unbound changes.
        return this.contentBinding.hasPendingBindings();
    }

    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        boolean setVariableReturn = true;
        // Any other variable id returns false and changes nothing. A value of the wrong type
        // throws ClassCastException.
        if (BR.presenter == variableId) {
            this.setViewModel((Navigator) variable);
        } else if (BR.item == variableId) {
            this.setItem((CountdownMediaCardViewModel) variable);
        } else {
            setVariableReturn = false;
        }
        return setVariableReturn;
    }

    public void setViewModel(final Navigator clickHandler) {
        this.mViewModel = clickHandler;
        synchronized (this) {
            // Bit 4 only forwards the handler to the content binding; onItemClick reads the field
            // directly.
            this.mDirtyFlags |= 0x4;
        }
        this.notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }

    public void setItem(final CountdownMediaCardViewModel mediaItem) {
        // Registers slot 0 before storing the item, so a whole-object change on the new item sets
        // bit 1 and the old item is no longer observed.
        this.updateRegistration(0, mediaItem);
        this.mItem = mediaItem;
        synchronized (this) {
            this.mDirtyFlags |= 0x1;
        }
        this.notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(final LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The content binding gets the same lifecycle owner as this binding.
        this.contentBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        switch (localFieldId) {
            default: {
                return false;
            }
            case 1: {
                return this.onEnabledChanged((ObservableBoolean) object, fieldId);
            }
            case 0: {
                return this.onMediaItemChanged((CountdownMediaCardViewModel) object, fieldId);
            }
        }
    }

    private boolean onMediaItemChanged(final CountdownMediaCardViewModel mediaItem, final int fieldId) {
        // Only whole-object changes count, so a change reported for a single property of the item
        // does not trigger a rebind.
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    private boolean onEnabledChanged(final ObservableBoolean observableBoolean, final int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long mDirtyFlags = 0;
        synchronized (this) {
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        final Navigator clickHandler = this.mViewModel;
        final CountdownMediaCardViewModel mediaItem = this.mItem;
        boolean enabled = false;
        // 0xC is 8 plus 4, so the handler is forwarded on a new handler or a full pass.
        final long clickHandlerFlags = mDirtyFlags & 0xC;
        // 0xB is 8|2|1: the enabled state is read again when the item, its enabled flag or
        // everything has changed.
        final long enabledFlags = mDirtyFlags & 0xB;
        if (enabledFlags != 0L) {
            ObservableBoolean enabledObservable = null;
            if (mediaItem != null) {
                enabledObservable = mediaItem.getAvailable();
            }
            // Slot 1 follows the current item's enabled flag; a null item clears it and leaves the
            // card disabled.
            this.updateRegistration(1, enabledObservable);
            if (enabledObservable != null) {
                enabled = enabledObservable.get();
            }
        }
        if (clickHandlerFlags != 0L) {
            this.contentBinding.setClickHandler(clickHandler);
        }
        // 0x9 is 8 plus 1, so a change to the available flag alone does not send the item to the
        // content binding again.
        if ((mDirtyFlags & 0x9L) != 0x0L) {
            this.contentBinding.setMediaItem(mediaItem);
        }
        if ((mDirtyFlags & 0x8L) != 0x0L) {
            // The same listener instance, created once in the constructor, is attached on each
            // full pass.
            this.cardView.setOnClickListener(this.clickListener);
        }
        if (enabledFlags != 0L) {
            // enabled stays false when there is no item or no available flag, which disables the
            // card.
            this.cardView.setEnabled(enabled);
        }
        // Runs the content binding's pending work now, after its variables were set, so the card
        // and its content change in the same pass.
        this.executeBindingsOn(this.contentBinding);
    }

    @Override
    public final void onItemClick(final int position, final View view) {
        // Reads the fields at click time, so the latest handler and item are used. If either one
        // is null, the click does nothing.
        final Navigator clickHandler = this.mViewModel;
        final CountdownMediaCardViewModel mediaItem = this.mItem;
        // A product card opens the PPV player dialog for its product.
        if (clickHandler != null && mediaItem != null) {
            clickHandler.openPlayerFragment(view, mediaItem);
        }
    }
}
