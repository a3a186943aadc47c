/*
 * Abstract layer of a schedule-sport header binding. It holds the bindable item and click-handler
 * variables and final references to four views, which the concrete subclass resolves and passes to
 * the constructor.
 */
package nz.co.brisatra.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import nz.co.brisatra.config.model.ScheduleSportItemViewModel;
import nz.co.brisatra.view.adapter.ScheduleSectionAdapter;

public abstract class ScheduleSportBaseBinding extends ViewDataBinding {

    @Bindable
    protected ScheduleSportItemViewModel mScheduleSport;
    @Bindable
    protected ScheduleSectionAdapter mClickHandler;

    /**
     * Arguments are renamed on assignment, for example imageCountry becomes sportImage. The
     * subclass chooses which slot feeds each one.
     */
    protected ScheduleSportBaseBinding(
            Object _bindingComponent,
            View _root,
            int _localFieldCount,
            android.widget.ImageView imageCountry,
            android.widget.ImageView placeholderImage,
            android.widget.FrameLayout scheduleFilterImage,
            android.widget.TextView scheduleFilterText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.sportImage = imageCountry;
        this.placeholderImage = placeholderImage;
        this.imageContainer = scheduleFilterImage;
        this.nameText = scheduleFilterText;
    }

    public final android.widget.ImageView sportImage;
    public final android.widget.ImageView placeholderImage;
    public final android.widget.FrameLayout imageContainer;
    public final android.widget.TextView nameText;
}
