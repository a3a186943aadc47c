/*
 * Binds an EpgChannelItem to an event card. The card shows a channel thumbnail, the now and next
 * texts, the current program's title, schedule text and progress, and the next program's title and
 * schedule text. The item exposes observable fields that themselves hold observable programs.
 * executeBindings walks each chain and re-registers a listener on every link through
 * updateRegistration, and onFieldChange maps a change in any link to a single dirty bit. Each view
 * update runs only when a mask covering its inputs matches. Tapping the card asks the Navigator to
 * play video for the bound item.
 */
package nz.co.brisatra.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import nz.co.brisatra.BR;
import nz.co.brisatra.R;
import nz.co.brisatra.listener.PositionClickListener;

public class EventCardBindingImpl extends EventCardBinding implements nz.co.brisatra.listener.PositionClickListener.OnItemClickListener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views in slots 7 to 10 are located by resource id. The constructor clears tags only on the
     * tag-located slots 0 to 6.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(nz.co.brisatra.R.id.ppv_event_outer_container, 7);
        sViewsWithIds.put(nz.co.brisatra.R.id.progressContainer, 8);
        sViewsWithIds.put(nz.co.brisatra.R.id.badgeNow, 9);
        sViewsWithIds.put(nz.co.brisatra.R.id.badgeNext, 10);
    }
    // views
    @NonNull
    private final android.widget.ProgressBar mboundView2;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView3;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView5;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback3;

    /**
     * There is one bit per input: 0x1 nextProgram field, 0x2 current title field, 0x4 event model,
     * 0x8 next title field, 0x10 current progress, 0x20 currentProgram field, 0x40 now text, 0x80
     * next text, 0x100 next program object, 0x200 current program object, 0x400 Navigator, 0x800
     * full rebind. Bits 0x1 to 0x200 correspond to local field ids 0 to 9 as numbered in
     * onFieldChange.
     */
    private long mDirtyFlags = -1L;

    public EventCardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    /**
     * The 10 passed to super is the number of observed slots, ids 0 to 9, which are registered in
     * executeBindings and setEventModel. Slot layout is 0 card, 1 thumbnail, 2 progress bar, 3
     * current-program text, 4 subtitle, 5 next-program text, 6 title, and 7 to 10 the id-located
     * containers and badges.
     */
    private EventCardBindingImpl(final androidx.databinding.DataBindingComponent bindingComponent, final View root0, final Object[] bindings) {
        super(bindingComponent, root0, 10
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (android.widget.FrameLayout) bindings[9]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.cardview.widget.CardView) bindings[0]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            );
        ensureBindingComponentIsNotNull(nz.co.brisatra.view.adapter.AppBindingComponent.class);
        this.eventThumbnail.setTag(null);
        this.mboundView2 = (android.widget.ProgressBar) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (androidx.appcompat.widget.AppCompatTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView5 = (androidx.appcompat.widget.AppCompatTextView) bindings[5];
        this.mboundView5.setTag(null);
        this.eventCard.setTag(null);
        this.eventTitle.setTag(null);
        this.eventSubtitle.setTag(null);
        setRootTag(root0);
        // listeners
        mCallback3 = new PositionClickListener(this, 1);
        // Sets only 0x800, which every view mask in executeBindings includes, so the first pass
        // binds every view and attaches the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x800L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // BR.item feeds setEventModel and BR.presenter feeds setViewModel. Any other id returns
        // false to signal that the variable does not belong to this layout.
        if (BR.item == variableId) {
            setEventModel((nz.co.brisatra.config.model.EpgChannelItem) variable);
        }
        else if (BR.presenter == variableId) {
            setViewModel((nz.co.brisatra.view.helper.Navigator) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setEventModel(@Nullable nz.co.brisatra.config.model.EpgChannelItem EventModel) {
        // Registers the new item in slot 2 before storing it. This moves the observer off any
        // previous item, so that item's later notifications no longer mark this card dirty.
        updateRegistration(2, EventModel);
        this.mEventModel = EventModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }
    public void setViewModel(@Nullable nz.co.brisatra.view.helper.Navigator ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x400 appears in no view mask, so swapping the Navigator rebinds nothing, and the
            // new value is read only in onItemClick.
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration. The cast in each case relies on
        // that slot holding the type registered for it in executeBindings or setEventModel.
        switch (localFieldId) {
            case 0 :
                return onChangeEventModelNextProgram((androidx.databinding.ObservableField<nz.co.brisatra.config.model.MediaItemViewModel2>) object, fieldId);
            case 1 :
                return onChangeEventModelCurrentProgramGetTitle((androidx.databinding.ObservableField<java.lang.CharSequence>) object, fieldId);
            case 2 :
                return onChangeEventModel((nz.co.brisatra.config.model.EpgChannelItem) object, fieldId);
            case 3 :
                return onChangeEventModelNextProgramGetTitle((androidx.databinding.ObservableField<java.lang.CharSequence>) object, fieldId);
            case 4 :
                return onChangeEventModelCurrentProgramGetProgress((androidx.databinding.ObservableInt) object, fieldId);
            case 5 :
                return onChangeEventModelCurrentProgram((androidx.databinding.ObservableField<nz.co.brisatra.config.model.MediaItemViewModel2>) object, fieldId);
            case 6 :
                return onChangeEventModelTitle((androidx.databinding.ObservableField<java.lang.CharSequence>) object, fieldId);
            case 7 :
                return onChangeEventModelSubtitle((androidx.databinding.ObservableField<java.lang.CharSequence>) object, fieldId);
            case 8 :
                return onChangeEventModelNextProgramGet((nz.co.brisatra.config.model.MediaItemViewModel2) object, fieldId);
            case 9 :
                return onChangeEventModelCurrentProgramGet((nz.co.brisatra.config.model.MediaItemViewModel2) object, fieldId);
        }
        return false;
    }
    private boolean onChangeEventModelNextProgram(androidx.databinding.ObservableField<nz.co.brisatra.config.model.MediaItemViewModel2> eventModelNextProgram, int fieldId) {
        // Only whole-object notifications (BR._all) set the bit. A change reported for a single
        // property id returns false and leaves the card as it is. The same rule holds for every
        // onChange method below.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEventModelCurrentProgramGetTitle(androidx.databinding.ObservableField<java.lang.CharSequence> eventModelCurrentProgramGetTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEventModel(nz.co.brisatra.config.model.EpgChannelItem EventModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEventModelNextProgramGetTitle(androidx.databinding.ObservableField<java.lang.CharSequence> eventModelNextProgramGetTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEventModelCurrentProgramGetProgress(androidx.databinding.ObservableInt eventModelCurrentProgramGetProgress, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEventModelCurrentProgram(androidx.databinding.ObservableField<nz.co.brisatra.config.model.MediaItemViewModel2> eventModelCurrentProgram, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEventModelTitle(androidx.databinding.ObservableField<java.lang.CharSequence> eventModelTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEventModelSubtitle(androidx.databinding.ObservableField<java.lang.CharSequence> eventModelSubtitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEventModelNextProgramGet(nz.co.brisatra.config.model.MediaItemViewModel2 eventModelNextProgramGet, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEventModelCurrentProgramGet(nz.co.brisatra.config.model.MediaItemViewModel2 eventModelCurrentProgramGet, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Flags are copied and cleared under the lock, so changes that arrive during binding
            // set fresh bits for a later pass instead of being lost.
            mDirtyFlags = 0;
        }
        // eventModel
        nz.co.brisatra.config.model.EpgChannelItem eventModel = mEventModel;
        // viewModel
        nz.co.brisatra.view.helper.Navigator viewModel = mViewModel;
        // eventModel.title.get()
        java.lang.CharSequence eventModelTitleGet = null;
        // eventModel.thumbnailUrl
        java.lang.String eventModelThumbnailUrl = null;
        // eventModel.currentProgram.get()
        nz.co.brisatra.config.model.MediaItemViewModel2 eventModelCurrentProgramGet = null;
        // eventModel.subtitle.get()
        java.lang.CharSequence eventModelSubtitleGet = null;
        // eventModel.currentProgram.get().title.get()
        java.lang.CharSequence eventModelCurrentProgramGetTitleGet = null;
        // eventModel.nextProgram.get()
        nz.co.brisatra.config.model.MediaItemViewModel2 eventModelNextProgramGet = null;
        // eventModel.nextProgram.get().title.get()
        java.lang.CharSequence eventModelNextProgramGetTitleGet = null;
        // eventModel.currentProgram.get().progress.get()
        int eventModelCurrentProgramGetProgressGet = 0;

        // 0xbff covers every bit except the Navigator's 0x400, so a Navigator-only change skips
        // all reads.
        if ((dirtyFlags & 0xbffL) != 0) {

            // 0x90d covers full rebind, event model, the nextProgram field, its title field and
            // the next program object. Any of these causes the next-program chain to be re-read
            // from the top.
            if ((dirtyFlags & 0x90dL) != 0) {
                    // eventModel.nextProgram
                    androidx.databinding.ObservableField<nz.co.brisatra.config.model.MediaItemViewModel2> eventModelNextProgram = null;
                    // eventModel.nextProgram.get().title
                    androidx.databinding.ObservableField<java.lang.CharSequence> eventModelNextProgramGetTitle = null;

                    if (eventModel != null) {
                        eventModelNextProgram = eventModel.getOnNext();
                    }
                    // Registering null when a link is missing stops watching the old object. Each
                    // later link is then null too, so the next title ends up null.
                    updateRegistration(0, eventModelNextProgram);

                    if (eventModelNextProgram != null) {
                        eventModelNextProgramGet = eventModelNextProgram.get();
                    }
                    updateRegistration(8, eventModelNextProgramGet);

                    if (eventModelNextProgramGet != null) {
                        eventModelNextProgramGetTitle = eventModelNextProgramGet.getTitleText();
                    }
                    updateRegistration(3, eventModelNextProgramGetTitle);

                    if (eventModelNextProgramGetTitle != null) {
                        eventModelNextProgramGetTitleGet = eventModelNextProgramGetTitle.get();
                    }
            }
            // 0xa36 combines the current-program links with both the title bit (0x2) and the
            // progress bit (0x10), so the program object is re-read when either leaf changed.
            if ((dirtyFlags & 0xa36L) != 0) {
                    // eventModel.currentProgram
                    androidx.databinding.ObservableField<nz.co.brisatra.config.model.MediaItemViewModel2> eventModelCurrentProgram = null;

                    if (eventModel != null) {
                        eventModelCurrentProgram = eventModel.getOnNow();
                    }
                    updateRegistration(5, eventModelCurrentProgram);

                    if (eventModelCurrentProgram != null) {
                        eventModelCurrentProgramGet = eventModelCurrentProgram.get();
                    }
                    // Slot 9 watches the program object itself, so a notification from the program
                    // sets 0x200 and re-reads both its title and its progress.
                    updateRegistration(9, eventModelCurrentProgramGet);

                    // 0xa26 leaves out progress, so a progress-only change skips the title read:
                    // 0x10 & 0xa26 = 0.
                    if ((dirtyFlags & 0xa26L) != 0) {
                            // eventModel.currentProgram.get().title
                            androidx.databinding.ObservableField<java.lang.CharSequence> eventModelCurrentProgramGetTitle = null;

                            if (eventModelCurrentProgramGet != null) {
                                eventModelCurrentProgramGetTitle = eventModelCurrentProgramGet.getTitleText();
                            }
                            updateRegistration(1, eventModelCurrentProgramGetTitle);

                            if (eventModelCurrentProgramGetTitle != null) {
                                eventModelCurrentProgramGetTitleGet = eventModelCurrentProgramGetTitle.get();
                            }
                    }
                    // 0xa34 leaves out the title bit 0x2, so a title-only change does not re-read
                    // progress. With no current program, the progress stays 0.
                    if ((dirtyFlags & 0xa34L) != 0) {
                            // eventModel.currentProgram.get().progress
                            androidx.databinding.ObservableInt eventModelCurrentProgramGetProgress = null;

                            if (eventModelCurrentProgramGet != null) {
                                eventModelCurrentProgramGetProgress = eventModelCurrentProgramGet.getProgressField();
                            }
                            updateRegistration(4, eventModelCurrentProgramGetProgress);

                            if (eventModelCurrentProgramGetProgress != null) {
                                eventModelCurrentProgramGetProgressGet = eventModelCurrentProgramGetProgress.get();
                            }
                    }
            }
            // eventTitle is fed from getOnNowText, and eventSubtitle further down is fed from
            // getOnNextText.
            if ((dirtyFlags & 0x844L) != 0) {
                    // eventModel.title
                    androidx.databinding.ObservableField<java.lang.CharSequence> eventModelTitle = null;

                    if (eventModel != null) {
                        eventModelTitle = eventModel.getOnNowText();
                    }
                    updateRegistration(6, eventModelTitle);

                    if (eventModelTitle != null) {
                        eventModelTitleGet = eventModelTitle.get();
                    }
            }
            if ((dirtyFlags & 0x884L) != 0) {
                    // eventModel.subtitle
                    androidx.databinding.ObservableField<java.lang.CharSequence> eventModelSubtitle = null;

                    if (eventModel != null) {
                        eventModelSubtitle = eventModel.getOnNextText();
                    }
                    updateRegistration(7, eventModelSubtitle);

                    if (eventModelSubtitle != null) {
                        eventModelSubtitleGet = eventModelSubtitle.get();
                    }
            }
            // The thumbnail URL comes from a plain getter rather than an observable, so it
            // refreshes only on a new event model or a full rebind.
            if ((dirtyFlags & 0x804L) != 0) {

                    if (eventModel != null) {
                        eventModelThumbnailUrl = eventModel.getPictureId();
                    }
            }
        }
        if ((dirtyFlags & 0x804L) != 0) {
            // Passes the thumb_image_transform string resource to the image adapter, and a null
            // URL is passed on unchanged.
            this.mBindingComponent.getImageBindingAdapter().loadSparkImage(this.eventThumbnail, eventModelThumbnailUrl, this.eventThumbnail.getResources().getString(R.string.thumb_image_transform), false, false);
        }
        if ((dirtyFlags & 0xa34L) != 0) {
            // Receives 0 when there is no current program or no progress field.
            this.mboundView2.setProgress(eventModelCurrentProgramGetProgressGet);
        }
        if ((dirtyFlags & 0xa26L) != 0) {
            // This text and the schedule text below both write to mboundView3, in this order. For
            // example, a current title change alone sets 0x2, which matches 0xa26 but not 0xa24,
            // so only setText runs.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, eventModelCurrentProgramGetTitleGet);
        }
        if ((dirtyFlags & 0xa24L) != 0) {
            nz.co.brisatra.view.adapter.ScheduleTextBindingAdapters.setFormatChannelScheduleText(this.mboundView3, eventModelCurrentProgramGet);
        }
        if ((dirtyFlags & 0x90dL) != 0) {
            // The next program follows the same pattern: a next-title change (0x8) matches 0x90d
            // but not 0x905, so the schedule formatter does not run again.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, eventModelNextProgramGetTitleGet);
        }
        if ((dirtyFlags & 0x905L) != 0) {
            nz.co.brisatra.view.adapter.ScheduleTextBindingAdapters.setFormatChannelScheduleText(this.mboundView5, eventModelNextProgramGet);
        }
        if ((dirtyFlags & 0x800L) != 0) {
            // Only a full rebind attaches the listener. The listener reads the variables at click
            // time, so later changes need no reattaching.
            this.eventCard.setOnClickListener(mCallback3);
        }
        if ((dirtyFlags & 0x844L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.eventTitle, eventModelTitleGet);
        }
        if ((dirtyFlags & 0x884L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.eventSubtitle, eventModelSubtitleGet);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onItemClick(int i, android.view.View callbackArg_0) {
        // The position argument is ignored. With a null Navigator the tap does nothing, and a null
        // event model is still passed to playVideo.
        nz.co.brisatra.view.helper.Navigator contentVmViewModelPlayVideoCardViewItem = mViewModel;
        nz.co.brisatra.config.model.EpgChannelItem contentVmViewModelPlayVideoCardViewItem1 = mEventModel;
        // viewModel != null
        boolean contentVmViewModelPlayVideoCardViewJavaLangObjectNull = false;

        contentVmViewModelPlayVideoCardViewJavaLangObjectNull = (contentVmViewModelPlayVideoCardViewItem) != (null);
        if (contentVmViewModelPlayVideoCardViewJavaLangObjectNull) {
            contentVmViewModelPlayVideoCardViewItem.playVideo(callbackArg_0, contentVmViewModelPlayVideoCardViewItem1);
        }
    }
}
