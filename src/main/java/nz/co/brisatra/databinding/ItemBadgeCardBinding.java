/*
 * Binds one media item to a card with a logo, title, subtitle and three included badge layouts.
 * Setting the item, or a change in one of the item's observable fields, sets a bit in dirtyFlags
 * and requests a rebind. executeBindings then takes and clears the bits, re-reads only the fields
 * whose bits are set, re-registers listeners on them and pushes the values into the views and
 * included bindings. Bits: 0x1 logo URL, 0x2 item, 0x4 subtitle text, 0x8 and 0x10 the freebie and
 * live includes, 0x20 play state, 0x40 downloadable flag, 0x100 full invalidation.
 */
package nz.co.brisatra.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import nz.co.brisatra.BR;
import nz.co.brisatra.R;
import nz.co.brisatra.config.model.MediaItemViewModel2;
import nz.co.brisatra.model.EventState;
import nz.co.brisatra.view.adapter.AppBindingComponent;
import nz.co.brisatra.view.adapter.ScheduleTextBindingAdapters;
import nz.co.brisatra.view.adapter.ViewBindingAdapters;
import nz.co.brisatra.view.helper.Navigator;

public class ItemBadgeCardBinding extends AbstractCardBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // There are nine views in all. Slot 1, the badge container, holds the three included badge
    // layouts, which land in binding slots 5, 6 and 7.
    sIncludes = new ViewDataBinding.IncludedLayouts(9);
    sIncludes.setIncludes(1,
        new String[]{"badge_live", "badge_freebie", "badge_status"},
        new int[]{5, 6, 7},
        new int[]{R.layout.badge_live, R.layout.badge_freebie, R.layout.badge_status});
    // The arrowButton view is found by id rather than by a binding tag, and it goes into slot 8.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.arrowButton, 8);
  }

  @NonNull
  private final ConstraintLayout rootLayout;
  @NonNull
  private final DualFrameTextBinding statusBadge;
  /**
   * Starts with all bits set; the constructor's invalidateAll replaces this with 0x100 before any
   * binding runs.
   */
  private long dirtyFlags = -1L;

  public ItemBadgeCardBinding(@Nullable final DataBindingComponent bindingComponent, @NonNull final View view) {
    this(bindingComponent, view, mapBindings(bindingComponent, view, 9, sIncludes, sViewsWithIds));
  }

  private ItemBadgeCardBinding(final DataBindingComponent bindingComponent, final View view, final Object[] bindings) {
    // Maps the slots onto the base fields: 8 is the thumbnail, 1 the badge container, 6 and 5 the
    // two badge includes, 4 the logo, 2 the title and 3 the subtitle, while slot 7, the status
    // include, is kept here. The 7 passed here is the number of observable slots that
    // onFieldChange switches on.
    super(bindingComponent, view, 7,
        (ImageView) bindings[8],
        (LinearLayout) bindings[1],
        (TextBinding) bindings[6],
        (LoginLogoBinding) bindings[5],
        (ImageView) bindings[4],
        (TextView) bindings[2],
        (TextView) bindings[3]);

    // executeBindings loads the logo through the component's image adapter, so construction fails
    // with an exception if no AppBindingComponent was supplied.
    ensureBindingComponentIsNotNull(AppBindingComponent.class);

    this.badgeContainer.setTag(null);
    setContainedBinding(this.liveBadge);
    setContainedBinding(this.freebieBadge);
    this.logoImage.setTag(null);
    rootLayout = (ConstraintLayout) bindings[0];
    rootLayout.setTag(null);
    statusBadge = (DualFrameTextBinding) bindings[7];
    setContainedBinding(statusBadge);
    this.titleText.setTag(null);
    this.subtitleText.setTag(null);
    setRootTag(view);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x100 is in every mask that executeBindings tests, so the next pass refreshes every view.
      // The includes are invalidated too because they keep their own flags.
      dirtyFlags = 0x100L;
    }
    freebieBadge.invalidateAll();
    liveBadge.invalidateAll();
    statusBadge.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    // This card's own flags cover only this layout. Each include keeps separate flags, so any one
    // of them having pending work makes the card pending.
    if (freebieBadge.hasPendingBindings()) {
      return true;
    }
    if (liveBadge.hasPendingBindings()) {
      return true;
    }
    if (statusBadge.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(final int variableId, @Nullable final Object variable) {
    boolean variableSet = true;
    if (BR.item == variableId) {
      setItem((MediaItemViewModel2) variable);
    } else if (BR.presenter == variableId) {
      setViewModel((Navigator) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setItem(@Nullable final MediaItemViewModel2 newValue) {
    // Slot 1 listens to the item itself, so a whole-object notification later marks 0x2. Passing
    // null drops the previous registration.
    updateRegistration(1, newValue);
    this.item = newValue;
    synchronized (this) {
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.item);
    super.requestRebind();
  }

  /**
   * Only stores the navigator: no bit is set and no rebind is requested, and executeBindings never
   * reads it.
   */
  public void setViewModel(@Nullable final Navigator newValue) {
    this.viewModel = newValue;
  }

  @Override
  public void setLifecycleOwner(@Nullable final LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    freebieBadge.setLifecycleOwner(lifecycleOwner);
    liveBadge.setLifecycleOwner(lifecycleOwner);
    statusBadge.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
    switch (localFieldId) {
      case 0:
        return onLogoUrlChanged((ObservableField<String>) object, fieldId);
      case 1:
        return onItemChanged((MediaItemViewModel2) object, fieldId);
      case 2:
        return onSubtitleChanged((ObservableField<CharSequence>) object, fieldId);
      case 3:
        return onFreebieBadgeChanged((LoginLogoBinding) object, fieldId);
      case 4:
        return onLiveBadgeChanged((TextBinding) object, fieldId);
      case 5:
        return onStatusChanged((ObservableField<EventState>) object, fieldId);
      case 6:
        return onShowFreebieChanged((ObservableBoolean) object, fieldId);
    }
    return false;
  }

  private boolean onLogoUrlChanged(final ObservableField<String> object, final int fieldId) {
    // Only a whole-object change (BR._all) counts here; a notification for a single property id
    // returns false and leaves the flags unchanged. Every handler below follows the same rule.
    if (fieldId == BR._all) {
      synchronized (this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  private boolean onItemChanged(final MediaItemViewModel2 object, final int fieldId) {
    if (fieldId == BR._all) {
      synchronized (this) {
        dirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  private boolean onSubtitleChanged(final ObservableField<CharSequence> object, final int fieldId) {
    if (fieldId == BR._all) {
      synchronized (this) {
        dirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  private boolean onFreebieBadgeChanged(final LoginLogoBinding object, final int fieldId) {
    if (fieldId == BR._all) {
      synchronized (this) {
        dirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }

  private boolean onLiveBadgeChanged(final TextBinding object, final int fieldId) {
    if (fieldId == BR._all) {
      synchronized (this) {
        dirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }

  private boolean onStatusChanged(final ObservableField<EventState> object, final int fieldId) {
    if (fieldId == BR._all) {
      synchronized (this) {
        dirtyFlags |= 0x20L;
      }
      return true;
    }
    return false;
  }

  private boolean onShowFreebieChanged(final ObservableBoolean object, final int fieldId) {
    if (fieldId == BR._all) {
      synchronized (this) {
        dirtyFlags |= 0x40L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      // The flags are read and cleared under the lock, so a change arriving mid-pass sets fresh
      // bits and schedules another pass instead of being lost.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }

    final String drawableUrl;
    final String titleText;
    final CharSequence scheduleText;
    final boolean isOnNow;
    final boolean isReplay;
    final boolean showFreebieValue;

    final MediaItemViewModel2 item = this.item;
    // 0x167 is the union of every bit that feeds a local value. The include bits 0x8 and 0x10 are
    // not in it, because executeBindingsOn below is all they need. Example: if only the subtitle
    // field fired, the flags are 0x4. This block runs, but only the 0x106 test passes, so the
    // subtitle is re-read while the logo, title and badges are left as they were.
    if ((0x167L & dirtyFlags) != 0) {
      if ((dirtyFlags & 0x103L) != 0) {
        final ObservableField<String> logoUrl = item != null ? item.getLogoUrl() : null;
        // Re-registering on each pass moves the slot 0 listener to whichever logo field the
        // current item holds, or clears it when the item is null.
        updateRegistration(0, logoUrl);
        drawableUrl = logoUrl != null ? logoUrl.get() : null;
      }
      else {
        drawableUrl = null;
      }

      if ((dirtyFlags & 0x102L) != 0 && item != null) {
        titleText = item.getTitle();
      }
      else {
        titleText = null;
      }

      if ((dirtyFlags & 0x106L) != 0) {
        final ObservableField<CharSequence> schedule = item != null ? item.getStatusText() : null;
        updateRegistration(2, schedule);
        scheduleText = schedule != null ? schedule.get() : null;
      }
      else {
        scheduleText = null;
      }

      if ((dirtyFlags & 0x122L) != 0) {
        final ObservableField<EventState> status = item != null ? item.getPlayState() : null;
        updateRegistration(5, status);
        final EventState state = status != null ? status.get() : null;
        // A null item, field or state makes both flags false.
        isOnNow = state == EventState.ON_NOW;
        isReplay = state == EventState.REPLAY;
      }
      else {
        isOnNow = false;
        isReplay = false;
      }

      if ((dirtyFlags & 0x142L) != 0) {
        final ObservableBoolean showFreebie = item != null ? item.isDownloadable() : null;
        updateRegistration(6, showFreebie);
        showFreebieValue = showFreebie != null ? showFreebie.get() : false;
      }
      else {
        showFreebieValue = false;
      }
    }
    else {
      titleText = null;
      scheduleText = null;
      drawableUrl = null;
      isOnNow = false;
      isReplay = false;
      showFreebieValue = false;
    }

    if ((0x142L & dirtyFlags) != 0) {
      ViewBindingAdapters.setVisibleOrGone(liveBadge.getRoot(), showFreebieValue);
    }

    if ((0x122L & dirtyFlags) != 0) {
      ViewBindingAdapters.setVisibleOrGone(freebieBadge.getRoot(), isOnNow);
      ViewBindingAdapters.setVisibleOrGone(statusBadge.getRoot(), isReplay);
    }

    if ((dirtyFlags & 0x103L) != 0) {
      mBindingComponent.getImageBindingAdapter().loadSparkImage(this.logoImage,
              drawableUrl,
              this.logoImage.getResources().getString(R.string.logo_small_image_transform),
              false,
              false);
    }

    if ((0x102L & dirtyFlags) != 0) {
      // Runs whenever the item bit or the invalidation bit is set. The status include receives the
      // whole item rather than a single field.
      statusBadge.setModel(item);
      TextViewBindingAdapter.setText(this.titleText, titleText);
      ScheduleTextBindingAdapters.setFormattedTextWithColor(this.subtitleText, item, getColorFromResource(this.subtitleText, R.color.textColorSecondary));
    }
    if ((dirtyFlags & 0x106L) != 0) {
      TextViewBindingAdapter.setText(this.subtitleText, scheduleText);
    }

    // Each included binding runs its own pending work on every pass, whatever this card's flags
    // were.
    executeBindingsOn(freebieBadge);
    executeBindingsOn(liveBadge);
    executeBindingsOn(statusBadge);
  }

}
