/*
 * Declares the splash layout's video view and static inflate methods that create the binding for
 * splash_activity.
 */
package nz.co.brisatra.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class SplashActivityBinding extends ViewDataBinding {
    public final android.widget.VideoView splashVideo;
    protected SplashActivityBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.VideoView splashVideo
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.splashVideo = splashVideo;
    }
    public static nz.co.brisatra.databinding.SplashActivityBinding inflate(android.view.LayoutInflater inflater) {
        // Delegates with the default binding component registered with DataBindingUtil.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static nz.co.brisatra.databinding.SplashActivityBinding inflate(android.view.LayoutInflater inflater, Object bindingComponent) {
        // Inflates splash_activity with no parent and attachToRoot false, so the caller must
        // attach the returned root view itself.
        return (nz.co.brisatra.databinding.SplashActivityBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, nz.co.brisatra.R.layout.splash_activity, null, false, bindingComponent);
    }
}
