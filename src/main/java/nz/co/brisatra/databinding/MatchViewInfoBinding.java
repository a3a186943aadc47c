/*
 * Abstract base for a media item info layout. It keeps final references to its header, detail,
 * icon, text and content views, plus a MediaItemViewModel2 model that is supplied through
 * setModel.
 */
package nz.co.brisatra.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import nz.co.brisatra.config.model.MediaItemViewModel2;

public abstract class MatchViewInfoBinding extends ViewDataBinding {
    public final ConstraintLayout headerLayout;
    public final ConstraintLayout detailLayout;
    public final ImageView iconImage;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView timeText;
    public final TextView statusText;
    public final FrameLayout contentFrame;
    @Bindable
    protected MediaItemViewModel2 model;

    protected MatchViewInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                   ConstraintLayout headerLayout, ConstraintLayout detailLayout,
                                   ImageView iconImage, TextView titleText, TextView subtitleText,
                                   TextView timeText, TextView statusText, FrameLayout contentFrame) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headerLayout = headerLayout;
        this.detailLayout = detailLayout;
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.timeText = timeText;
        this.statusText = statusText;
        this.contentFrame = contentFrame;
    }

    /**
     * Parents call this on each rebind where their media item bits are set, and may pass null.
     */
    public abstract void setModel(@Nullable MediaItemViewModel2 model);
}
