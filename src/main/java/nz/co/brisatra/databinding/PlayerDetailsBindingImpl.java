/*
 * Binds a player screen layout to three inputs (a Navigator, a MediaItemViewModel2 event state and
 * a PlayerViewModel) and to four included layouts. Setters and observable callbacks only set bits
 * in mDirtyFlags and request a rebind. executeBindings then snapshots and clears those bits, reads
 * only the values whose bits are set, re-registers listeners on any newly returned observable, and
 * pushes the results into views and included bindings. invalidateAll sets bit 13, which every mask
 * in executeBindings contains, so it forces a full pass. The included bindings are invalidated,
 * queried, given the lifecycle owner and executed together with this one.
 */
package nz.co.brisatra.databinding;

import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import nz.co.brisatra.BR;
import nz.co.brisatra.R;

/**
 * The constructor maps the inflated view tree into a 16-slot array and hands those slots to the
 * superclass as typed views and included bindings.
 */
public class PlayerDetailsBindingImpl extends PlayerActivityV2Binding {

    /**
     * Tells mapBindings which slots hold included layouts. Slot 2 contains the player_container
     * include, whose binding lands in slot 8. Slot 3 contains the three badge includes, whose
     * bindings land in slots 9, 10 and 11.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views located by resource id are placed at slots 12 to 15. Together with slots 0 to 11, this
     * fills the whole array.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The 16 here must match the count passed to mapBindings in the public constructor;
        // otherwise the include and id slots would fall outside the array.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(16);
        sIncludes.setIncludes(2, 
            new String[] {"player_container"},
            new int[] {8},
            new int[] {nz.co.brisatra.R.layout.player_container});
        sIncludes.setIncludes(3, 
            new String[] {"badge_live", "badge_freebie", "badge_status"},
            new int[] {9, 10, 11},
            new int[] {nz.co.brisatra.R.layout.badge_live,
                nz.co.brisatra.R.layout.badge_freebie,
                nz.co.brisatra.R.layout.badge_status});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(nz.co.brisatra.R.id.portraitRelatedContainer, 12);
        sViewsWithIds.put(nz.co.brisatra.R.id.player_recycler_view, 13);
        sViewsWithIds.put(nz.co.brisatra.R.id.landscapeRelatedContainer, 14);
        sViewsWithIds.put(nz.co.brisatra.R.id.detailsContainer, 15);
    }
    /**
     * Slot 0, the layout root, is kept in this class because the superclass constructor is not
     * given it.
     */
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    /**
     * Slot 11 is the badge_status include. It is shown or hidden by the replay state and receives
     * the event state as its model.
     */
    private final nz.co.brisatra.databinding.DualFrameTextBinding relatedBinding;

    /**
     * mapBindings walks the view tree once and returns the filled array, which the private
     * constructor then unpacks slot by slot.
     */
    public PlayerDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private PlayerDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 12 is the number of locally observed fields and matches onFieldChange ids 0 to 11.
        // Each slot is cast to the type the superclass expects, so if a layout edit moves a view
        // into another slot, construction fails here with a ClassCastException.
        super(bindingComponent, root, 12
            , (android.widget.ProgressBar) bindings[1]
            , (android.widget.LinearLayout) bindings[3]
            , (nz.co.brisatra.databinding.TextBinding) bindings[10]
            , (nz.co.brisatra.databinding.LoginLogoBinding) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (android.widget.FrameLayout) bindings[14]
            , (android.widget.ImageView) bindings[6]
            , (nz.co.brisatra.databinding.PlayerDetailsBinding) bindings[8]
            , (android.widget.FrameLayout) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[13]
            , (androidx.appcompat.widget.Toolbar) bindings[7]
            , (android.widget.FrameLayout) bindings[12]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        // executeBindings calls mBindingComponent.getImageBindingAdapter(). Checking here makes
        // construction fail up front when no binding component was supplied, instead of failing on
        // the first image bind.
        ensureBindingComponentIsNotNull(nz.co.brisatra.view.adapter.AppBindingComponent.class);
        // These tags held the markers that mapBindings matched. Once the views are mapped, the
        // markers are cleared.
        this.progressBar.setTag(null);
        this.controlsContainer.setTag(null);
        // Linking each included binding to this one routes its rebind requests through this
        // binding, so everything is executed in the same pass.
        setContainedBinding(this.eventContainer);
        setContainedBinding(this.playerChrome);
        this.liveBadge.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.relatedBinding = (nz.co.brisatra.databinding.DualFrameTextBinding) bindings[11];
        setContainedBinding(this.relatedBinding);
        setContainedBinding(this.playerContainer);
        this.overlayFrame.setTag(null);
        this.toolbar.setTag(null);
        this.titleText2.setTag(null);
        this.subtitleText2.setTag(null);
        // Stores this binding on the root view so it can be found again from that view.
        setRootTag(root);
        // Schedules the first pass with every value marked dirty, so views are filled even before
        // any setter runs.
        invalidateAll();
    }

    /**
     * The flag change is made under the lock because setters and listener callbacks on other paths
     * also modify mDirtyFlags.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so the all-ones start value becomes bit 13 alone.
                // Because 0x2000 is part of every mask tested in executeBindings, that one bit
                // still recomputes everything.
                mDirtyFlags = 0x2000L;
        }
        // This binding's flags do not cover the views of its included bindings, so each of them is
        // invalidated too.
        playerContainer.invalidateAll();
        playerChrome.invalidateAll();
        eventContainer.invalidateAll();
        relatedBinding.invalidateAll();
        requestRebind();
    }

    /**
     * Returns true if this binding or any of its four included bindings has work pending. Only the
     * check on this binding's own flags needs the lock.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (playerContainer.hasPendingBindings()) {
            return true;
        }
        if (playerChrome.hasPendingBindings()) {
            return true;
        }
        if (eventContainer.hasPendingBindings()) {
            return true;
        }
        if (relatedBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Dispatches on the generated BR id. BR.presenter goes to setViewModel and BR.viewModel goes
     * to setPlayer. An unknown id returns false, and a value of the wrong type throws
     * ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BR.presenter == variableId) {
            setViewModel((nz.co.brisatra.view.helper.Navigator) variable);
        }
        else if (BR.mediaItemViewModel == variableId) {
            setEventState((nz.co.brisatra.config.model.MediaItemViewModel2) variable);
        }
        else if (BR.viewModel == variableId) {
            setPlayer((nz.co.brisatra.feature.player.PlayerViewModel) variable);
        }
        else if (BR.playerPageViewModel == variableId) {
            setPlayerController((nz.co.brisatra.feature.player.PlayerControlsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets only bit 12 (0x1000), which only the 0x3000 mask tests, so the next pass just forwards
     * the Navigator to playerContainer. No listener is registered, so later changes inside the
     * Navigator do not trigger a rebind here.
     */
    @Override
    public void setViewModel(nz.co.brisatra.view.helper.Navigator ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }
    /**
     * updateRegistration(7, ...) moves the listener from the previous event state to this one, so
     * its changes arrive as onFieldChange id 7. Bit 7 (0x80) is in every event-state mask, so the
     * next pass rereads each field and re-registers each nested observable.
     */
    @Override
    public void setEventState(nz.co.brisatra.config.model.MediaItemViewModel2 eventState) {
        updateRegistration(7, eventState);
        this.mEventState = eventState;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.mediaItemViewModel);
        super.requestRebind();
    }
    /**
     * Registers slot 10 and sets bit 10 (0x400). The masks 0x2500, 0x2600 and 0x2400 all contain
     * that bit, so loading, playing and playerContainer.setPlayer are all refreshed.
     */
    @Override
    public void setPlayer(nz.co.brisatra.feature.player.PlayerViewModel Player) {
        updateRegistration(10, Player);
        this.mPlayer = Player;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    public void setPlayerController(nz.co.brisatra.feature.player.PlayerControlsViewModel PlayerController) {
        this.mPlayerController = PlayerController;
    }

    /**
     * Forwarded to each included binding as well. LiveData such as player.isPlaying is observed
     * only while a lifecycle owner is set.
     */
    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        playerContainer.setLifecycleOwner(lifecycleOwner);
        playerChrome.setLifecycleOwner(lifecycleOwner);
        eventContainer.setLifecycleOwner(lifecycleOwner);
        relatedBinding.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Called by the registered listeners with the slot id that was given to updateRegistration.
     * Each id has one handler that sets the matching dirty bit, and a true return makes the
     * library request a rebind. Any id outside 0 to 11 returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTitle((androidx.databinding.ObservableField<java.lang.CharSequence>) object, fieldId);
            case 1 :
                return onChangeStatus((androidx.databinding.ObservableField<nz.co.brisatra.model.EventState>) object, fieldId);
            case 2 :
                return onChangeHeader((nz.co.brisatra.databinding.LoginLogoBinding) object, fieldId);
            case 3 :
                return onChangeLogo((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeBinding((nz.co.brisatra.databinding.PlayerDetailsBinding) object, fieldId);
            case 5 :
                return onChangeRelated((nz.co.brisatra.databinding.TextBinding) object, fieldId);
            case 6 :
                return onChangeDownloadable((androidx.databinding.ObservableBoolean) object, fieldId);
            case 7 :
                return onChangeDetails((nz.co.brisatra.config.model.MediaItemViewModel2) object, fieldId);
            case 8 :
                return onChangeLoading((androidx.databinding.ObservableBoolean) object, fieldId);
            case 9 :
                return onChangePlaying((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 10 :
                return onChangePlayer((nz.co.brisatra.feature.player.PlayerViewModel) object, fieldId);
            case 11 :
                return onChangeController((nz.co.brisatra.feature.player.PlayerControlsViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitle(androidx.databinding.ObservableField<java.lang.CharSequence> Title, int fieldId) {
        // Only BR._all sets the bit. A change reported under a specific property id returns false
        // and causes no rebind. The same rule holds in every handler below.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeStatus(androidx.databinding.ObservableField<nz.co.brisatra.model.EventState> Status, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHeader(nz.co.brisatra.databinding.LoginLogoBinding Header, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLogo(androidx.databinding.ObservableField<java.lang.String> Logo, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBinding(nz.co.brisatra.databinding.PlayerDetailsBinding Binding, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRelated(nz.co.brisatra.databinding.TextBinding Related, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDownloadable(androidx.databinding.ObservableBoolean Downloadable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Uses the same bit 7 as setEventState, so a whole-object change on the event state rereads
     * every field derived from it.
     */
    private boolean onChangeDetails(nz.co.brisatra.config.model.MediaItemViewModel2 Details, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLoading(androidx.databinding.ObservableBoolean Loading, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePlaying(androidx.lifecycle.MutableLiveData<java.lang.Boolean> Playing, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePlayer(nz.co.brisatra.feature.player.PlayerViewModel Player, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeController(nz.co.brisatra.feature.player.PlayerControlsViewModel Controller, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    /**
     * Works in two phases: it first computes values for the dirty groups, then writes to the views
     * whose inputs changed.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock. A change that arrives during the pass
        // therefore sets fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults are what the views receive when a source is null: false for the booleans
        // and null for the texts.
        java.lang.CharSequence playerTitle = null;
        java.lang.CharSequence eventTitle = null;
        boolean playerShowLoading = false;
        androidx.databinding.ObservableBoolean detailsDownloadable = null;
        boolean isEventLive = false;
        boolean isEventReplay = false;
        androidx.databinding.ObservableField<nz.co.brisatra.model.EventState> detailsPlayState = null;
        boolean isEventVisible = false;
        nz.co.brisatra.model.EventState detailsPlayStateGetValue = null;
        nz.co.brisatra.view.helper.Navigator viewModel = mViewModel;
        nz.co.brisatra.config.model.MediaItemViewModel2 eventState = mEventState;
        androidx.databinding.ObservableField<java.lang.CharSequence> detailsTitleText = null;
        androidx.databinding.ObservableBoolean playerIsLoading = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> playerIsPlaying = null;
        java.lang.String detailsObservableTitleAndroidStringObservableFieldGet = null;
        androidx.databinding.ObservableField<java.lang.String> detailsObservableTitle = null;
        java.lang.Boolean playerIsPlayingGetValue = null;
        boolean valueOfDetailsDownloadable = false;
        boolean safeUnboxPlayerIsPlayingGetValue = false;
        nz.co.brisatra.feature.player.PlayerViewModel player = mPlayer;

        // 0x20cb is the union of the event-state sub-masks below (bits 0, 1, 3, 6, 7 and 13), so
        // the whole block is skipped when none of them is set. For example, a playState change
        // sets only 0x2, which passes this test and the 0x2082 test but no other.
        if ((dirtyFlags & 0x20cbL) != 0) {


            if (((dirtyFlags & 0x2080L) != 0)) {

                    if (eventState != null) {
                        // read eventState.title
                        eventTitle = eventState.getTitle();
                    }
            }
            if (((dirtyFlags & 0x2081L) != 0)) {

                    if (eventState != null) {
                        // read eventState.titleText
                        detailsTitleText = eventState.getTitleText();
                    }
                    // Registration runs even when the field is null. This drops the listener on a
                    // previous titleText, so an old event state stops driving this view.
                    updateRegistration(0, detailsTitleText);


                    if (detailsTitleText != null) {
                        // read eventState.titleText.get()
                        playerTitle = detailsTitleText.get();
                    }
            }
            if (((dirtyFlags & 0x2082L) != 0)) {

                    if (eventState != null) {
                        // read eventState.playState
                        detailsPlayState = eventState.getPlayState();
                    }
                    updateRegistration(1, detailsPlayState);


                    if (detailsPlayState != null) {
                        // read eventState.playState.get()
                        detailsPlayStateGetValue = detailsPlayState.get();
                    }


                    // A null state leaves both flags false, so playerChrome and relatedBinding
                    // both get false below. ON_NOW makes only isEventLive true, and REPLAY makes
                    // only isEventReplay true.
                    if (detailsPlayStateGetValue != null) {
                        // read eventState.playState.get() == ON_NOW
                        isEventLive = (detailsPlayStateGetValue) == (nz.co.brisatra.model.EventState.ON_NOW);
                        // read eventState.playState.get() == REPLAY
                        isEventReplay = (detailsPlayStateGetValue) == (nz.co.brisatra.model.EventState.REPLAY);
                    }
            }
            if (((dirtyFlags & 0x2088L) != 0)) {

                    if (eventState != null) {
                        // read eventState.observableTitle
                        detailsObservableTitle = eventState.getObservableTitle();
                    }
                    updateRegistration(3, detailsObservableTitle);


                    if (detailsObservableTitle != null) {
                        // read eventState.observableTitle.get()
                        detailsObservableTitleAndroidStringObservableFieldGet = detailsObservableTitle.get();
                    }


                    // isEventVisible is true exactly when observableTitle holds a non-null string,
                    // and that same string is later passed to loadSparkImage.
                    if (detailsObservableTitleAndroidStringObservableFieldGet != null) {
                        // read eventState.observableTitle.get() != null
                        isEventVisible = (detailsObservableTitleAndroidStringObservableFieldGet) != (null);
                    }
            }
            if (((dirtyFlags & 0x20c0L) != 0)) {

                    if (eventState != null) {
                        // read eventState.downloadable
                        detailsDownloadable = eventState.isDownloadable();
                    }
                    updateRegistration(6, detailsDownloadable);


                    if (detailsDownloadable != null) {
                        // read eventState.downloadable.get()
                        valueOfDetailsDownloadable = detailsDownloadable.get();
                    }
            }
        }
        // 0x2700 is the union of the player masks: bit 8 for isLoading, bit 9 for isPlaying, bit
        // 10 for player, plus bit 13.
        if ((dirtyFlags & 0x2700L) != 0) {


            if (((dirtyFlags & 0x2500L) != 0)) {

                    if (player != null) {
                        // read player.isLoading
                        playerIsLoading = player.isLoading();
                    }
                    updateRegistration(8, playerIsLoading);


                    if (playerIsLoading != null) {
                        // read player.isLoading.get()
                        playerShowLoading = playerIsLoading.get();
                    }
            }
            if (((dirtyFlags & 0x2600L) != 0)) {

                    if (player != null) {
                        // read player.isPlaying
                        playerIsPlaying = player.isPlaying();
                    }
                    // The LiveData variant is used because isPlaying is LiveData rather than an
                    // Observable. It still reports through onFieldChange id 9.
                    updateLiveDataRegistration(9, playerIsPlaying);


                    // A missing player or a null value leaves this Boolean null. safeUnbox turns
                    // null into false, so setGoneIf receives false.
                    if (playerIsPlaying != null) {
                        // read player.isPlaying.getValue()
                        playerIsPlayingGetValue = playerIsPlaying.getValue();
                    }


                    // read safeUnbox(player.isPlaying.getValue())
                    safeUnboxPlayerIsPlayingGetValue = androidx.databinding.ViewDataBinding.safeUnbox(playerIsPlayingGetValue);
            }
        }
        // Each view is written only when one of its own input bits is dirty. A change to the
        // player's loading state, for example, touches only progressBar.
        if ((dirtyFlags & 0x2500L) != 0) {

            nz.co.brisatra.view.adapter.ViewBindingAdapters.setVisibleOrGone(this.progressBar, playerShowLoading);
        }
        if ((dirtyFlags & 0x20c0L) != 0) {

            nz.co.brisatra.view.adapter.ViewBindingAdapters.setVisibleOrGone(this.eventContainer.getRoot(), valueOfDetailsDownloadable);
        }
        if ((dirtyFlags & 0x2082L) != 0) {

            nz.co.brisatra.view.adapter.ViewBindingAdapters.setVisibleOrGone(this.playerChrome.getRoot(), isEventLive);
            nz.co.brisatra.view.adapter.ViewBindingAdapters.setVisibleOrGone(this.relatedBinding.getRoot(), isEventReplay);
        }
        if ((dirtyFlags & 0x2088L) != 0) {

            nz.co.brisatra.view.adapter.ViewBindingAdapters.setVisibleOrGone(this.liveBadge, isEventVisible);
            // mBindingComponent is the AppBindingComponent checked in the constructor. A null
            // observableTitle still reaches loadSparkImage as its image argument.
            this.mBindingComponent.getImageBindingAdapter().loadSparkImage(this.liveBadge, detailsObservableTitleAndroidStringObservableFieldGet, this.liveBadge.getResources().getString(R.string.logo_small_image_transform), false, false);
        }
        // Bit 7 alone drives the related model, the main title and the formatted subtitle, because
        // each reads the event state object directly rather than a nested observable.
        if ((dirtyFlags & 0x2080L) != 0) {

            this.relatedBinding.setModel(eventState);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText2, eventTitle);
            nz.co.brisatra.view.adapter.ScheduleTextBindingAdapters.setFormattedTextWithColor(this.subtitleText2, eventState, getColorFromResource(this.subtitleText2, R.color.textColorSecondary));
        }
        // 0x3000 is bit 12 plus bit 13, so only setViewModel or invalidateAll forwards the
        // Navigator.
        if ((dirtyFlags & 0x3000L) != 0) {

            this.playerContainer.setViewModel(viewModel);
        }
        if ((dirtyFlags & 0x2400L) != 0) {

            this.playerContainer.setPlayer(player);
        }
        if ((dirtyFlags & 0x2600L) != 0) {

            nz.co.brisatra.view.adapter.ViewBindingAdapters.setGoneIf(this.toolbar, safeUnboxPlayerIsPlayingGetValue);
        }
        // This runs after the formatted subtitle above. Whenever bit 7 or bit 13 is set, the
        // titleText value is written last into subtitleText2.
        if ((dirtyFlags & 0x2081L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText2, playerTitle);
        }
        // The included bindings are flushed last, so in this same pass they render the variables
        // just forwarded to playerContainer and relatedBinding.
        executeBindingsOn(playerContainer);
        executeBindingsOn(playerChrome);
        executeBindingsOn(eventContainer);
        executeBindingsOn(relatedBinding);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): eventState.titleText
        flag 1 (0x2L): eventState.playState
        flag 2 (0x4L): playerChrome
        flag 3 (0x8L): eventState.observableTitle
        flag 4 (0x10L): playerContainer
        flag 5 (0x20L): eventContainer
        flag 6 (0x40L): eventState.downloadable
        flag 7 (0x80L): eventState
        flag 8 (0x100L): player.isLoading
        flag 9 (0x200L): player.isPlaying
        flag 10 (0x400L): player
        flag 11 (0x800L): playerController
        flag 12 (0x1000L): viewModel
        flag 13 (0x2000L): invalidateAll
    flag mapping end*/
}
