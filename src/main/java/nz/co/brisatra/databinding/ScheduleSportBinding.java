/*
 * Binds a collapsible sport header row. It shows the sport's logo and title, or a placeholder
 * image and the all_sports string when the item has no sport. It toggles a divider's visibility
 * from the item's expanded flag and sends row clicks to a ScheduleSectionAdapter. Setters and the
 * expanded observer set bits in mDirtyFlags under the instance lock and request a rebind.
 * executeBindings snapshots those bits and updates only the views whose masks match.
 */
package nz.co.brisatra.databinding;

import android.view.View;

import nz.co.brisatra.BR;
import nz.co.brisatra.R;
import nz.co.brisatra.config.model.ScheduleSportItemViewModel;
import nz.co.brisatra.view.adapter.AppBindingComponent;
import nz.co.brisatra.view.adapter.ScheduleSectionAdapter;

public class ScheduleSportBinding extends ScheduleSportBaseBinding implements nz.co.brisatra.listener.PositionClickListener.OnItemClickListener {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // No included layouts. Only the image container has an id without an expression, and it
        // sits in slot 5.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.schedule_sport_image_container, 5);
    }

    private final androidx.constraintlayout.widget.ConstraintLayout container;
    private final android.view.View divider;
    private final android.view.View.OnClickListener clickListener;
    /**
     * All bits are set at first. The constructor's invalidateAll narrows this to 0x8, the all flag
     * that each mask in executeBindings includes.
     */
    private long mDirtyFlags = -1L;
    /* flag mapping
        flag 0 (0x1L): scheduleSport.expanded
        flag 1 (0x2L): scheduleSport
        flag 2 (0x4L): clickHandler
        flag 3 (0x8L): all
        flag 4 (0x10L): scheduleSport.sport == null
        flag 5 (0x20L): scheduleSport.sport != null
    flag mapping end*/

    public ScheduleSportBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Six slots: container 0, sportImage 1, placeholder 2, nameText 3, divider 4 and the image
        // container 5.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ScheduleSportBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The single local field, slot 0, is the expanded ObservableBoolean.
        super(bindingComponent, root, 1
                , (android.widget.ImageView) bindings[1]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.FrameLayout) bindings[5]
                , (android.widget.TextView) bindings[3]
        );
        // Throws at construction without an AppBindingComponent, which executeBindings needs for
        // loadSparkImage.
        ensureBindingComponentIsNotNull(AppBindingComponent.class);
        this.container = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.container.setTag(null);
        this.divider = (android.view.View) bindings[4];
        this.divider.setTag(null);
        this.sportImage.setTag(null);
        this.placeholderImage.setTag(null);
        this.nameText.setTag(null);
        setRootTag(root);
        // Source id 1 comes back in onItemClick. The listener is attached to the container only on
        // full invalidation.
        clickListener = new nz.co.brisatra.listener.PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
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
            setScheduleSport((ScheduleSportItemViewModel) variable);
        }
        else if (BR.presenter == variableId) {
            setClickHandler((ScheduleSectionAdapter) variable);
        }
        else {
            variableSet = false;
        } 
        return variableSet;
    }

    /**
     * The item itself is not observed; only its expanded field is, and that registration happens
     * in executeBindings. Any other change inside the item is seen only after a new set or an
     * invalidation.
     */
    public void setScheduleSport(ScheduleSportItemViewModel ScheduleSport) {
        this.mScheduleSport = ScheduleSport;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    /**
     * Bit 0x4 appears in no mask in executeBindings, so setting the handler updates no view.
     * onItemClick reads the handler when a click arrives.
     */
    public void setClickHandler(ScheduleSectionAdapter ClickHandler) {
        this.mClickHandler = ClickHandler;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onScheduleSportExpandedChanged((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * Only a BR._all report marks expanded dirty. ObservableBoolean signals its value changes that
     * way.
     */
    private boolean onScheduleSportExpandedChanged(androidx.databinding.ObservableBoolean ScheduleSportExpanded, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshots and clears under the lock, so changes arriving mid-bind are handled in the
            // next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ScheduleSportItemViewModel scheduleSport = mScheduleSport;
        boolean sportJavaLangObjectNull = false;
        boolean scheduleSportExpandedGet = false;
        boolean scheduleSportSportNull = false;
        androidx.databinding.ObservableBoolean scheduleSportExpanded = null;
        nz.co.brisatra.config.Sport scheduleSportSport = null;
        ScheduleSectionAdapter clickHandler = mClickHandler;
        java.lang.String sportNameText = null;
        java.lang.String scheduleSportTitle = null;
        java.lang.String scheduleSportLogo = null;

        // Mask 0xb means expanded, item or all. With a null item, expanded stays false.
        if ((dirtyFlags & 0xbL) != 0) {


                if (scheduleSport != null) {
                    // read scheduleSport.expanded
                    scheduleSportExpanded = scheduleSport.getExpanded();
                }
                // Re-registering on each pass through this block moves slot 0 from the old item's
                // expanded field to the new item's field.
                updateRegistration(0, scheduleSportExpanded);


                if (scheduleSportExpanded != null) {
                    // read scheduleSport.expanded.get()
                    scheduleSportExpandedGet = scheduleSportExpanded.get();
                }
            // Mask 0xa excludes the divider flag, so a toggle of expanded alone does not
            // reload the logo or the text.
            if((dirtyFlags & 0xaL) != 0) {

                    if (scheduleSport != null) {
                        // read scheduleSport.sport
                        scheduleSportSport = scheduleSport.getModel();
                        // read scheduleSport.logo
                        scheduleSportLogo = scheduleSport.getLogo();
                    }


                    // read scheduleSport.sport == null
                    scheduleSportSportNull = (scheduleSportSport) == (null);
                    // read scheduleSport.sport != null
                    sportJavaLangObjectNull = (scheduleSportSport) != (null);
                // Records which case applies: bit 0x20 when a sport is present, 0x10 when it is
                // absent. Bit 0x20 is tested below to decide whether the title is read.
                if((dirtyFlags & 0xaL) != 0) {
                    if(sportJavaLangObjectNull) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
                }
        }

        // Reached only when a sport is present, so the title is read only when it will be shown.
        if ((dirtyFlags & 0x20L) != 0) {

                    if (scheduleSport != null) {
                        // read scheduleSport.title
                        scheduleSportTitle = scheduleSport.getTitle();
                    }
        }

        // Example: an item whose getModel() returns null gets the all_sports string, and its title
        // is never read.
        if ((dirtyFlags & 0xaL) != 0) {

                // read scheduleSport.sport != null ? scheduleSport.title : @string/all_sports
                sportNameText = ((sportJavaLangObjectNull) ? (scheduleSportTitle) : (nameText.getResources().getString(R.string.all_sports)));
        }

        // The listener is attached only on full invalidation, which the constructor performs.
        if ((dirtyFlags & 0x8L) != 0) {
            this.container.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0xbL) != 0) {
            nz.co.brisatra.view.adapter.ViewBindingAdapters.setVisibleOrGone(this.divider, scheduleSportExpandedGet);
        }
        // Exactly one of sportImage and placeholderImage receives true, because the two booleans
        // are opposite null tests of the same model.
        if ((dirtyFlags & 0xaL) != 0) {
            nz.co.brisatra.view.adapter.ViewBindingAdapters.setVisibleOrGone(this.sportImage, sportJavaLangObjectNull);
            this.mBindingComponent.getImageBindingAdapter().loadSparkImage(this.sportImage, scheduleSportLogo, null, true, false);
            nz.co.brisatra.view.adapter.ViewBindingAdapters.setVisibleOrGone(this.placeholderImage, scheduleSportSportNull);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, sportNameText);
        }
    }

    /**
     * A null handler makes the click a no-op. The current item, possibly null, is passed on.
     */
    @Override
    public final void onItemClick(int sourceId , android.view.View callbackArg_0) {
        boolean clickHandlerJavaLangObjectNull = false;
        ScheduleSportItemViewModel scheduleSport = mScheduleSport;
        ScheduleSectionAdapter clickHandler = mClickHandler;

        clickHandlerJavaLangObjectNull = (clickHandler) != (null);
        if (clickHandlerJavaLangObjectNull) {
            clickHandler.onItemClicked(scheduleSport);
        }
    }

}
