/*
 * Maps a banner section view model onto a hero card: title, image, caption, overlay text, subtitle
 * and an included freebie badge. Setters and change callbacks OR dirty bits under the object lock
 * and request a rebind. executeBindings takes and clears those bits, reads the section once,
 * updates the views, and then runs the nested badge binding. The section and its focused
 * ObservableBoolean are observed through numbered slots. Card clicks are routed through a
 * PositionClickListener into onItemClick, which looks up the Navigator and section when the click
 * happens.
 */
package nz.co.brisatra.databinding;

import android.view.View;

import nz.co.brisatra.BR;

/**
 * Binds the hero banner layout to a BannerItemViewModel and a Navigator. It also forwards card
 * clicks to the Navigator with the first banner. Dirty bits: 0x1 section, 0x2 its focused flag,
 * 0x4 the badge, 0x8 click handler, 0x10 full invalidate.
 */
public class HeroBannerBindingImpl extends nz.co.brisatra.databinding.SportHeroBinding implements nz.co.brisatra.listener.PositionClickListener.OnItemClickListener {

    /**
     * Declares the one included layout: badge_freebie sits inside the view at index 2, and its
     * binding object is stored at index 7 for the base class.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views with ids but no bound expressions occupy slots 8 to 10, so they can be handed to the
     * base class.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Eleven slots in total, the same count given to mapBindings below; the constructor reads
        // each index from 0 to 10.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(2, 
            new String[] {"badge_freebie"},
            new int[] {7},
            new int[] {nz.co.brisatra.R.layout.badge_freebie});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(nz.co.brisatra.R.id.hero_overlay_text_container, 8);
        sViewsWithIds.put(nz.co.brisatra.R.id.meta_container, 9);
        sViewsWithIds.put(nz.co.brisatra.R.id.vertical_bar, 10);
    }
    // listeners
    private final android.view.View.OnClickListener mCardClickCallback;

    public HeroBannerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings scans the root view and returns eleven views and included bindings, which
        // the private constructor casts by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private HeroBannerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observable slots: 0 the section, 1 its focused flag, 2 the badge. onFieldChange
        // switches on these indices.
        super(bindingComponent, root, 3
            , (android.widget.TextView) bindings[6]
            , (android.widget.LinearLayout) bindings[2]
            , (nz.co.brisatra.databinding.TextBinding) bindings[7]
            , (android.widget.FrameLayout) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.FrameLayout) bindings[10]
            );
        // Fails fast when the binding component is not an AppBindingComponent, because the image
        // is loaded through mBindingComponent.
        ensureBindingComponentIsNotNull(nz.co.brisatra.view.adapter.AppBindingComponent.class);
        // Once mapping is done, the tags used to find bound views are no longer needed and are
        // cleared.
        this.title.setTag(null);
        this.container.setTag(null);
        // Marks the badge as a child binding, so its rebind requests go through this binding.
        setContainedBinding(this.freebieBadge);
        this.card.setTag(null);
        this.image.setTag(null);
        this.caption.setTag(null);
        this.overlayText.setTag(null);
        this.subtitle.setTag(null);
        setRootTag(root);
        // listeners
        mCardClickCallback = new nz.co.brisatra.listener.PositionClickListener(this, 1);
        // Makes the first pass fill every view, and replaces the all-ones field initializer with
        // the full-invalidate bit.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR is enough: 0x10 is inside both masks that
                // executeBindings checks (0x11 and 0x13), so a full pass runs every step.
                mDirtyFlags = 0x10L;
        }
        // The nested badge is invalidated too, so a full rebind refreshes it as well.
        freebieBadge.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true when either this binding or the nested badge has outstanding work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (freebieBadge.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Accepts only the item and presenter variable ids. An unknown id changes nothing and
        // returns false.
        boolean variableSet = true;
        if (BR.item == variableId) {
            setBannerSection((nz.co.brisatra.config.model.BannerItemViewModel) variable);
        }
        else if (BR.presenter == variableId) {
            setClickHandler((nz.co.brisatra.view.helper.Navigator) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setBannerSection(nz.co.brisatra.config.model.BannerItemViewModel BannerSection) {
        // The new section takes over observation slot 0 before it is stored, so an earlier
        // section's notifications stop affecting this binding. A null section leaves the slot
        // unobserved.
        updateRegistration(0, BannerSection);
        this.heroItem = BannerSection;
        synchronized(this) {
            // 0x1 causes the next pass to re-read the section's fields and re-register its focused
            // flag.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }
    public void setClickHandler(nz.co.brisatra.view.helper.Navigator clickHandler) {
        this.viewModel = clickHandler;
        synchronized(this) {
            // executeBindings never tests 0x8. onItemClick reads viewModel on each click, so a
            // replaced handler is used at once.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passed on to the badge, so both bindings follow the same lifecycle owner.
        super.setLifecycleOwner(lifecycleOwner);
        this.freebieBadge.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Unknown slot indices fall through to false, meaning no rebind is scheduled.
        switch (localFieldId) {
            case 0 :
                // Slot 1 is re-registered in executeBindings each time the section's focused
                // object is read, so a replaced ObservableBoolean is tracked.
                return onChangeBannerSection((nz.co.brisatra.config.model.BannerItemViewModel) object, fieldId);
            case 1 :
                return onChangeFocused((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeBadge((nz.co.brisatra.databinding.TextBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBannerSection(nz.co.brisatra.config.model.BannerItemViewModel BannerSection, int fieldId) {
        // Only a whole-object notification (BR._all) marks the section dirty. A single-property
        // notification returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFocused(androidx.databinding.ObservableBoolean Focused, int fieldId) {
        // ObservableBoolean reports its changes with BR._all, so toggling the flag sets only 0x2
        // and refreshes just the badge.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBadge(nz.co.brisatra.databinding.TextBinding Badge, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are copied and reset under the lock, so bits raised during this pass are
            // kept for the next one rather than dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each field is read once, so the whole pass uses a single section even if a setter runs
        // concurrently.
        nz.co.brisatra.config.model.BannerItemViewModel bannerSection = heroItem;
        nz.co.brisatra.view.helper.Navigator clickHandler = viewModel;
        // 0x13 is section, focused or full. Any of these means the focused flag must be re-read.
        long sectionOrFocusedDirty = dirtyFlags & 0x13L;
        // Defaults for when the section, its actions or its item are null: text becomes null and
        // every flag is false.
        androidx.databinding.ObservableBoolean focused = null;
        java.lang.String bannerSectionBannerTitle = null;
        boolean bannerSectionBannerIsNull = false;
        boolean bannerSectionBannerNotNull = false;
        java.lang.String bannerSectionTitle = null;
        java.lang.String bannerSectionImage = null;
        java.lang.String bannerSectionItemsSubtitle = null;
        boolean bannerSectionItemsSubtitleNotNull = false;
        java.lang.String bannerSectionItemsOverlayText = null;
        boolean bannerSectionItemsOverlayTextNotNull = false;
        boolean focusedIsTrue = false;

        if (sectionOrFocusedDirty != 0) {
            // 0x11 is section or full. A change in focused alone skips the text, image and click
            // updates.
            if ((dirtyFlags & 0x11L) != 0) {
                java.util.ArrayList<nz.co.brisatra.config.model.BannerItem> bannerSectionBanners = null;
                com.obnedor.orbissdk.model.content.v4.bannerSection.ItemsItem bannerSectionItems = null;
                if (bannerSection != null) {
                    // read bannerSection.title
                    bannerSectionTitle = bannerSection.getTitle();
                    // read bannerSection.banners
                    bannerSectionBanners = bannerSection.getActions();
                    // read bannerSection.image
                    bannerSectionImage = bannerSection.getImage();
                    // read bannerSection.item
                    bannerSectionItems = bannerSection.getItem();
                }
                nz.co.brisatra.config.model.BannerItem bannerSectionBanner = null;
                // getFromList gives null rather than throwing on an empty list. For example, zero
                // actions leave the banner null, the title text null and bannerSectionBannerIsNull
                // true.
                if (bannerSectionBanners != null) {
                    // read bannerSection.banners.get(0)
                    bannerSectionBanner = getFromList(bannerSectionBanners, 0);
                }
                if (bannerSectionItems != null) {
                    // read bannerSection.item.subtitle
                    bannerSectionItemsSubtitle = bannerSectionItems.getSubtitle();
                    // read bannerSection.item.overlayText
                    bannerSectionItemsOverlayText = bannerSectionItems.getOverlayText();
                }
                // The two complementary flags feed different adapters: the title uses the
                // "missing" sense and the card click uses the "present" sense.
                bannerSectionBannerIsNull = (bannerSectionBanner) == (null);
                bannerSectionBannerNotNull = (bannerSectionBanner) != (null);
                // Only null hides the caption or overlay text; an empty string still counts as
                // present.
                bannerSectionItemsSubtitleNotNull = (bannerSectionItemsSubtitle) != (null);
                bannerSectionItemsOverlayTextNotNull = (bannerSectionItemsOverlayText) != (null);
                // read bannerSection.banners.get(0).title
                bannerSectionBannerTitle = (bannerSectionBanner) != (null) ? bannerSectionBanner.getTitle() : null;
            }
            if (bannerSection != null) {
                // read bannerSection.focused
                focused = bannerSection.getFocused();
            }
            // Registered even when focused is null, which drops any earlier observation.
            updateRegistration(1, focused);
            // When the flag is null, focusedIsTrue stays false, so the badge is hidden.
            if (focused != null) {
                focusedIsTrue = focused.get();
            }
        }
        // Section or full invalidate only. A focused-only change (0x2) leaves text, image and
        // click state untouched.
        if ((dirtyFlags & 0x11L) != 0) {
            // The title view shows the first action's title, while the subtitle view below shows
            // the section's own title.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, bannerSectionBannerTitle);
            nz.co.brisatra.view.adapter.ViewBindingAdapters.setInvisible(this.title, bannerSectionBannerIsNull);
            // The listener is attached on every pass, but the card is clickable only when a first
            // action exists. For example, with no actions the card ignores taps.
            androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.card, mCardClickCallback, bannerSectionBannerNotNull);
            // The image transform comes from the banner_image_transform string resource. A null
            // section passes a null URL.
            mBindingComponent.getImageBindingAdapter().loadSparkImage(this.image, bannerSectionImage, this.image.getResources().getString(nz.co.brisatra.R.string.banner_image_transform), false, false);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.caption, bannerSectionItemsSubtitle);
            nz.co.brisatra.view.adapter.ViewBindingAdapters.setVisibleOrGone(this.caption, bannerSectionItemsSubtitleNotNull);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.overlayText, bannerSectionItemsOverlayText);
            nz.co.brisatra.view.adapter.ViewBindingAdapters.setVisibleOrGone(this.overlayText, bannerSectionItemsOverlayTextNotNull);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitle, bannerSectionTitle);
            // Sets the content description from the section title, behind a build SDK check.
            if(getBuildSdkInt() >= 4) {
                this.image.setContentDescription(bannerSectionTitle);
            }
        }
        if (sectionOrFocusedDirty != 0) {

                // The badge is shown while focused is true and gone otherwise, including when the
                // section or its flag is null.
                nz.co.brisatra.view.adapter.ViewBindingAdapters.setVisibleOrGone(this.freebieBadge.getRoot(), focusedIsTrue);
        }
        // Runs the badge's pending bindings straight after this pass, so it is updated in the same
        // frame.
        executeBindingsOn(freebieBadge);
    }



    /**
     * The handler, the section and its actions list must all be non-null, or nothing happens.
     * sourceId is ignored. The values are read at click time, not taken from the last pass.
     */
    @Override
    public final void onItemClick(int sourceId, android.view.View view) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        nz.co.brisatra.view.helper.Navigator viewModel = this.viewModel;
        // bannerSection != null
        boolean bannerSectionJavaLangObjectNull = false;
        // bannerSection
        nz.co.brisatra.config.model.BannerItemViewModel bannerSection = heroItem;
        // bannerSection.banners != null
        boolean bannerSectionBannersJavaLangObjectNull = false;
        // bannerSection.banners
        java.util.ArrayList<nz.co.brisatra.config.model.BannerItem> bannerSectionBanners = null;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        bannerSectionJavaLangObjectNull = (bannerSection) != (null);
        if (viewModelJavaLangObjectNull && bannerSectionJavaLangObjectNull) {

            bannerSectionBanners = bannerSection.getActions();

            bannerSectionBannersJavaLangObjectNull = (bannerSectionBanners) != (null);
            if (bannerSectionBannersJavaLangObjectNull) {


                // Passes the section and its first action. For example, an empty actions list
                // gives a null action, although the card is unclickable in that state.
                viewModel.handleCallToAction(view, bannerSection, getFromList(bannerSectionBanners, 0));
            }
        }
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
