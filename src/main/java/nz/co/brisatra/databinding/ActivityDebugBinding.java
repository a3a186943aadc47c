/*
 * An abstract binding that holds typed references to the views of the debug_activity layout, along
 * with two bindable variables: a SettingsViewModel and a Navigator. The inflate methods inflate
 * that layout through ViewDataBinding.inflateInternal and return the binding. A concrete subclass
 * passes the resolved views into the protected constructor and implements the two setters. Callers
 * read the public final view fields directly, and hand the binding its variables through
 * setDebugViewModel and setDebugState.
 */
package nz.co.brisatra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import nz.co.brisatra.R;
import nz.co.brisatra.config2.SettingsViewModel;
import nz.co.brisatra.view.helper.Navigator;

public abstract class ActivityDebugBinding extends ViewDataBinding {

    public final TextView firstText;
    public final TextView secondText;
    public final Button primaryButton;
    public final Button secondaryButton;
    public final Button thirdButton;
    public final Button fourthButton;
    public final TextView thirdText;
    public final TextView fourthText;
    public final TextView fifthText;
    public final TextView sixthText;
    public final CheckBox enableCheckBox;
    public final ScrollView scrollContainer;
    public final TextView seventhText;
    public final TextView eighthText;
    public final TextView ninthText;
    public final TextView tenthText;
    public final RadioButton firstRadio;
    public final RadioButton secondRadio;
    public final RadioButton thirdRadio;
    public final RadioButton fourthRadio;
    public final RadioGroup radioGroup;
    public final TextView eleventhText;
    public final Switch firstSwitch;
    public final Switch secondSwitch;
    public final Switch thirdSwitch;
    public final Switch fourthSwitch;
    public final Switch fifthSwitch;
    public final Switch sixthSwitch;
    public final Switch seventhSwitch;
    public final Switch eighthSwitch;
    public final Switch ninthSwitch;
    public final TextView twelfthText;
    /**
     * Bindable variables held for the subclass. They stay null until the matching setter runs, so
     * bindings that read them must allow null.
     */
    @Bindable protected SettingsViewModel mDebugViewModel;
    @Bindable protected Navigator mDebugState;

    /**
     * Stores each view passed in by the subclass. The order of parameters must match the order in
     * which the subclass extracts views from the mapped layout, or a field ends up holding the
     * wrong view. _localFieldCount is passed through to ViewDataBinding, which sizes its table of
     * observed fields from it.
     */
    protected ActivityDebugBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView firstText, TextView secondText, Button primaryButton, Button secondaryButton, Button thirdButton, Button fourthButton, TextView thirdText, TextView fourthText, TextView fifthText, TextView sixthText, CheckBox enableCheckBox, ScrollView scrollContainer, TextView seventhText, TextView eighthText, TextView ninthText, TextView tenthText, RadioButton firstRadio, RadioButton secondRadio, RadioButton thirdRadio, RadioButton fourthRadio, RadioGroup radioGroup, TextView eleventhText, Switch firstSwitch, Switch secondSwitch, Switch thirdSwitch, Switch fourthSwitch, Switch fifthSwitch, Switch sixthSwitch, Switch seventhSwitch, Switch eighthSwitch, Switch ninthSwitch, TextView twelfthText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstText = firstText;
        this.secondText = secondText;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.thirdButton = thirdButton;
        this.fourthButton = fourthButton;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
        this.fifthText = fifthText;
        this.sixthText = sixthText;
        this.enableCheckBox = enableCheckBox;
        this.scrollContainer = scrollContainer;
        this.seventhText = seventhText;
        this.eighthText = eighthText;
        this.ninthText = ninthText;
        this.tenthText = tenthText;
        this.firstRadio = firstRadio;
        this.secondRadio = secondRadio;
        this.thirdRadio = thirdRadio;
        this.fourthRadio = fourthRadio;
        this.radioGroup = radioGroup;
        this.eleventhText = eleventhText;
        this.firstSwitch = firstSwitch;
        this.secondSwitch = secondSwitch;
        this.thirdSwitch = thirdSwitch;
        this.fourthSwitch = fourthSwitch;
        this.fifthSwitch = fifthSwitch;
        this.sixthSwitch = sixthSwitch;
        this.seventhSwitch = seventhSwitch;
        this.eighthSwitch = eighthSwitch;
        this.ninthSwitch = ninthSwitch;
        this.twelfthText = twelfthText;
    }

    /**
     * Both setters accept null. Each concrete binding decides how a change is recorded and
     * rebound.
     */
    public abstract void setDebugViewModel(@Nullable SettingsViewModel vm);
    public abstract void setDebugState(@Nullable Navigator state);

    /**
     * Convenience overload that uses the process-wide default binding component from
     * DataBindingUtil.
     */
    public static ActivityDebugBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates debug_activity with no parent and attachToRoot false, so the caller must add the
     * returned root view to a window or container itself.
     */
    @Deprecated
    public static ActivityDebugBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivityDebugBinding>inflateInternal(inflater, R.layout.debug_activity, null, false, component);
    }
}
