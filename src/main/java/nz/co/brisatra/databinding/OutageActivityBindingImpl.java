/*
 * Binds an outage screen. An OutageViewModel's observable message, image URL, title, subtitles and
 * playback flag are copied into text views, two image views and visibility toggles, and the retry
 * button hands clicks to a Navigator. Setters and field-change callbacks only OR bits into
 * dirtyFlags under a lock and request a rebind; executeBindings later takes and clears those bits,
 * re-reads only the groups whose mask matches and pushes the results to the views. Each observable
 * field has its own registration slot, which moves to the current item's field on every read, so
 * replacing the item rewires all observers. The Navigator is never bound to a view and is read
 * only when the button is clicked.
 */
package nz.co.brisatra.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import nz.co.brisatra.BR;
import nz.co.brisatra.R;
import nz.co.brisatra.listener.PositionClickListener;
import nz.co.brisatra.config2.OutageViewModel;
import nz.co.brisatra.view.adapter.AppBindingComponent;
import nz.co.brisatra.view.adapter.ViewBindingAdapters;
import nz.co.brisatra.view.helper.Navigator;

/**
 * Concrete outage binding. The retry button's clicks come back through onItemClick.
 */
public class OutageActivityBindingImpl extends OutageActivityBinding implements PositionClickListener.OnItemClickListener  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEWS_WITH_IDS;

    static {
        // There are no included layouts. Views with only an id take slots 13-17, after the tagged
        // views 0-12.
        INCLUDES = null;
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.toolbar, 13);
        VIEWS_WITH_IDS.put(R.id.spark_logo, 14);
        VIEWS_WITH_IDS.put(R.id.guideline, 15);
        VIEWS_WITH_IDS.put(R.id.guideline1, 16);
        VIEWS_WITH_IDS.put(R.id.dialog_failover_layout, 17);
    }
    /**
     * The layout's outer view, slot 0, is kept here because the parent binding is not given it.
     */
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final View.OnClickListener clickListener;

    /**
     * Flag bits: 0x1 message, 0x2 imageUrl, 0x4 subtitle2, 0x8 title, 0x10 hasPlayback, 0x20
     * subtitle, 0x40 item, 0x80 viewModel, 0x100 full. 0x200 and 0x400 are set during one pass to
     * record a non-null or null image URL.
     */
    private long dirtyFlags = -1;
    /**
     * mapBindings walks the inflated root and fills an 18-entry array by tag and by the id table,
     * and the private constructor then hands those entries out by index.
     */
    public OutageActivityBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, INCLUDES, VIEWS_WITH_IDS));
    }

    private OutageActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are 7 observed slots, 0-6, matching the cases in onFieldChange.
        super(bindingComponent, root, 7
                , (ConstraintLayout) bindings[17]
                , (TextView) bindings[10]
                , (TextView) bindings[11]
                , (ImageView) bindings[8]
                , (TextView) bindings[7]
                , (TextView) bindings[9]
                , (Guideline) bindings[15]
                , (Guideline) bindings[16]
                , (ImageView) bindings[2]
                , (ImageView) bindings[3]
                , (TextView) bindings[5]
                , (TextView) bindings[4]
                , (ConstraintLayout) bindings[1]
                , (ConstraintLayout) bindings[6]
                , (Button) bindings[12]
                , (ImageView) bindings[14]
                , (Toolbar) bindings[13]
                );
        // Image views are loaded through getImageBindingAdapter on the component, so this check
        // fails early when no component was supplied, before any binding runs.
        ensureBindingComponentIsNotNull(AppBindingComponent.class);
        // Clearing the tags removes the markers mapBindings used to find these views.
        this.primaryText.setTag(null);
        this.secondaryText.setTag(null);
        this.logo.setTag(null);
        this.label.setTag(null);
        this.value.setTag(null);

        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.leftIcon.setTag(null);
        this.rightIcon.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.contentLayout.setTag(null);
        this.footerLayout.setTag(null);
        this.retryButton.setTag(null);

        // Marks the root so the binding can later be found from its view.
        setRootTag(root);
        // Assigned in the constructor so it exists whenever executeBindings attaches it.
        clickListener = new PositionClickListener(this, 1);
        // Sets the full-rebind bit so the first pass fills every view and attaches the listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x100 is in every group mask (0x141, 0x142, 0x144 and so on), so a full
                // invalidate re-reads every field and attaches the click listener.
                dirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Only this binding's own bits matter, because the layout has no included bindings to
            // ask.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // BR.presenter routes to setViewModel and BR.viewModel routes to setItem, so the
            // layout's variable names differ from the Java setter names; any other id returns
            // false.
            if (BR.presenter == variableId) {
                setViewModel((Navigator) variable);
            }
            else if (BR.viewModel == variableId) {
                setItem((OutageViewModel) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable Navigator ViewModel) {
        // The 0x80 bit is outside the 0x17f mask, so the rebind this requests updates no view; the
        // new Navigator is read only by onItemClick.
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }
    @Override
    public void setItem(@Nullable OutageViewModel Item) {
        // Slot 6 observes the item itself. Its 0x40 bit is in every field mask, so any
        // notification from the item re-reads all fields.
        updateRegistration(6, Item);
        this.item = Item;
        synchronized(this) {
            dirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot number says which observable fired. Each case maps to one dirty bit, and
        // returning true tells the framework that a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onMessageChange((ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onImageUrlChange((ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onSubtitle2Change((ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onTitleChange((ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onHasPlaybackChange((ObservableBoolean) object, fieldId);
            case 5 :
                return onSubtitleChange((ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onItemChange((OutageViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onMessageChange(ObservableField<java.lang.String> Message, int fieldId) {
        // Only whole-object notifications (BR._all) mark the bit; a notification for a single
        // property id returns false and changes nothing. The handlers below follow the same rule,
        // each with its own bit.
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onImageUrlChange(ObservableField<java.lang.String> ImageUrl, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onSubtitle2Change(ObservableField<java.lang.String> Subtitle2, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onTitleChange(ObservableField<java.lang.String> Title, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onHasPlaybackChange(ObservableBoolean HasPlayback, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onSubtitleChange(ObservableField<java.lang.String> Subtitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * The item itself fires through slot 6; its bit 0x40 is part of every field mask.
     */
    private boolean onItemChange(OutageViewModel Item, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock. A change that arrives while the views
        // are being updated therefore sets new bits and causes a later pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Both variables are read once, so the whole pass uses one consistent pair even if a
        // setter runs meanwhile.
        Navigator viewModel = this.viewModel;
        OutageViewModel item = this.item;
        // Only subtitle starts null, because its branch below assigns it only when the field
        // exists.
        java.lang.String subtitle = null;
        java.lang.String message;
        java.lang.String imageUrl;
        boolean imageUrlNull;
        java.lang.String subtitle2;
        java.lang.String title;
        boolean hasPlayback;
        boolean messageVisible;
        boolean hasImageUrl;

        // 0x17f covers every field bit, the item and a full rebind, but not 0x80, the viewModel.
        if ((dirtyFlags & 0x17fL) != 0) {
                // Mask 0x141 is message (0x1), item (0x40) and full (0x100). For example, a
                // message change alone gives dirtyFlags 0x1, which matches here and in the label
                // block further down but in no other group.
                if ((dirtyFlags & 0x141L) != 0) {
                        ObservableField<java.lang.String> messageField = null;
                        if (item != null) {
                            messageField = item.getMessage();
                        }
                        // Each field slot is re-registered to follow the current item. A null item
                        // drops those observers.
                        updateRegistration(0, messageField);

                        if (messageField != null) {
                            message = messageField.get();
                        }
                        else {
                            message = null;
                        }
                        // A null message counts as visible, an empty one as gone. For example,
                        // null gives visible, "" gives gone and "Down" gives visible.
                        messageVisible = !(message != null ? message.isEmpty() : false);
                }
                else {
                        // These defaults never reach a view, because the block that writes the
                        // label uses the same mask.
                        messageVisible = false;
                        message = null;
                }
                // The mask 0x142 is image URL, item and full; the same value decides further down
                // whether both image views are reloaded.
                long imageUrlDirty = dirtyFlags & 0x142L;
                if (imageUrlDirty != 0) {
                        ObservableField<java.lang.String> imageUrlField = null;
                        if (item != null) {
                            imageUrlField = item.getImageUrl();
                        }
                        updateRegistration(1, imageUrlField);

                        if (imageUrlField != null) {
                            imageUrl = imageUrlField.get();
                        }
                        else {
                            imageUrl = null;
                        }

                        // These decide whether the later emptiness check runs (0x200) or is
                        // skipped because the URL is null (0x400).
                        imageUrlNull = imageUrl == null;
                        hasImageUrl = imageUrl != null;
                    if (imageUrlDirty != 0) {
                            if (imageUrlNull) {
                                    // The bits go only into the local copy, so they steer this
                                    // pass and are never kept in the field.
                                    dirtyFlags |= 0x400L;
                            }
                            else {
                                    dirtyFlags |= 0x200L;
                            }
                    }
                }
                else {
                        imageUrl = null;
                        imageUrlNull = false;
                        hasImageUrl = false;
                }
                // The subtitle2, title, hasPlayback and subtitle groups repeat the same pattern
                // with masks 0x144, 0x148, 0x150 and 0x160.
                if ((dirtyFlags & 0x144L) != 0) {
                        ObservableField<java.lang.String> subtitle2Field = null;
                        if (item != null) {
                            subtitle2Field = item.getSubtitle2();
                        }
                        updateRegistration(2, subtitle2Field);

                        if (subtitle2Field != null) {
                            subtitle2 = subtitle2Field.get();
                        }
                        else {
                            subtitle2 = null;
                        }
                }
                else {
                        subtitle2 = null;
                }
                if ((dirtyFlags & 0x148L) != 0) {
                        ObservableField<java.lang.String> titleField = null;
                        if (item != null) {
                            titleField = item.getTitle();
                        }
                        updateRegistration(3, titleField);

                        if (titleField != null) {
                            title = titleField.get();
                        }
                        else {
                            title = null;
                        }
                }
                else {
                        title = null;
                }
                if ((dirtyFlags & 0x150L) != 0) {
                        ObservableBoolean hasPlaybackField = null;
                        if (item != null) {
                            hasPlaybackField = item.getHasPlayback();
                        }
                        updateRegistration(4, hasPlaybackField);

                        if (hasPlaybackField != null) {
                            hasPlayback = hasPlaybackField.get();
                        }
                        else {
                            // A missing item or field counts as no playback, so contentLayout is
                            // not hidden and footerLayout is gone.
                            hasPlayback = false;
                        }
                }
                else {
                        hasPlayback = false;
                }
                if ((dirtyFlags & 0x160L) != 0) {
                        ObservableField<java.lang.String> subtitleField = null;
                        if (item != null) {
                            subtitleField = item.getSubtitle();
                        }
                        updateRegistration(5, subtitleField);

                        if (subtitleField != null) {
                            subtitle = subtitleField.get();
                        }
                }
        }
        else {
                // Only 0x80 or no bit at all was dirty, so no view block below runs and these
                // values go unused.
                subtitle = null;
                message = null;
                subtitle2 = null;
                title = null;
                imageUrl = null;
                hasPlayback = false;
                messageVisible = false;
                hasImageUrl = false;
                imageUrlNull = false;
        }

        // the emptiness check is only needed when the image url is not null
        boolean imageUrlEmpty = (dirtyFlags & 0x200L) != 0 ? TextUtils.isEmpty(imageUrl) : false;
        long imageViewsDirty = dirtyFlags & 0x142L;
        // The left icon shows when the URL is null or empty. For example, null shows the left icon
        // only, "" shows both icons and "a.png" shows only the right icon.
        boolean showLeftIcon = imageViewsDirty != 0 ? (imageUrlNull ? true : imageUrlEmpty) : false;
        if ((dirtyFlags & 0x160L) != 0) {
            // Each write uses the same mask as the read that produced its value, so a view is
            // touched only when its source could have changed.
            TextViewBindingAdapter.setText(this.primaryText, subtitle);
        }
        if ((dirtyFlags & 0x144L) != 0) {
            TextViewBindingAdapter.setText(this.secondaryText, subtitle2);
        }
        if (imageViewsDirty != 0) {
            // The logo and the right icon load the same URL.
            this.mBindingComponent.getImageBindingAdapter().bindSrcCompat(this.logo, imageUrl);
            ViewBindingAdapters.setVisibleOrGone(this.leftIcon, showLeftIcon);
            this.mBindingComponent.getImageBindingAdapter().bindSrcCompat(this.rightIcon, imageUrl);
            // The right icon is shown for any non-null URL, including an empty one.
            ViewBindingAdapters.setVisibleOrGone(this.rightIcon, hasImageUrl);
        }
        if ((dirtyFlags & 0x141L) != 0) {
            TextViewBindingAdapter.setText(this.label, message);
            ViewBindingAdapters.setVisibleOrGone(this.label, messageVisible);
            // The label and titleText both show the message. value and subtitleText below both
            // show the title.
            TextViewBindingAdapter.setText(this.titleText, message);
        }
        if ((dirtyFlags & 0x148L) != 0) {
            TextViewBindingAdapter.setText(this.value, title);
            TextViewBindingAdapter.setText(this.subtitleText, title);
        }
        if ((dirtyFlags & 0x150L) != 0) {
            // hasPlayback swaps the panes: true hides contentLayout and shows footerLayout.
            ViewBindingAdapters.setGoneIf(this.contentLayout, hasPlayback);
            ViewBindingAdapters.setVisibleOrGone(this.footerLayout, hasPlayback);
        }
        // The listener never changes, so it is attached only on a full rebind.
        if ((dirtyFlags & 0x100L) != 0) {
            this.retryButton.setOnClickListener(clickListener);
        }
    }

    /**
     * Reads both variables at click time. A null viewModel ignores the click; the item is passed
     * through even when null.
     */
    @Override
    public final void onItemClick(int position, View v) {
        // The position is ignored, because this binding creates only one listener, with id 1.
        Navigator viewModel = this.viewModel;
        OutageViewModel item = this.item;
        boolean viewModelJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.openOutage(v, item);
        }
    }
}
