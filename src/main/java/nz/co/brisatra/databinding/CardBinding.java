/*
 * Binds a countdown media card. The item's price text and availability decide the card's title
 * text and which background and image views show. The item and navigator are passed down to the
 * included content binding, and a tap on the card opens the player through the navigator. Setters
 * and observable callbacks only set bits in mDirtyFlags and request a rebind. executeBindings then
 * takes and clears those bits in one step and updates only the views whose inputs changed.
 * Observable slots 1 and 2 are re-registered on each pass, so observation moves to whatever fields
 * the current item holds.
 */
package nz.co.brisatra.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import nz.co.brisatra.BR;
import nz.co.brisatra.R;
import nz.co.brisatra.config.model.CountdownMediaCardViewModel;
import nz.co.brisatra.listener.PositionClickListener;
import nz.co.brisatra.view.adapter.ViewBindingAdapters;
import nz.co.brisatra.view.helper.Navigator;

public class CardBinding extends CardBaseBinding implements PositionClickListener.OnItemClickListener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewIds;

    static {
        // There are seven binding slots. The view at slot 1 hosts the item_media_card_content
        // include, whose binding lands in slot 6. With no id map, views are found only through
        // their layout tags.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(
                1, new String[]{"item_media_card_content"}, new int[]{6}, new int[]{R.layout.item_media_card_content});
        sViewIds = null;
    }

    /**
     * Bits: 0x1 item, 0x2 price text, 0x4 available, 0x8 content, 0x10 presenter, 0x20 full
     * rebind. 0x40 and 0x80 are only ever added to the local copy inside executeBindings, and the
     * constructor's invalidateAll replaces the initial -1.
     */
    private long mDirtyFlags = -1L;

    @NonNull
    private final ConstraintLayout root2;

    @NonNull
    private final View.OnClickListener clickListener;

    public CardBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewIds));
    }

    private CardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 4 matches the four observable slots handled in onFieldChange. The casts
        // fix which mapped index backs each view; for example, index 0 is the CardView and index 6
        // is the content binding.
        super(bindingComponent, root, 4
                , (View) bindings[2]
                , (ConstraintLayout) bindings[3]
                , (MediaCardContentBinding) bindings[6]
                , (ImageView) bindings[4]
                , (TextView) bindings[5]
                , (CardView) bindings[0]
        );
        this.backgroundView.setTag(null);
        this.root.setTag(null);
        this.root2 = (ConstraintLayout) bindings[1];
        this.root2.setTag(null);
        // Registers the included binding as a child, so its rebind requests are routed through
        // this binding.
        this.setContainedBinding(this.contentBinding);
        this.imageView.setTag(null);
        this.titleView.setTag(null);
        this.cardView.setTag(null);
        this.setRootTag(root);
        // The id 1 given here comes back as the position in onItemClick. The listener is attached
        // to the card only when executeBindings sees bit 0x20.
        this.clickListener = new PositionClickListener(this, 1);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This replaces the flags rather than ORing into them. 0x20 alone is enough, because
            // every mask tested in executeBindings includes it except 0x40, which is derived
            // during the pass.
            this.mDirtyFlags = 0x20L;
        }
        // The included content binding is invalidated too, so a full refresh also reaches its
        // views.
        this.contentBinding.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Bindings are pending if any bit is set here or if the content binding has its own
            // pending work. The lock covers only this object's flags.
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.contentBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.item == variableId) {
            this.setItem((CountdownMediaCardViewModel) variable);
        } else if (BR.presenter == variableId) {
            this.setPresenter((Navigator) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(@Nullable CountdownMediaCardViewModel item) {
        // Slot 0 now observes the new item instead of the previous one; a null item just clears
        // the slot.
        this.updateRegistration(0, item);
        this.mItem = item;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    public void setPresenter(@Nullable Navigator presenter) {
        // The navigator is not observed, so only this setter or invalidateAll makes
        // executeBindings pass it on to the content binding.
        this.mPresenter = presenter;
        synchronized (this) {
            this.mDirtyFlags |= 0x10L;
        }
        this.notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.contentBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return this.onItemChanged((CountdownMediaCardViewModel) object, fieldId);
            case 1:
                return this.onPriceTextChanged((ObservableField<String>) object, fieldId);
            case 2:
                return this.onAvailableChanged((ObservableBoolean) object, fieldId);
            case 3:
                return this.onContentChanged((MediaCardContentBinding) object, fieldId);
        }
        return false;
    }

    private boolean onItemChanged(CountdownMediaCardViewModel object, int fieldId) {
        // Only BR._all marks the item dirty. A change to a single property of the item returns
        // false, because the card reads the item's observables through their own slots.
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onPriceTextChanged(ObservableField<String> object, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onAvailableChanged(ObservableBoolean object, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onContentChanged(MediaCardContentBinding object, int fieldId) {
        // Bit 0x8 counts for hasPendingBindings. executeBindings refreshes the content views
        // through executeBindingsOn whether or not this bit is set.
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are copied and cleared under the lock. A change that arrives during this
            // pass therefore sets fresh bits and triggers another pass rather than being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        CountdownMediaCardViewModel item = this.mItem;
        Navigator presenter = this.mPresenter;
        // 0x27 covers item, price text, available and full rebind, which are the inputs to the
        // visibility logic below.
        long itemFlags = dirtyFlags & 0x27L;
        ObservableBoolean itemAvailable = null;
        ObservableField<String> itemPriceText = null;
        boolean backgroundGone = true;
        boolean itemAvailableGet;
        boolean itemAvailableNull;
        String itemPriceTextGet;

        if (itemFlags != 0) {
            // The price text is read, and slot 1 re-registered, only when the item, the price text
            // or everything changed. Otherwise itemPriceTextGet stays null at this point.
            if ((dirtyFlags & 0x23L) != 0) {
                if (item != null) {
                    // read item.priceText
                    itemPriceText = item.getPriceText();
                }
                this.updateRegistration(1, itemPriceText);

                if (itemPriceText != null) {
                    // read item.priceText.get()
                    itemPriceTextGet = itemPriceText.get();
                } else {
                    itemPriceTextGet = null;
                }
            } else {
                itemPriceTextGet = null;
            }

            if (item != null) {
                // read item.available
                itemAvailable = item.getAvailable();
            }
            // Availability is read whenever any 0x27 input changed, even when only the price text
            // did, because the background visibility depends on both values.
            this.updateRegistration(2, itemAvailable);

            if (itemAvailable != null) {
                // read item.available.get()
                itemAvailableGet = itemAvailable.get();
            } else {
                itemAvailableGet = false;
            }

            if (itemFlags != 0) {
                // Adds 0x80 for an available item and 0x40 otherwise. Only 0x40 is tested later,
                // to select the price text check.
                if (itemAvailableGet) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }

            // The inverted value is computed only for item, availability or full changes (mask
            // 0x25), since only the image view uses it.
            if ((dirtyFlags & 0x25L) != 0) {
                // read !item.available.get()
                itemAvailableNull = !itemAvailableGet;
            } else {
                itemAvailableNull = false;
            }
        } else {
            itemPriceTextGet = null;
            itemAvailableNull = false;
            itemAvailableGet = false;
        }

        long presenterFlags = dirtyFlags & 0x30L;
        boolean itemPriceTextNull;
        // the price text is only needed when the item is not available
        if ((dirtyFlags & 0x40L) != 0) {
            // When only availability changed (0x4), the earlier block skipped the price text, so
            // it is fetched and slot 1 re-registered here. With a null item it stays null, and
            // itemPriceTextNull becomes true.
            ObservableField<String> priceText = item != null ? item.getPriceText() : itemPriceText;
            this.updateRegistration(1, priceText);

            if (priceText != null) {
                itemPriceTextGet = priceText.get();
            }
            // read item.priceText.get() == null
            itemPriceTextNull = itemPriceTextGet == null;
        } else {
            itemPriceTextNull = false;
        }

        long viewFlags = dirtyFlags & 0x27L;
        if (viewFlags != 0) {
            // Worked cases: available true leaves backgroundGone true, which hides backgroundView
            // and root. Available false with price text "$5" gives false, so both show. Available
            // false with null price text hides both.
            if (!itemAvailableGet) {
                backgroundGone = itemPriceTextNull;
            }
        } else {
            backgroundGone = false;
        }

        if (viewFlags != 0) {
            ViewBindingAdapters.setGoneIf(this.backgroundView, backgroundGone);
            ViewBindingAdapters.setGoneIf(this.root, backgroundGone);
        }
        // The item goes to the content binding only on item or full changes; availability and
        // price changes stay local to this card.
        if((dirtyFlags & 0x21L) != 0) {

            this.contentBinding.setItem(item);
        }
        if(presenterFlags != 0) {

            this.contentBinding.setViewModel(presenter);
        }
        if ((dirtyFlags & 0x25L) != 0) {
            // The image shows only for an unavailable item. A null item or a null available field
            // also counts as unavailable, so the image shows in those cases too.
            ViewBindingAdapters.setVisibleOrGone(this.imageView, itemAvailableNull);
        }
        if((dirtyFlags & 0x23L) != 0) {

            // The title view shows the price text. On a full rebind with a null item, this sets
            // null text.
            TextViewBindingAdapter.setText(this.titleView, itemPriceTextGet);
        }
        if((dirtyFlags & 0x20L) != 0) {

            // The listener is attached only on a full rebind. Later item or presenter changes
            // don't need to reattach it, because onItemClick reads mItem and mPresenter at tap
            // time.
            this.cardView.setOnClickListener(this.clickListener);
        }
        // Runs the included binding's pending work now, after setItem and setViewModel have marked
        // it, so it updates in this same pass.
        executeBindingsOn(contentBinding);
    }

    @Override
    public final void onItemClick(int position, View view) {
        // The position (the id 1 given at construction) is ignored. A tap with no presenter does
        // nothing, and a null item is passed on as it is.
        Navigator presenter = this.mPresenter;
        CountdownMediaCardViewModel item = this.mItem;
        boolean presenterJavaLangObjectNull = false;
        presenterJavaLangObjectNull = (presenter) != (null);
        if (presenterJavaLangObjectNull) {
            presenter.openPlayerFragment(view, item);
        }
    }
}
