/*
 * Binds a media card from a CountdownMediaCardViewModel. The live flag toggles the live badge and
 * rootLayout, hasImage picks which of the logo and poster images show, and availability sets the
 * frame's alpha and the separator. Progress drives the progress bar, and the countdown text drives
 * titleView. Two included bindings, the title and the live badge, are invalidated, given the
 * lifecycle owner and executed together with this one. Images are loaded through the binding
 * component's image adapter, so a binding component must be supplied.
 */
package nz.co.brisatra.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import nz.co.brisatra.BR;
import nz.co.brisatra.R;
import nz.co.brisatra.config.model.CountdownMediaCardViewModel;
import nz.co.brisatra.view.adapter.AppBindingComponent;
import nz.co.brisatra.view.adapter.ScheduleTextBindingAdapters;
import nz.co.brisatra.view.adapter.ViewBindingAdapters;
import nz.co.brisatra.view.helper.Navigator;

/**
 * Binding for a media card whose views are shown or hidden by the live, available, countdown and
 * progress observables of a CountdownMediaCardViewModel; each bit of mDirtyFlags marks one source
 * that needs rebinding.
 */
public class MediaItemBinding extends ItemMediaCardPpvLiveContentBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewIds;

    static {
        // There are twelve slots. The root (0) includes badge_live, bound at 10, and the view at 7
        // includes item_media_card_title, bound at 9. image_view_thumb_background is found by id
        // into slot 11 rather than by tag.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(
                0, new String[]{"badge_live"}, new int[]{10}, new int[]{R.layout.badge_live});
        sIncludes.setIncludes(
                7, new String[]{"item_media_card_title"}, new int[]{9}, new int[]{R.layout.item_media_card_title});
        sViewIds = new SparseIntArray();
        sViewIds.put(R.id.image_view_thumb_background, 11);
    }

    /**
     * Bits: 0x1 slot 0, 0x2 item, 0x4 live, 0x8 slot 3, 0x10 available, 0x20 countdown text, 0x40
     * progress, 0x100 full rebind. 0x200 and 0x400 appear only in the local copy, and the
     * constructor's invalidateAll replaces the initial -1.
     */
    private long mDirtyFlags = -1L;

    private final AppCompatTextView titleView;

    private final ProgressBar progressBar;

    public MediaItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewIds));
    }

    private MediaItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Seven observable slots match the cases in onFieldChange. Slot 1 is registered in
        // setMediaItem, and slots 2 and 4 to 6 are registered in executeBindings.
        super(bindingComponent, root, 7
                , (LoginLogoBinding) bindings[10]
                , (ImageView) bindings[2]
                , (ImageView) bindings[1]
                , (ImageView) bindings[3]
                , (View) bindings[11]
                , (TitleBaseBinding) bindings[9]
                , (FrameLayout) bindings[7]
                , (View) bindings[8]
                , (ConstraintLayout) bindings[0]
                , (ConstraintLayout) bindings[4]
        );
        // Requires a non-null binding component, because executeBindings calls its
        // getImageBindingAdapter for both image loads.
        this.ensureBindingComponentIsNotNull(AppBindingComponent.class);
        this.setContainedBinding(this.badgeLive);
        this.imageFirst.setTag(null);
        this.imageSecond.setTag(null);
        this.imageThird.setTag(null);
        this.setContainedBinding(this.titleBinding);
        this.frameLayout.setTag(null);
        this.separatorView.setTag(null);
        // progressBar and titleView are resolved here rather than in the base class. The slot 11
        // background view is not retagged, since it was found by id.
        this.progressBar = (ProgressBar) bindings[5];
        this.progressBar.setTag(null);
        this.titleView = (AppCompatTextView) bindings[6];
        this.titleView.setTag(null);
        this.contentLayout.setTag(null);
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x100 alone triggers every block, because each mask in executeBindings includes it:
            // 0x176, 0x106, 0x102, 0x112, 0x122 and 0x142.
            this.mDirtyFlags = 0x100L;
        }
        // Both included bindings are invalidated too, so a full refresh reaches the title and the
        // badge views.
        this.titleBinding.invalidateAll();
        this.badgeLive.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Bindings are pending if any local bit is set or if either included binding has its own
        // pending work.
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.titleBinding.hasPendingBindings()) {
            return true;
        }
        if (this.badgeLive.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.item == variableId) {
            this.setMediaItem((CountdownMediaCardViewModel) variable);
        } else if (BR.presenter == variableId) {
            this.setClickHandler((Navigator) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setMediaItem(CountdownMediaCardViewModel item) {
        // Slot 1 now observes the new item; only a BR._all notification from it sets 0x2 again.
        this.updateRegistration(1, item);
        this.mediaItem = item;
        synchronized (this) {
            this.mDirtyFlags |= 0x2L;
        }
        this.notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    public void setClickHandler(Navigator handler) {
        // Only stores the handler. It sets no dirty bit and sends no notification, and
        // executeBindings doesn't read it.
        this.clickHandler = handler;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.titleBinding.setLifecycleOwner(lifecycleOwner);
        this.badgeLive.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return this.onBadgeChanged((TitleBaseBinding) object, fieldId);
            case 1:
                return this.onItemChanged((CountdownMediaCardViewModel) object, fieldId);
            case 2:
                return this.onLiveChanged((ObservableBoolean) object, fieldId);
            case 3:
                return this.onThumbnailChanged((LoginLogoBinding) object, fieldId);
            case 4:
                return this.onAvailableChanged((ObservableBoolean) object, fieldId);
            case 5:
                return this.onCountdownTextChanged((ObservableField<CharSequence>) object, fieldId);
            case 6:
                return this.onProgressChanged((ObservableInt) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onBadgeChanged(TitleBaseBinding object, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onItemChanged(CountdownMediaCardViewModel object, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onLiveChanged(ObservableBoolean object, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onThumbnailChanged(LoginLogoBinding object, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onAvailableChanged(ObservableBoolean object, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onCountdownTextChanged(ObservableField<CharSequence> object, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onProgressChanged(ObservableInt object, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        CountdownMediaCardViewModel mediaItem = this.mediaItem;
        String mediaItemTenantId = null;
        CharSequence countdownTextGet = null;
        // 0x176 combines every input this card reads, so a change only to bits 0x1 or 0x8 skips
        // the whole block.
        if ((dirtyFlags & 0x176L) != 0) {

            ObservableBoolean live = null;
            boolean liveGet = false;
            // Live is read for an item, live or full change. With a null item or a null field,
            // liveGet stays false, which hides the badge and rootLayout.
            if ((dirtyFlags & 0x106L) != 0) {


                if (mediaItem != null) {
                    // read mediaItem.live
                    live = mediaItem.getOnNow();
                }
                this.updateRegistration(2, live);

                if (live != null) {
                    // read mediaItem.live.get()
                    liveGet = live.get();
                }
            }
            boolean hasImageMediaItemHasImage = false;
            String mediaItemLogoUrl = null;
            String mediaItemThumbnailUrl = null;
            // These item properties are read without updateRegistration, so only a new item or
            // invalidateAll refreshes the images. For a non-null item, getLogoUrl() must return a
            // non-null field.
            if ((dirtyFlags & 0x102L) != 0) {



                if (mediaItem != null) {
                    // read mediaItem.hasImage
                    hasImageMediaItemHasImage = mediaItem.getHasImage();
                    // read mediaItem.logoUrl
                    mediaItemLogoUrl = mediaItem.getLogoUrl().get();
                    // read mediaItem.thumbnailUrl
                    mediaItemThumbnailUrl = mediaItem.getPosterUrl();
                }
            }

            ObservableBoolean available = null;
            float frameLayoutAlpha = 0f;
            boolean availableGet = false;
            boolean notAvailableGet = false;
            // 0x112 means the item, its available observable, or everything changed.
            if ((dirtyFlags & 0x112L) != 0) {

                if (mediaItem != null) {
                    // read mediaItem.available
                    available = mediaItem.getAvailable();
                }
                // Re-registering slot 4 moves the listener onto the current item's available
                // field. A null item registers null and leaves availableGet false, so the card is
                // shown as unavailable.
                this.updateRegistration(4, available);



                if (available != null) {
                    // read mediaItem.available.get()
                    availableGet = available.get();
                }
                // Bits 0x400 and 0x200 record which branch of the available choice was taken; no
                // later check in this method reads them.
                if((dirtyFlags & 0x112L) != 0) {
                    if(availableGet) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }



                // read !mediaItem.available.get()
                notAvailableGet = !availableGet;
                // read mediaItem.available.get() ? 1.0f : 0.6f
                frameLayoutAlpha = availableGet ? 1.0f : 0.6f;
            }

            ObservableField<CharSequence> countdownText = null;
            if ((dirtyFlags & 0x122L) != 0) {

                if (mediaItem != null) {
                    // read mediaItem.countdownText
                    countdownText = mediaItem.getCountdownText();
                }
                this.updateRegistration(5, countdownText);

                if (countdownText != null) {
                    // read mediaItem.countdownText.get()
                    countdownTextGet = countdownText.get();
                }
            }

            ObservableInt progress = null;
            int progressGet = 0;
            // Progress falls back to 0 when the item or its field is null, so the bar is reset
            // rather than keeping its previous value.
            if ((dirtyFlags & 0x142L) != 0) {



                if (mediaItem != null) {
                    // read mediaItem.progress
                    progress = mediaItem.getProgressField();
                }
                this.updateRegistration(6, progress);

                if (progress != null) {
                    // read mediaItem.progress.get()
                    progressGet = progress.get();
                }
            }
            if((dirtyFlags & 0x106L) != 0) {
                ViewBindingAdapters.setVisibleOrGone(this.badgeLive.getRoot(), liveGet);
                ViewBindingAdapters.setVisibleOrGone(this.rootLayout, liveGet);
            }
            if((dirtyFlags & 0x102L) != 0) {
                // hasImage true hides imageFirst and imageSecond, and imageThird's visibility
                // follows the same flag. Both image loads run whatever the visibility.
                ViewBindingAdapters.setGoneIf(this.imageFirst, hasImageMediaItemHasImage);
                this.mBindingComponent.getImageBindingAdapter().loadSparkImage(this.imageFirst, mediaItemLogoUrl, this.imageFirst.getResources().getString(R.string.logo_small_image_transform), false, false);
                ViewBindingAdapters.setGoneIf(this.imageSecond, hasImageMediaItemHasImage);
                ViewBindingAdapters.setVisible(this.imageThird, hasImageMediaItemHasImage);
                this.mBindingComponent.getImageBindingAdapter().loadSparkImage(this.imageThird, mediaItemThumbnailUrl, this.imageThird.getResources().getString(R.string.thumb_image_transform), false, false);
                // The card item is passed where TitleBaseBinding.setItem takes a
                // MediaItemViewModel2, so CountdownMediaCardViewModel must be of that type. The
                // title child then rebinds in executeBindingsOn at the end.
                this.titleBinding.setItem(mediaItem);
                ScheduleTextBindingAdapters.setCountdownText(this.titleView, mediaItem);
            }
            if((dirtyFlags & 0x112L) != 0) {
                // setAlpha needs API 11; on older builds the frame keeps its current alpha while
                // the separator still updates.
                if (getBuildSdkInt() >= 11) {
                    this.frameLayout.setAlpha(frameLayoutAlpha);
                }
                ViewBindingAdapters.setVisibleOrGone(this.separatorView, notAvailableGet);
            }
            if((dirtyFlags & 0x142L) != 0) {

                this.progressBar.setProgress(progressGet);
            }
        }
        // This check sits outside the outer block, yet 0x122 lies within 0x176, so
        // countdownTextGet is always filled in when it runs.
        if ((dirtyFlags & 0x122L) != 0) {

            // This setText runs after setCountdownText, so on an item change the countdownText
            // value written here is the last text set on titleView.
            TextViewBindingAdapter.setText(this.titleView, countdownTextGet);
        }
        // The included bindings execute last, so they pick up the item given to titleBinding
        // earlier in this same pass.
        executeBindingsOn(titleBinding);
        executeBindingsOn(badgeLive);
    }
}
