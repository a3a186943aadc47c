/*
 * Binds a SettingsViewModel to the debug screen's text views, check box, radio group and switches,
 * in both directions. Setting the view model, or a change in any of the nine observables it
 * exposes, sets a bit in mDirtyFlags through onFieldChange and leads to a rebind. executeBindings
 * then takes and clears those bits, reads only the values whose bits are set, re-registers the
 * observables it read and writes the values to the views. Property changes reported by the view
 * model arrive under local field 9 with one bit per property. The InverseBindingListener fields
 * work the other way, copying a widget's state back into the view model through the matching
 * setter.
 */
package nz.co.brisatra.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.RadioGroupBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import nz.co.brisatra.BR;
import nz.co.brisatra.R;
import nz.co.brisatra.config2.SettingsViewModel;
import nz.co.brisatra.view.adapter.ViewBindingAdapters;
import nz.co.brisatra.view.helper.Navigator;

/**
 * Concrete binding for the debug layout; the view fields, mDebugViewModel and mDebugState it
 * assigns are not declared here, so they come from ActivityDebugBinding.
 */
public class DebugActivityBinding extends ActivityDebugBinding {

    /**
     * The layout has no included layouts, so mapBindings gets null for them.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps resource ids of views that carry no binding expression to their slot in the bindings
     * array; for example buttonClearHistory lands in slot 30 and reaches the super constructor as
     * the third view argument, cast to Button.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.header, 26);
        sViewsWithIds.put(R.id.buttonMockServiceMessage, 27);
        sViewsWithIds.put(R.id.buttonShowConfig, 28);
        sViewsWithIds.put(R.id.textViewResetTitle, 29);
        sViewsWithIds.put(R.id.buttonClearHistory, 30);
        sViewsWithIds.put(R.id.buttonClearSharedPreferences, 31);
    }

    /**
     * One bit per watched value: 0x1 to 0x100 for the observables under local ids 0 to 8, 0x200
     * for the view model itself, 0x800 to 0x200000 for its single properties, and 0x1000000 for a
     * full pass. Starting at -1 marks everything pending until the constructor's invalidateAll
     * replaces it. Every read and write happens under synchronized(this).
     */
    private long mDirtyFlags = -1L;

    /**
     * Looks up the views under root into 32 slots, bound views by their tag and the rest through
     * sViewsWithIds, then hands the array to the private constructor.
     */
    public DebugActivityBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
    }

    /**
     * The 10 is the number of local field ids, 0 to 9, used by updateRegistration and
     * onFieldChange. Each slot index must match the parameter position the superclass expects;
     * swapping two indices would put a view in the wrong field or throw ClassCastException at the
     * cast.
     */
    private DebugActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 10
                ,(TextView) bindings[15]
                ,(TextView) bindings[23]
                ,(Button) bindings[30]
                ,(Button) bindings[31]
                ,(Button) bindings[27]
                ,(Button) bindings[28]
                ,(TextView) bindings[24]
                ,(TextView) bindings[11]
                ,(TextView) bindings[12]
                ,(TextView) bindings[25]
                ,(CheckBox) bindings[5]
                ,(ScrollView) bindings[0]
                ,(TextView) bindings[26]
                ,(TextView) bindings[20]
                ,(TextView) bindings[14]
                ,(TextView) bindings[16]
                ,(RadioButton) bindings[7]
                ,(RadioButton) bindings[8]
                ,(RadioButton) bindings[9]
                ,(RadioButton) bindings[10]
                ,(RadioGroup) bindings[6]
                ,(TextView) bindings[17]
                ,(Switch) bindings[13]
                ,(Switch) bindings[2]
                ,(Switch) bindings[3]
                ,(Switch) bindings[1]
                ,(Switch) bindings[21]
                ,(Switch) bindings[22]
                ,(Switch) bindings[19]
                ,(Switch) bindings[18]
                ,(Switch) bindings[4]
                ,(TextView) bindings[29]
                );
        // Clears the tag that mapBindings read on each bound view; the views found through
        // sViewsWithIds are not touched.
        this.firstText.setTag(null);
        this.secondText.setTag(null);
        this.thirdText.setTag(null);
        this.fourthText.setTag(null);
        this.fifthText.setTag(null);
        this.sixthText.setTag(null);
        this.enableCheckBox.setTag(null);
        this.scrollContainer.setTag(null);
        this.eighthText.setTag(null);
        this.ninthText.setTag(null);
        this.tenthText.setTag(null);
        this.firstRadio.setTag(null);
        this.secondRadio.setTag(null);
        this.thirdRadio.setTag(null);
        this.fourthRadio.setTag(null);
        this.radioGroup.setTag(null);
        this.eleventhText.setTag(null);
        this.firstSwitch.setTag(null);
        this.secondSwitch.setTag(null);
        this.thirdSwitch.setTag(null);
        this.fourthSwitch.setTag(null);
        this.fifthSwitch.setTag(null);
        this.sixthSwitch.setTag(null);
        this.seventhSwitch.setTag(null);
        this.eighthSwitch.setTag(null);
        this.ninthSwitch.setTag(null);
        // Links the root view to this binding so the binding can be looked up from the view.
        setRootTag(root);
        // Schedules the first pass; without it no view would show view-model data until something
        // else marked the binding dirty.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: the full-pass bit alone is enough because every mask
                // tested in executeBindings includes it, so all values are re-read and the
                // listeners attached.
                mDirtyFlags = 0x1000000L;
        }
        requestRebind();
    }

    /**
     * True while any bit is set, including the initial -1 and bits added after a pass has taken
     * its snapshot.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Routes a variable by its BR id; a value of the wrong type throws ClassCastException at the
     * cast. Returns false for ids this layout does not use, so the caller can tell the variable
     * was ignored.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BR.presenter == variableId) {
            setDebugState((Navigator) variable);
        }
        else if (BR.viewModel == variableId) {
            setDebugViewModel((SettingsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDebugState(Navigator DebugState) {
        // Only stores the navigator: no dirty bit is set and no rebind is requested.
        this.mDebugState = DebugState;
    }

    @Override
    public void setDebugViewModel(SettingsViewModel DebugViewModel) {
        // Listens to the new view model under local id 9, replacing the listener on the previous
        // one, so its property changes reach onViewModelChanged; passing null just stops
        // listening.
        updateRegistration(9, DebugViewModel);
        this.mDebugViewModel = DebugViewModel;
        synchronized(this) {
            // 0x200 is part of every view-model mask in executeBindings, so swapping the model
            // refreshes every bound view; 0x1000000 is not set, so the listeners are not
            // re-attached.
            mDirtyFlags |= 0x200L;
        }
        // Tells observers of this binding that its viewModel variable changed, before the rebind
        // is scheduled.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * localFieldId is the index given to updateRegistration, so each case must match the
     * registration order in executeBindings: 0 expirationText, 1 showBitrateHint, 2 sessionLabel,
     * 3 deviceId, 4 promptIntervalText, 5 debugMode, 6 userLocation, 7 playCountText, 8
     * playDurationText, 9 the view model. A true result marks the binding dirty so a rebind
     * follows; false ignores the event.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onMessageChanged((ObservableField<String>) object, fieldId);
            case 1 :
                return onBannerVisibleChanged((ObservableBoolean) object, fieldId);
            case 2 :
                return onUserIdChanged((ObservableField<String>) object, fieldId);
            case 3 :
                return onDeviceIdChanged((ObservableField<String>) object, fieldId);
            case 4 :
                return onStatusChanged((ObservableField<String>) object, fieldId);
            case 5 :
                return onEnabledChanged((ObservableBoolean) object, fieldId);
            case 6 :
                return onLocationChanged((ObservableField<String>) object, fieldId);
            case 7 :
                return onHeaderChanged((ObservableField<String>) object, fieldId);
            case 8 :
                return onSubtitleChanged((ObservableField<String>) object, fieldId);
            case 9 :
                return onViewModelChanged((SettingsViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * ObservableField and ObservableBoolean report a change under BR._all, so only that id sets
     * this observable's bit; the handlers for ids 1 to 8 below work the same way with bits 0x2 to
     * 0x100.
     */
    private boolean onMessageChanged(ObservableField<String> ViewModelmessage, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onBannerVisibleChanged(ObservableBoolean ViewModelbannerVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onUserIdChanged(ObservableField<String> ViewModelsessionLabel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onDeviceIdChanged(ObservableField<String> ViewModeldeviceId, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onStatusChanged(ObservableField<String> ViewModelstatus, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onEnabledChanged(ObservableBoolean ViewModelenabled, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onLocationChanged(ObservableField<String> ViewModellocation, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onHeaderChanged(ObservableField<String> ViewModelheader, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onSubtitleChanged(ObservableField<String> ViewModelsubtitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * A whole-object change sets 0x200 and refreshes everything tied to the model, while one
     * bindable property sets only its own bit; for example BR.stage sets 0x1000, which matches
     * only the secondSwitch mask 0x1001200. Other ids return false and cause no rebind.
     */
    private boolean onViewModelChanged(SettingsViewModel DebugViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == BR.orbisTestConfigData) {
            synchronized(this) {
                mDirtyFlags |= 0x800L;
            }
            return true;
        }
        else if (fieldId == BR.stage) {
            synchronized(this) {
                mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        else if (fieldId == BR.orbisTestOffline) {
            synchronized(this) {
                mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        else if (fieldId == BR.useLocation) {
            synchronized(this) {
                mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        else if (fieldId == BR.forceLocationEnabled) {
            synchronized(this) {
                mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        else if (fieldId == BR.radioChecked) {
            synchronized(this) {
                mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        else if (fieldId == BR.appReviewTestMode) {
            synchronized(this) {
                mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        else if (fieldId == BR.ubiquityRegEnabled) {
            synchronized(this) {
                mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        else if (fieldId == BR.sportTransparentToolbar) {
            synchronized(this) {
                mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        else if (fieldId == BR.showEmptyRails) {
            synchronized(this) {
                mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        else if (fieldId == BR.showErrorMessages) {
            synchronized(this) {
                mDirtyFlags |= 0x200000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the bits under the lock, so a change that arrives during the pass sets
        // fresh bits and brings another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once so the whole pass works on one model even if setDebugViewModel runs meanwhile;
        // each value keeps its default (null, false or 0) when the model is null or its bit is
        // clear.
        SettingsViewModel viewModel = mDebugViewModel;
        String viewModelExpirationText = null;
        String bitmovinVersionText = null;
        String viewModelBitrateLabel = null;
        boolean viewModelShowSubtitles = false;
        boolean viewModelShowBitrateHint = false;
        boolean viewModelCaptionsEnabled = false;
        String sessionLabelText = null;
        boolean viewModelNightMode = false;
        int viewModelBitrateOption = 0;
        String deviceIdText = null;
        boolean viewModelLimitedPlayback = false;
        boolean viewModelHdEnabled = false;
        String viewModelPromptIntervalText = null;
        boolean viewModelDebugMode = false;
        String userLocationText = null;
        boolean viewModelAutoMute = false;
        boolean viewModelAutoStart = false;
        boolean viewModelAdaptiveBitrate = false;
        String viewModelPlayCountText = null;
        boolean viewModelBackgroundPlayback = false;
        boolean viewModelDataSaver = false;
        String viewModelPlayDurationText = null;

        // 0x13ffbff is the union of every bit the handlers set plus 0x1000000; when none is
        // present nothing is read, and every view update below is skipped too because each of
        // their masks lies inside it.
        if ((dirtyFlags & 0x13ffbffL) != 0) {

            // Each block's mask is 0x1000000, 0x200 and the bits of the values it depends on;
            // 0x1000201 refreshes expirationText on a full pass, on a model swap, or when the
            // observable itself changes (0x1).
            if ((dirtyFlags & 0x1000201L) != 0) {
                    ObservableField<String> viewModelExpirationText1 = null;
                    if (viewModel != null) {
                        // read viewModel.expirationText
                        viewModelExpirationText1 = viewModel.getExpirationText();
                    }
                    // Re-registering under id 0 moves the listener to whatever observable the
                    // model now returns, or removes it when that is null, so a replaced field no
                    // longer marks this binding dirty.
                    updateRegistration(0, viewModelExpirationText1);

                    if (viewModelExpirationText1 != null) {
                        // read viewModel.expirationText.get()
                        viewModelExpirationText = viewModelExpirationText1.get();
                    }
            }
            // appVersion and bitrateLabel are plain getters with no bit of their own, so they
            // refresh only on a full pass or when the model is set or reports BR._all. The version
            // string is formatted even with a null model, with null as its argument.
            if ((dirtyFlags & 0x1000200L) != 0) {
                    String viewModelAppVersion = null;
                    if (viewModel != null) {
                        // read viewModel.appVersion
                        viewModelAppVersion = viewModel.getAppVersion();
                        // read viewModel.bitrateLabel
                        viewModelBitrateLabel = viewModel.getBitrateLabel();
                    }

                    // read @string/bitmovin_version formatted with viewModel.appVersion
                    bitmovinVersionText = secondText.getResources().getString(R.string.bitmovin_version, viewModelAppVersion);
            }
            // thirdSwitch's value comes from getOrbisTestOffline and refreshes on bit 0x2000; the
            // other plain-getter blocks below pair up the same way, for example 0x40000 with
            // getUbiquityRegEnabled for eighthSwitch.
            if ((dirtyFlags & 0x1002200L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showSubtitles
                        viewModelShowSubtitles = viewModel.getOrbisTestOffline();
                    }
            }
            if ((dirtyFlags & 0x1000202L) != 0) {
                    ObservableBoolean viewModelShowBitrateHint1 = null;
                    if (viewModel != null) {
                        // read viewModel.showBitrateHint
                        viewModelShowBitrateHint1 = viewModel.getShowBitrateHint();
                    }
                    updateRegistration(1, viewModelShowBitrateHint1);

                    if (viewModelShowBitrateHint1 != null) {
                        // read viewModel.showBitrateHint.get()
                        viewModelShowBitrateHint = viewModelShowBitrateHint1.get();
                    }
            }
            if ((dirtyFlags & 0x1040200L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.captionsEnabled
                        viewModelCaptionsEnabled = viewModel.getUbiquityRegEnabled();
                    }
            }
            if ((dirtyFlags & 0x1000204L) != 0) {
                    ObservableField<String> viewModelSessionLabel1 = null;
                    if (viewModel != null) {
                        // read viewModel.sessionLabel
                        viewModelSessionLabel1 = viewModel.getSessionLabel();
                    }
                    // Java string concatenation turns a missing field or value into the text null,
                    // so with no sessionLabel the view shows Orbis User ID:null, and with the
                    // value abc it shows Orbis User ID:abc.
                    updateRegistration(2, viewModelSessionLabel1);

                    // read ("Orbis User ID:") + (viewModel.sessionLabel.get())
                    sessionLabelText = ("Orbis User ID:") + (viewModelSessionLabel1 != null ? viewModelSessionLabel1.get() : null);
            }
            if ((dirtyFlags & 0x1080200L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.nightMode
                        viewModelNightMode = viewModel.getSportTransparentToolbar();
                    }
            }
            if ((dirtyFlags & 0x1010200L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.bitrateOption
                        viewModelBitrateOption = viewModel.getRadioChecked();
                    }
            }
            if ((dirtyFlags & 0x1000208L) != 0) {
                    ObservableField<String> viewModelDeviceId = null;
                    if (viewModel != null) {
                        // read viewModel.deviceId
                        viewModelDeviceId = viewModel.getDeviceId();
                    }
                    // As with sessionLabel, a missing deviceId field or value gives the text
                    // Device ID:null.
                    updateRegistration(3, viewModelDeviceId);

                    // read ("Device ID:") + (viewModel.deviceId.get())
                    deviceIdText = ("Device ID:") + (viewModelDeviceId != null ? viewModelDeviceId.get() : null);
            }
            if ((dirtyFlags & 0x1020200L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.limitedPlayback
                        viewModelLimitedPlayback = viewModel.getAppReviewTestMode();
                    }
            }
            if ((dirtyFlags & 0x1100200L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.hdEnabled
                        viewModelHdEnabled = viewModel.getShowEmptyRails();
                    }
            }
            if ((dirtyFlags & 0x1000210L) != 0) {
                    ObservableField<String> viewModelPromptIntervalText1 = null;
                    if (viewModel != null) {
                        // read viewModel.promptIntervalText
                        viewModelPromptIntervalText1 = viewModel.getPromptIntervalText();
                    }
                    updateRegistration(4, viewModelPromptIntervalText1);

                    if (viewModelPromptIntervalText1 != null) {
                        // read viewModel.promptIntervalText.get()
                        viewModelPromptIntervalText = viewModelPromptIntervalText1.get();
                    }
            }
            if ((dirtyFlags & 0x1000220L) != 0) {
                    ObservableBoolean viewModelDebugMode1 = null;
                    if (viewModel != null) {
                        // read viewModel.debugMode
                        viewModelDebugMode1 = viewModel.getDebugMode();
                    }
                    updateRegistration(5, viewModelDebugMode1);

                    if (viewModelDebugMode1 != null) {
                        // read viewModel.debugMode.get()
                        viewModelDebugMode = viewModelDebugMode1.get();
                    }
            }
            if ((dirtyFlags & 0x1000240L) != 0) {
                    ObservableField<String> viewModelUserLocation = null;
                    if (viewModel != null) {
                        // read viewModel.userLocation
                        viewModelUserLocation = viewModel.getUserLocation();
                    }
                    // A missing field or value gives a two-line text whose second line is null.
                    updateRegistration(6, viewModelUserLocation);

                    // read ("lat;long = \n") + (viewModel.userLocation.get())
                    userLocationText = ("lat;long = \n") + (viewModelUserLocation != null ? viewModelUserLocation.get() : null);
            }
            if ((dirtyFlags & 0x1008200L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.autoMute
                        viewModelAutoMute = viewModel.getForceLocationEnabled();
                    }
            }
            if ((dirtyFlags & 0x1001200L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.autoStart
                        viewModelAutoStart = viewModel.getStage();
                    }
            }
            if ((dirtyFlags & 0x1000a00L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.adaptiveBitrate
                        viewModelAdaptiveBitrate = viewModel.getOrbisTestConfigData();
                    }
            }
            if ((dirtyFlags & 0x1000280L) != 0) {
                    ObservableField<String> viewModelPlayCountText1 = null;
                    if (viewModel != null) {
                        // read viewModel.playCountText
                        viewModelPlayCountText1 = viewModel.getPlayCountText();
                    }
                    updateRegistration(7, viewModelPlayCountText1);

                    if (viewModelPlayCountText1 != null) {
                        // read viewModel.playCountText.get()
                        viewModelPlayCountText = viewModelPlayCountText1.get();
                    }
            }
            // Runs when useLocation (0x4000) or forceLocationEnabled (0x8000) changes, since the
            // radio buttons' enabled state depends on both.
            if ((dirtyFlags & 0x100c200L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.backgroundPlayback
                        viewModelBackgroundPlayback = viewModel.getUseLocation();
                    }
                // Records which branch the radios' condition takes, in the local copy only:
                // 0x4000000 when getUseLocation is true, 0x2000000 when it is false. These bits
                // lie outside every mask above and never reach mDirtyFlags.
                if((dirtyFlags & 0x100c200L) != 0) {
                    if(viewModelBackgroundPlayback) {
                            dirtyFlags |= 0x4000000L;
                    }
                    else {
                            dirtyFlags |= 0x2000000L;
                    }
                }
            }
            if ((dirtyFlags & 0x1200200L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.dataSaver
                        viewModelDataSaver = viewModel.getShowErrorMessages();
                    }
            }
            if ((dirtyFlags & 0x1000300L) != 0) {
                    ObservableField<String> viewModelPlayDurationText1 = null;
                    if (viewModel != null) {
                        // read viewModel.playDurationText
                        viewModelPlayDurationText1 = viewModel.getPlayDurationText();
                    }
                    updateRegistration(8, viewModelPlayDurationText1);

                    if (viewModelPlayDurationText1 != null) {
                        // read viewModel.playDurationText.get()
                        viewModelPlayDurationText = viewModelPlayDurationText1.get();
                    }
            }
        }

        // viewModel.autoMute is read again only when viewModel.backgroundPlayback is false
        boolean enableCheckBoxChecked = ((dirtyFlags & 0x2000000L) != 0 && viewModel != null) ? viewModel.getForceLocationEnabled() : viewModelAutoMute;
        // The line just above re-reads forceLocationEnabled on the false branch even if its own
        // block did not run; a change to useLocation alone (0x4000) skips the 0x1008200 block and
        // leaves viewModelAutoMute false, and the real value is picked up there.
        boolean bitrateRadiosEnabled = false;
        // The radios are enabled when getUseLocation is true; otherwise they follow
        // getForceLocationEnabled. Example: useLocation false and forceLocationEnabled true gives
        // enabled, while both false gives disabled.
        if ((dirtyFlags & 0x100c200L) != 0) {
            // read viewModel.backgroundPlayback ? true : viewModel.autoMute
            bitrateRadiosEnabled = viewModelBackgroundPlayback ? true : enableCheckBoxChecked;
        }

            // Each view is written only when its value's mask matches, so views whose data did not
            // change are left as they are.
            if((dirtyFlags & 0x1000300L) != 0) {
            TextViewBindingAdapter.setText(this.firstText, viewModelPlayDurationText);
        }
            if((dirtyFlags & 0x1000200L) != 0) {
            TextViewBindingAdapter.setText(this.secondText, bitmovinVersionText);
            TextViewBindingAdapter.setText(this.tenthText, viewModelBitrateLabel);
        }
            if((dirtyFlags & 0x1000208L) != 0) {
            TextViewBindingAdapter.setText(this.thirdText, deviceIdText);
        }
            if((dirtyFlags & 0x1000240L) != 0) {
            TextViewBindingAdapter.setText(this.fifthText, userLocationText);
        }
            if((dirtyFlags & 0x1000202L) != 0) {
            ViewBindingAdapters.setVisible(this.sixthText, viewModelShowBitrateHint);
        }
            if((dirtyFlags & 0x1000204L) != 0) {
            TextViewBindingAdapter.setText(this.fourthText, sessionLabelText);
        }
            // Written only on 0x1008200, where viewModelAutoMute has been read, so the check box
            // never gets the default of a block that was skipped.
            if((dirtyFlags & 0x1008200L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.enableCheckBox, enableCheckBoxChecked);
        }
        // The listeners are fixed fields that do not depend on the model, so they are attached
        // only on a full pass and a model swap leaves them in place. The null argument means no
        // extra change listener is attached besides the inverse listener.
        if((dirtyFlags & 0x1000000L) != 0) {
                CompoundButtonBindingAdapter.setListeners(this.enableCheckBox, null, firstCheckListener);
                RadioGroupBindingAdapter.setListeners(this.radioGroup, null, radioListener);
                CompoundButtonBindingAdapter.setListeners(this.firstSwitch, null, secondCheckListener);
                CompoundButtonBindingAdapter.setListeners(this.secondSwitch, null, thirdCheckListener);
                CompoundButtonBindingAdapter.setListeners(this.thirdSwitch, null, fourthCheckListener);
                CompoundButtonBindingAdapter.setListeners(this.fourthSwitch, null, fifthCheckListener);
                CompoundButtonBindingAdapter.setListeners(this.fifthSwitch, null, sixthCheckListener);
                CompoundButtonBindingAdapter.setListeners(this.sixthSwitch, null, seventhCheckListener);
                CompoundButtonBindingAdapter.setListeners(this.seventhSwitch, null, eighthCheckListener);
                CompoundButtonBindingAdapter.setListeners(this.eighthSwitch, null, ninthCheckListener);
                CompoundButtonBindingAdapter.setListeners(this.ninthSwitch, null, tenthCheckListener);
        }
            if((dirtyFlags & 0x1000280L) != 0) {
            TextViewBindingAdapter.setText(this.eighthText, viewModelPlayCountText);
        }
            if((dirtyFlags & 0x1000201L) != 0) {
            TextViewBindingAdapter.setText(this.ninthText, viewModelExpirationText);
        }
            // All four radio buttons share one enabled value derived from useLocation and
            // forceLocationEnabled.
            if((dirtyFlags & 0x100c200L) != 0) {
            this.firstRadio.setEnabled(bitrateRadiosEnabled);
            this.secondRadio.setEnabled(bitrateRadiosEnabled);
            this.thirdRadio.setEnabled(bitrateRadiosEnabled);
            this.fourthRadio.setEnabled(bitrateRadiosEnabled);
        }
            // The model's int is used directly as the view id of the button to check.
            if((dirtyFlags & 0x1010200L) != 0) {
            RadioGroupBindingAdapter.setCheckedButton(this.radioGroup, viewModelBitrateOption);
        }
            if((dirtyFlags & 0x1000210L) != 0) {
            TextViewBindingAdapter.setText(this.eleventhText, viewModelPromptIntervalText);
        }
            if((dirtyFlags & 0x1020200L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.firstSwitch, viewModelLimitedPlayback);
        }
            if((dirtyFlags & 0x1001200L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.secondSwitch, viewModelAutoStart);
        }
            if((dirtyFlags & 0x1002200L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.thirdSwitch, viewModelShowSubtitles);
        }
            if((dirtyFlags & 0x1000a00L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.fourthSwitch, viewModelAdaptiveBitrate);
        }
            if((dirtyFlags & 0x1100200L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.fifthSwitch, viewModelHdEnabled);
        }
            if((dirtyFlags & 0x1200200L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.sixthSwitch, viewModelDataSaver);
        }
            if((dirtyFlags & 0x1080200L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.seventhSwitch, viewModelNightMode);
        }
            // seventhSwitch is tied to two values: its checked state to getSportTransparentToolbar
            // (0x80000) and its visibility to the debugMode observable (0x20).
            if((dirtyFlags & 0x1000220L) != 0) {
            ViewBindingAdapters.setVisible(this.seventhSwitch, viewModelDebugMode);
        }
            if((dirtyFlags & 0x1040200L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.eighthSwitch, viewModelCaptionsEnabled);
        }
            if((dirtyFlags & 0x1004200L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.ninthSwitch, viewModelBackgroundPlayback);
        }
    }

    /**
     * Each inverse listener copies one widget's state back to the model through the matching
     * setter; with no model set, the user's change is dropped and the widget keeps its new state
     * until the next pass. This one pairs enableCheckBox with setForceLocationEnabled.
     */
    private InverseBindingListener firstCheckListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.autoMute
            boolean viewModelAutoMute = enableCheckBox.isChecked();
            SettingsViewModel viewModel = mDebugViewModel;
            if (viewModel != null) {
                viewModel.setForceLocationEnabled(viewModelAutoMute);
            }
        }
    };
    /**
     * Passes the checked button's view id to setRadioChecked; with no button checked Android
     * returns -1, which is passed on as it is.
     */
    private InverseBindingListener radioListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.bitrateOption
            int viewModelBitrateOption = radioGroup.getCheckedRadioButtonId();
            SettingsViewModel viewModel = mDebugViewModel;
            if (viewModel != null) {
                viewModel.setRadioChecked(viewModelBitrateOption);
            }
        }
    };
    /**
     * Pairs firstSwitch with setAppReviewTestMode; the other switch listeners mirror the forward
     * reads the same way, for example thirdSwitch with setOrbisTestOffline and ninthSwitch with
     * setUseLocation.
     */
    private InverseBindingListener secondCheckListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.limitedPlayback
            boolean viewModelLimitedPlayback = firstSwitch.isChecked();
            SettingsViewModel viewModel = mDebugViewModel;
            if (viewModel != null) {
                viewModel.setAppReviewTestMode(viewModelLimitedPlayback);
            }
        }
    };
    private InverseBindingListener thirdCheckListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.autoStart
            boolean viewModelAutoStart = secondSwitch.isChecked();
            SettingsViewModel viewModel = mDebugViewModel;
            if (viewModel != null) {
                viewModel.setStage(viewModelAutoStart);
            }
        }
    };
    private InverseBindingListener fourthCheckListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.showSubtitles
            boolean viewModelShowSubtitles = thirdSwitch.isChecked();
            SettingsViewModel viewModel = mDebugViewModel;
            if (viewModel != null) {
                viewModel.setOrbisTestOffline(viewModelShowSubtitles);
            }
        }
    };
    private InverseBindingListener fifthCheckListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.adaptiveBitrate
            boolean viewModelAdaptiveBitrate = fourthSwitch.isChecked();
            SettingsViewModel viewModel = mDebugViewModel;
            if (viewModel != null) {
                viewModel.setOrbisTestConfigData(viewModelAdaptiveBitrate);
            }
        }
    };
    private InverseBindingListener sixthCheckListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.hdEnabled
            boolean viewModelHdEnabled = fifthSwitch.isChecked();
            SettingsViewModel viewModel = mDebugViewModel;
            if (viewModel != null) {
                viewModel.setShowEmptyRails(viewModelHdEnabled);
            }
        }
    };
    private InverseBindingListener seventhCheckListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.dataSaver
            boolean viewModelDataSaver = sixthSwitch.isChecked();
            SettingsViewModel viewModel = mDebugViewModel;
            if (viewModel != null) {
                viewModel.setShowErrorMessages(viewModelDataSaver);
            }
        }
    };
    private InverseBindingListener eighthCheckListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.nightMode
            boolean viewModelNightMode = seventhSwitch.isChecked();
            SettingsViewModel viewModel = mDebugViewModel;
            if (viewModel != null) {
                viewModel.setSportTransparentToolbar(viewModelNightMode);
            }
        }
    };
    private InverseBindingListener ninthCheckListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.captionsEnabled
            boolean viewModelCaptionsEnabled = eighthSwitch.isChecked();
            SettingsViewModel viewModel = mDebugViewModel;
            if (viewModel != null) {
                viewModel.setUbiquityRegEnabled(viewModelCaptionsEnabled);
            }
        }
    };
    /**
     * ninthSwitch writes useLocation; if the model reports that under BR.useLocation, the next
     * pass re-evaluates whether the radio buttons are enabled.
     */
    private InverseBindingListener tenthCheckListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.backgroundPlayback
            boolean viewModelBackgroundPlayback = ninthSwitch.isChecked();
            SettingsViewModel viewModel = mDebugViewModel;
            if (viewModel != null) {
                viewModel.setUseLocation(viewModelBackgroundPlayback);
            }
        }
    };
}
