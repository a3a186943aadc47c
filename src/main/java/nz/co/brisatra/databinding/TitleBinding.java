/*
 * Binds a title and a subtitle from a MediaItemViewModel2. The title view gets the item's title,
 * and the subtitle gets formatted text from the item and then the item's titleText. The subtitle
 * is hidden while the play state is ON_NOW. setItem and the item's observable fields set dirty
 * bits; executeBindings takes and clears them under a lock and refreshes only the views those bits
 * affect.
 */
package nz.co.brisatra.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import nz.co.brisatra.config.model.MediaItemViewModel2;
import nz.co.brisatra.model.EventState;
import nz.co.brisatra.view.adapter.ScheduleTextBindingAdapters;
import nz.co.brisatra.view.adapter.ViewBindingAdapters;
import nz.co.brisatra.BR;

public class TitleBinding extends TitleBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewIds;

    static {
        // There are no includes and no id map, so the three views are found only by their layout
        // tags: root at 0, title at 1 and subtitle at 2.
        sIncludes = null;
        sViewIds = null;
    }

    /**
     * Bits: 0x1 item, 0x2 titleText, 0x4 playState, 0x8 full rebind. The constructor's
     * invalidateAll replaces the initial -1 with 0x8.
     */
    private long mDirtyFlags = -1L;

    @NonNull
    private final ConstraintLayout root;

    public TitleBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewIds));
    }

    private TitleBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3
                , (AppCompatTextView) bindings[1]
                , (AppCompatTextView) bindings[2]
        );
        this.root = (ConstraintLayout) bindings[0];
        this.root.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 is in every mask executeBindings tests (0xf, 0x9, 0xb, 0xd), so it alone
            // refreshes all three views.
            this.mDirtyFlags = 0x8L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only BR.item is accepted; any other id returns false and changes nothing.
        if (BR.item == variableId) {
            this.setItem((MediaItemViewModel2) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(@Nullable MediaItemViewModel2 item) {
        // Slot 0 follows the new item, and a later BR._all from it sets 0x1 again through
        // onItemChanged.
        this.updateRegistration(0, item);
        this.mItem = item;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return this.onItemChanged((MediaItemViewModel2) object, fieldId);
            case 1:
                return this.onTextChanged((ObservableField<CharSequence>) object, fieldId);
            case 2:
                return this.onStatusChanged((ObservableField<EventState>) object, fieldId);
        }
        return false;
    }

    private boolean onItemChanged(MediaItemViewModel2 object, int fieldId) {
        // Only whole-object notifications count; a property-specific change from the item returns
        // false and is ignored.
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onTextChanged(ObservableField<CharSequence> object, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onStatusChanged(ObservableField<EventState> object, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The flags are copied and reset under the lock, so a change arriving during this pass
        // starts a new pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        MediaItemViewModel2 item = this.mItem;
        String itemTitle = null;
        ObservableField<CharSequence> itemTitleText = null;
        CharSequence itemTitleTextTitleText = null;
        ObservableField<EventState> itemPlayState = null;
        EventState itemPlayStateGetItemPlayState = null;
        boolean javaLangObjectItemPlayStateGetItemPlayStateEventStateON_NOW = false;
        boolean itemPlayStateNull = false;

        if ((dirtyFlags & 0xfL) != 0) {



                // The plain title depends only on the item, not on any observable, so it refreshes
                // only on an item or full change (0x9).
                if ((dirtyFlags & 0x9L) != 0) {

                        if (item != null) {
                            // read item.title
                            itemTitle = item.getTitle();
                        }
                }


                if ((dirtyFlags & 0xbL) != 0) {

                        if (item != null) {
                            // read item.titleText
                            itemTitleText = item.getTitleText();
                        }
                        // Re-registering slot 1 moves observation to the current item's titleText,
                        // or clears it when the item is null.
                        this.updateRegistration(1, itemTitleText);

                        if (itemTitleText != null) {
                            // read item.titleText.get()
                            itemTitleTextTitleText = itemTitleText.get();
                        }
                }
                if ((dirtyFlags & 0xdL) != 0) {

                        if (item != null) {
                            // read item.playState
                            itemPlayState = item.getPlayState();
                        }
                        this.updateRegistration(2, itemPlayState);

                        if (itemPlayState != null) {
                            // read item.playState.get()
                            itemPlayStateGetItemPlayState = itemPlayState.get();
                        }


                        // read item.playState.get() == EventState.ON_NOW
                        javaLangObjectItemPlayStateGetItemPlayStateEventStateON_NOW = (itemPlayStateGetItemPlayState) == (EventState.ON_NOW);
                        // Worked cases: playState ON_NOW gives false, which hides the subtitle.
                        // Any other value, or null from a null item or field, gives true and shows
                        // it.
                        itemPlayStateNull = !javaLangObjectItemPlayStateGetItemPlayStateEventStateON_NOW;
                }
        }
        if((dirtyFlags & 0x9L) != 0) {


            // With a null item, the title is set to null text.
            TextViewBindingAdapter.setText(this.titleView, itemTitle);
            // When the item and titleText bits are both set, the setText in the next block runs
            // after this call and writes the subtitle's text last.
            ScheduleTextBindingAdapters.setFormattedTextWithColor(this.subtitleView, item, null);
        }
        if((dirtyFlags & 0xbL) != 0) {


            TextViewBindingAdapter.setText(this.subtitleView, itemTitleTextTitleText);
        }
        if((dirtyFlags & 0xdL) != 0) {



            // Visibility is set independently of the text, so a hidden subtitle still receives new
            // text while the play state is ON_NOW.
            ViewBindingAdapters.setVisibleOrGone(this.subtitleView, itemPlayStateNull);
        }
    }
}
