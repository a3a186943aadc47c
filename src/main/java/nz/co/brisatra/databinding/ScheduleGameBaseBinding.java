/*
 * Declares the abstract layer of a schedule-game row binding. It holds two bindable variables, a
 * Navigator and a MediaItemViewModel2, and final references to the row's ten views. A concrete
 * subclass resolves those views from the inflated layout and passes them up through the
 * constructor. The subclass also does all dirty tracking and all view updates.
 */
package nz.co.brisatra.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import nz.co.brisatra.config.model.MediaItemViewModel2;
import nz.co.brisatra.view.helper.Navigator;

public abstract class ScheduleGameBaseBinding extends ViewDataBinding {

    /**
     * Protected so the subclass setters can assign it, and so the subclass can read it when
     * binding or handling a click.
     */
    @Bindable
    protected Navigator mViewModel;
    @Bindable
    protected MediaItemViewModel2 mGame;

    /**
     * Receives views the subclass has already cast. _localFieldCount sizes the table of observable
     * slots that the base ViewDataBinding watches through updateRegistration.
     */
    protected ScheduleGameBaseBinding(
            Object _bindingComponent,
            View _root,
            int _localFieldCount,
            android.widget.FrameLayout bottomLogoContainer,
            android.widget.ImageView divider,
            androidx.constraintlayout.widget.Guideline guideline,
            android.widget.ImageView imageAwayTeam,
            android.widget.ImageView imageHomeTeam,
            android.widget.ImageView imageSport,
            android.widget.TextView scheduleGameAwayText,
            android.widget.TextView scheduleGameHomeText,
            android.widget.TextView scheduleGameTime,
            android.widget.TextView scheduleGameVenue) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomLogoContainer = bottomLogoContainer;
        this.divider = divider;
        this.guideline = guideline;
        this.homeLogo = imageAwayTeam;
        this.awayLogo = imageHomeTeam;
        this.sportIcon = imageSport;
        this.titleText = scheduleGameAwayText;
        this.subtitleText = scheduleGameHomeText;
        this.statusText = scheduleGameTime;
        this.detailText = scheduleGameVenue;
    }

    /**
     * Every view reference is final and set once in the constructor, so it stays valid for the
     * binding's whole life and callers may read it directly.
     */
    public final FrameLayout bottomLogoContainer;
    public final android.widget.ImageView divider;
    public final androidx.constraintlayout.widget.Guideline guideline;
    public final android.widget.ImageView homeLogo;
    public final android.widget.ImageView awayLogo;
    public final android.widget.ImageView sportIcon;
    public final android.widget.TextView titleText;
    public final android.widget.TextView subtitleText;
    public final android.widget.TextView statusText;
    public final android.widget.TextView detailText;
}
