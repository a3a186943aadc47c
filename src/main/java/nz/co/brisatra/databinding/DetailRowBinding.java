/*
 * Binds a HeaderViewModel to a row of title, divider and subtitle. The title text comes from an
 * observed ObservableField and is then passed to a schedule-date formatter. Divider and subtitle
 * visibility follow whether the results string is empty. Slot 0 observes the title and sets bit
 * 0x1 on change, setDetailData sets 0x4, and invalidateAll sets 0x8. executeBindings uses mask 0xd
 * for the title text and 0xc for the rest, so a title change alone touches only the text.
 */
package nz.co.brisatra.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import nz.co.brisatra.config.model.HeaderViewModel;
import nz.co.brisatra.view.helper.Navigator;
import nz.co.brisatra.BR;

public class DetailRowBinding extends DetailBindingBase  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    private final android.widget.LinearLayout rootLayout;

    public DetailRowBinding(DataBindingComponent bindingComponent, View root) {
        // There are four slots: the LinearLayout root at 0, then titleText, divider and
        // subtitleText at 1 to 3, as the private constructor casts them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private DetailRowBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[1]
            , (android.view.View) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText.setTag(null);
        this.divider.setTag(null);
        this.subtitleText.setTag(null);
        setRootTag(root);
        // Leaves bit 0x8 set, which passes both masks, so the first pass fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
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
        if (BR.presenter == variableId) {
            setItemState((Navigator) variable);
        }
        else if (BR.item == variableId) {
            setDetailData((HeaderViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItemState(Navigator itemState) {
        // Stores the navigator only; no flag is set and no rebind follows.
        this.itemState = itemState;
    }
    public void setDetailData(HeaderViewModel detailData) {
        this.detailData = detailData;
        synchronized(this) {
            // The new title field is registered later in executeBindings, which also moves slot 0
            // off the previous item's title.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onTitleChanged((androidx.databinding.ObservableField<java.lang.CharSequence>) object, fieldId);
        }
        return false;
    }
    private boolean onTitleChanged(androidx.databinding.ObservableField<java.lang.CharSequence> Title, int fieldId) {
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

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        nz.co.brisatra.config.model.HeaderViewModel detailData = this.detailData;
        androidx.databinding.ObservableField<java.lang.CharSequence> detailDataTitle = null;
        boolean detailDataResultsJavaLangObjectNullResultsIsEmpty = false;
        java.lang.CharSequence detailDataTitleGet = null;
        java.lang.String detailDataResults = null;

        if ((dirtyFlags & 0xdL) != 0) {


            if ((dirtyFlags & 0xdL) != 0) {

                    if (detailData != null) {
                        // read detailData.title
                        detailDataTitle = detailData.getStyledTitle();
                    }
                    // This is called even with a null field, so an item without a title, or no
                    // item, stops observing the old one.
                    updateRegistration(0, detailDataTitle);


                if (detailDataTitle != null) {
                    // read detailData.title.get()
                    detailDataTitleGet = detailDataTitle.get();
                }
            }
            // Results are read only for an item change or a full refresh; a title notification
            // (0x1) alone does not reach this block.
            if ((dirtyFlags & 0xcL) != 0) {

                    if (detailData != null) {
                        // read detailData.results
                        detailDataResults = detailData.getResults();
                    }


                    // read (detailData.results) != (null)
                    detailDataResultsJavaLangObjectNullResultsIsEmpty = (detailDataResults) != (null);
                    // The flag ends up true only when results is non-null and empty: null gives
                    // false, "" gives true, and "abc" gives false.
                    if (detailDataResultsJavaLangObjectNullResultsIsEmpty) {


                        // read (detailData.results).isEmpty()
                        detailDataResultsJavaLangObjectNullResultsIsEmpty = detailDataResults.isEmpty();
                    }
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, detailDataTitleGet);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // This runs after the text is set, so the formatter works on titleText once the title
            // is in place; it gets the whole item, which may be null.
            nz.co.brisatra.view.adapter.ScheduleTextBindingAdapters.setFormatScheduleDate(this.titleText, detailData);
            // The same flag drives both views, so divider and subtitle always share one visibility
            // state.
            nz.co.brisatra.view.adapter.ViewBindingAdapters.setVisibleOrGone(this.divider, detailDataResultsJavaLangObjectNullResultsIsEmpty);
            nz.co.brisatra.view.adapter.ViewBindingAdapters.setVisibleOrGone(this.subtitleText, detailDataResultsJavaLangObjectNullResultsIsEmpty);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
