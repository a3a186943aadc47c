/*
 * Declares the views of the related-content tag layout (an artwork image, a container and a tag
 * text) and a bindable player controls view model. It also provides inflation of that layout. Both
 * inflate methods create the view detached, with no parent and attachToRoot false, so the caller
 * must add the root to a parent itself.
 */
package nz.co.brisatra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import nz.co.brisatra.R;
import nz.co.brisatra.feature.player.PlayerControlsViewModel;

public abstract class RelatedContentTagBinding extends ViewDataBinding {

  @NonNull
  public final ImageView artwork;
  @NonNull
  public final ConstraintLayout container;
  @NonNull
  public final TextView tagText;
  @Bindable
  protected PlayerControlsViewModel playerViewModel;

  protected RelatedContentTagBinding(final Object bindingComponent,
                                     final View view,
                                     final int localFieldCount,
                                     @NonNull final ImageView artwork, @NonNull final ConstraintLayout container, @NonNull final TextView tagText) {
    super(bindingComponent, view, localFieldCount);
    this.artwork = artwork;
    this.container = container;
    this.tagText = tagText;
  }

  @NonNull
  public static RelatedContentTagBinding inflate(@NonNull final LayoutInflater inflater) {
    // Uses the app-wide default binding component, which is null if none was registered.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RelatedContentTagBinding inflate(
      @NonNull final LayoutInflater inflater,
      @Nullable final Object bindingComponent) {
    // inflateInternal returns the binding built for item_related_content_tag_layout, and the cast
    // assumes that binding is a subclass of this type.
    return (RelatedContentTagBinding) inflateInternal(inflater, R.layout.item_related_content_tag_layout, null, false, bindingComponent);
  }

}
