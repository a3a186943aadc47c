/*
 * Binds a ScheduleDateItemViewModel to a chip: label text, date formatting, a text colour and
 * background that depend on the checked state, and a click that forwards the item to a
 * ScheduleSectionAdapter. The model's label ObservableField is observed in slot 0 and its expanded
 * ObservableBoolean in slot 1; their changes set bits 0x1 and 0x2. setChipData sets 0x4,
 * setClickHandler 0x8 and invalidateAll 0x10. executeBindings recomputes only the values whose
 * masks match. Clicks bypass the flags and read the current fields at tap time.
 */
package nz.co.brisatra.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import nz.co.brisatra.BR;
import nz.co.brisatra.R;
import nz.co.brisatra.config.model.ScheduleDateItemViewModel;

public class ChipBinding extends ChipBindingBase implements nz.co.brisatra.listener.PositionClickListener.OnItemClickListener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * There are no id-only views, so both mapped slots come from bound views: the FrameLayout root
     * at 0 and chipText at 1.
     */
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    private final android.widget.FrameLayout rootLayout;

    // listeners
    private final android.view.View.OnClickListener mCallback0;

    public ChipBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ChipBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[1]
            );
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.chipText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback0 = new nz.co.brisatra.listener.PositionClickListener(this, 1);
        // The click listener already exists here, so the first pass, which carries bit 0x10, can
        // attach it to rootLayout.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x10 alone forces a full refresh, since every mask in executeBindings (0x17,
                // 0x16, 0x15, 0x14 and 0x10) includes it.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BR.item == variableId) {
            setChipData((ScheduleDateItemViewModel) variable);
        }
        else if (BR.presenter == variableId) {
            setClickHandler((nz.co.brisatra.view.adapter.ScheduleSectionAdapter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * There is no updateRegistration here: the observables inside chipData are registered in
     * executeBindings once bit 0x4 is handled, which also drops the previous item's observables.
     */
    public void setChipData(ScheduleDateItemViewModel chipData) {
        this.chipData = chipData;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }
    /**
     * Bit 0x8 is in none of executeBindings' masks, so this rebind writes no view; the handler is
     * used only when onItemClick reads it.
     */
    public void setClickHandler(nz.co.brisatra.view.adapter.ScheduleSectionAdapter clickHandler) {
        this.clickHandler = clickHandler;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChipTextChanged((androidx.databinding.ObservableField<java.lang.CharSequence>) object, fieldId);
            case 1 :
                return onCheckedChanged((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * Reacts only to BR._all; returning true tells the base class a rebind is needed.
     */
    private boolean onChipTextChanged(androidx.databinding.ObservableField<java.lang.CharSequence> ChipText, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onCheckedChanged(androidx.databinding.ObservableBoolean Checked, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        nz.co.brisatra.config.model.ScheduleDateItemViewModel chipData = this.chipData;
        androidx.databinding.ObservableField<java.lang.CharSequence> chipDataChipText = null;
        nz.co.brisatra.config.model.ScheduleDateItemViewModel chipData1 = chipData;
        nz.co.brisatra.view.adapter.ScheduleSectionAdapter clickHandler = this.clickHandler;
        androidx.databinding.ObservableBoolean chipDataChecked = null;
        boolean chipDataCheckedGet = false;
        int colorResourceProcessOthers = 0;
        java.lang.CharSequence chipDataChipTextGet = null;
        android.graphics.drawable.Drawable drawableRootLayoutAndroidDrawableChipsRootLayoutContextGetDrawableRStyleableBg_chip = null;

        // 0x17 is the union of the text mask 0x15 and the checked mask 0x16, so a handler-only
        // change (0x8) skips all of this.
        if ((dirtyFlags & 0x17L) != 0) {


            if ((dirtyFlags & 0x15L) != 0) {

                    if (chipData != null) {
                        // read chipData.chipText
                        chipDataChipText = chipData.getLabel();
                    }
                    // This runs even when chipDataChipText is null, so switching to an item
                    // without a label, or to no item, unregisters the old field in slot 0.
                    updateRegistration(0, chipDataChipText);


                if (chipDataChipText != null) {
                    // read chipData.chipText.get()
                    chipDataChipTextGet = chipDataChipText.get();
                }
            }
            if ((dirtyFlags & 0x16L) != 0) {

                    if (chipData1 != null) {
                        // read chipData.checked
                        chipDataChecked = chipData1.getExpanded();
                    }
                    // Slot 1 follows the expanded observable the same way; a null item or field
                    // leaves chipDataCheckedGet false, which picks the unchecked style.
                    updateRegistration(1, chipDataChecked);


                if (chipDataChecked != null) {
                    // read chipData.checked.get()
                    chipDataCheckedGet = chipDataChecked.get();
                }
            if((dirtyFlags & 0x16L) != 0) {
                if(chipDataCheckedGet) {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
            }


                    // read ((chipData.checked == true) ? @color/sparkBlack : @color/white)
                    colorResourceProcessOthers = ((boolean)(chipDataCheckedGet) ? (getColorFromResource(chipText, R.color.sparkBlack)) : (getColorFromResource(chipText, R.color.white)));
                    // read (chipData.checked == true) ? R.drawable.bg_chip_selected : R.drawable.bg_chip
                    drawableRootLayoutAndroidDrawableChipsRootLayoutContextGetDrawableRStyleableBg_chip = ((boolean)(chipDataCheckedGet) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(rootLayout.getContext(), R.drawable.bg_chip_selected)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(rootLayout.getContext(), R.drawable.bg_chip)));
            }
        }
        // For example, an expanded value of true gives sparkBlack text on bg_chip_selected, and
        // false gives white text on bg_chip. Both are written in this one block, so colour and
        // background always match.
        if ((dirtyFlags & 0x16L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.rootLayout, drawableRootLayoutAndroidDrawableChipsRootLayoutContextGetDrawableRStyleableBg_chip);
            this.chipText.setTextColor(colorResourceProcessOthers);
        }
        if ((dirtyFlags & 0x10L) != 0) {

            // The listener is attached only on a full invalidation, since mCallback0 is final and
            // does not change after construction.
            this.rootLayout.setOnClickListener(mCallback0);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            // A null label sets the text to null, clearing the chip.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.chipText, chipDataChipTextGet);
        }
        if ((dirtyFlags & 0x14L) != 0) {

            // This runs after the plain text above, so on an item change or full refresh the
            // adapter sees chipText with its label already set; it receives the item itself, which
            // may be null.
            nz.co.brisatra.view.adapter.ScheduleTextBindingAdapters.setFormatShortScheduleDate(this.chipText, chipData);
        }
    }
    /**
     * The position argument is ignored. The item passed is whatever chipData holds at tap time,
     * possibly null, and a null handler makes the tap do nothing.
     */
    @Override
    public final void onItemClick(int i, android.view.View view) {
        // clickHandler != null
        boolean clickHandlerJavaLangObjectNull = false;
        nz.co.brisatra.view.adapter.ScheduleSectionAdapter clickHandler = this.clickHandler;
        nz.co.brisatra.config.model.ScheduleDateItemViewModel chipData = this.chipData;


        clickHandlerJavaLangObjectNull = (clickHandler) != (null);
        if (clickHandlerJavaLangObjectNull) {


            clickHandler.onItemClicked(chipData);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
