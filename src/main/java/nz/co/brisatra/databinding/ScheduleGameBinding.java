/*
 * Binds one schedule-game row. It reads a MediaItemViewModel2 into the team and sport images, the
 * title, venue and time texts and the row background, hands the same game to an included
 * badge_status binding, and forwards row clicks to the Navigator. Setters and observable callbacks
 * only set bits in mDirtyFlags under the instance lock and then request a rebind. executeBindings
 * later snapshots those bits and refreshes just the views whose masks match. The game, its time
 * ObservableField and its play-state ObservableField are watched in local slots 0, 1 and 2, so a
 * change reported by any of them schedules a partial rebind.
 */
package nz.co.brisatra.databinding;

import android.view.View;

import nz.co.brisatra.BR;
import nz.co.brisatra.R;
import nz.co.brisatra.config.model.MediaItemViewModel2;
import nz.co.brisatra.view.adapter.AppBindingComponent;
import nz.co.brisatra.view.helper.Navigator;

public class ScheduleGameBinding extends ScheduleGameBaseBinding implements nz.co.brisatra.listener.PositionClickListener.OnItemClickListener {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Twelve binding slots in total. The badge_status include, nested under root slot 0, is
        // bound into slot 8.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(0, new String[]{"badge_status"}, new int[]{8}, new int[]{R.layout.badge_status});
        // Maps the views that carry an id but no binding expression to slots 9 to 11, which is
        // where the constructor reads them from.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.divider, 9);
        sViewsWithIds.put(R.id.guideline1, 10);
        sViewsWithIds.put(R.id.bottom_logo_container, 11);
    }

    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    private final nz.co.brisatra.databinding.DualFrameTextBinding badgeStatusBinding;
    private final android.view.View.OnClickListener clickListener;
    /**
     * Starts with every bit set. The constructor's invalidateAll then narrows this to the all flag
     * 0x10, which every mask in executeBindings includes.
     */
    private long mDirtyFlags = -1L;
    /* flag mapping
        flag 0 (0x1L): game
        flag 1 (0x2L): game.time
        flag 2 (0x4L): game.playState
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): all
        flag 5 (0x20L): game is not a footer
        flag 6 (0x40L): game is a footer
    flag mapping end*/

    public ScheduleGameBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the inflated tree once and returns an array of the 12 views and
        // included bindings, indexed by slot.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private ScheduleGameBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local observable slots: 0 for the game, 1 for its time text and 2 for its play
        // state, matching the cases in onFieldChange.
        super(bindingComponent, root, 3
                , (android.widget.FrameLayout) bindings[11]
                , (android.widget.ImageView) bindings[9]
                , (androidx.constraintlayout.widget.Guideline) bindings[10]
                , (android.widget.ImageView) bindings[6]
                , (android.widget.ImageView) bindings[3]
                , (android.widget.ImageView) bindings[1]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[2]
        );
        // Throws at construction when no AppBindingComponent was supplied, because executeBindings
        // loads every image through mBindingComponent.getImageBindingAdapter().
        ensureBindingComponentIsNotNull(AppBindingComponent.class);
        this.homeLogo.setTag(null);
        this.awayLogo.setTag(null);
        this.sportIcon.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.badgeStatusBinding = (nz.co.brisatra.databinding.DualFrameTextBinding) bindings[8];
        // Makes the badge binding a child of this one, so its rebinds are coordinated through this
        // binding.
        setContainedBinding(this.badgeStatusBinding);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.statusText.setTag(null);
        this.detailText.setTag(null);
        setRootTag(root);
        // Source id 1 is handed back to onItemClick. The listener is created once here and
        // attached to the root only on a full rebind.
        clickListener = new nz.co.brisatra.listener.PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Replaces the pending flags with the all bit rather than ORing it in; that bit alone
        // triggers every block in executeBindings.
        synchronized (this) {
            mDirtyFlags = 0x10L;
        }
        // The included badge keeps its own flags, so it needs its own invalidation.
        badgeStatusBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included badge counts too, so a caller waiting for no pending
        // bindings also waits for the badge.
        if (badgeStatusBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * BR.item carries the game and BR.presenter carries the Navigator. Any other id returns false
     * and leaves state untouched; a value of the wrong type throws ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BR.item == variableId) {
            setGame((MediaItemViewModel2) variable);
        }
        else if (BR.presenter == variableId) {
            setViewModel((Navigator) variable);
        }
        else {
            variableSet = false;
        } 
        return variableSet;
    }

    /**
     * Registers the new game in slot 0 before storing it, which moves the observer off the
     * previous game. A null game leaves every derived value null in executeBindings, so the texts
     * go blank.
     */
    public void setGame(MediaItemViewModel2 Game) {
        updateRegistration(0, Game);
        this.mGame = Game;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    /**
     * Sets bit 0x8, which no mask in executeBindings tests. The Navigator is therefore not
     * observed; it matters only when onItemClick reads it at click time.
     */
    public void setViewModel(Navigator ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }

    /**
     * Forwards the owner to the badge binding so both bindings observe with the same lifecycle.
     */
    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        badgeStatusBinding.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Maps a local slot back to its handler. The return value tells the framework whether a rebind
     * is needed.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onGameChanged((MediaItemViewModel2) object, fieldId);
            case 1 :
                return onTextChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onStateChanged((androidx.databinding.ObservableField<nz.co.brisatra.model.EventState>) object, fieldId);
        }
        return false;
    }
    /**
     * Only a change reported as BR._all marks the game dirty. A change reported for any single
     * property id returns false and causes no rebind.
     */
    private boolean onGameChanged(MediaItemViewModel2 Game, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 covers only the time text, so a time change refreshes statusText without reloading
     * the images or the background.
     */
    private boolean onTextChanged(androidx.databinding.ObservableField<java.lang.String> Text, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 re-evaluates only the play-state comparison and the statusText visibility.
     */
    private boolean onStateChanged(androidx.databinding.ObservableField<nz.co.brisatra.model.EventState> State, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Snapshots and clears the flags under the lock. Changes that arrive while the views are
        // being updated set fresh bits and are bound in the next pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String gameAway = null;
        java.lang.String gameTextText = null;
        android.graphics.drawable.Drawable rootLayoutAndroidDrawableItemScheduleSportGroupGameBgRootLayoutAndroidDrawableItemScheduleSportGroupFooterBg = null;
        boolean gamePlayStateEventStateNONE = false;
        MediaItemViewModel2 game = mGame;
        java.lang.String gameInfo = null;
        java.lang.String gameHomeTeam = null;
        java.lang.String gameHome = null;
        boolean gameFooter = false;
        java.lang.String gameTitle = null;
        Navigator viewModel = mViewModel;
        androidx.databinding.ObservableField<java.lang.String> gameTime = null;
        androidx.databinding.ObservableField<nz.co.brisatra.model.EventState> gamePlayState = null;

        // Mask 0x17 means game, time, play state or all. Example: a time change alone leaves 0x2.
        // Then 0x2 & 0x11 is 0, so the game block is skipped. 0x2 & 0x13 is nonzero, so
        // game.getGameTimeText() is re-read, and only statusText's text is set below.
        if ((dirtyFlags & 0x17L) != 0) {


            // Runs on a new game or on full invalidation. With a null game every value stays null
            // and gameFooter stays false, so the normal game background is chosen.
            if ((dirtyFlags & 0x11L) != 0) {
                    if (game != null) {
                        gameAway = game.getPrimaryTeamPictureId();
                        gameHomeTeam = game.getHomeTeam();
                        gameInfo = game.getVenue();
                        gameTitle = game.getTitle();
                        // read game.footer
                        gameFooter = game.isFooter();
                        gameHome = game.getSecondaryTeamPictureId();
                    }
                if((dirtyFlags & 0x11L) != 0) {
                    if(gameFooter) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }

                    // footer rows get their own background
                    rootLayoutAndroidDrawableItemScheduleSportGroupGameBgRootLayoutAndroidDrawableItemScheduleSportGroupFooterBg = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.rootLayout.getContext(), ((gameFooter) ? (R.drawable.item_schedule_sport_group_footer_bg) : (R.drawable.item_schedule_sport_group_game_bg)));
            }
            // Re-reads the time field through the current game and re-registers it in slot 1, so
            // swapping in a new game moves the observer to that game's field.
            if ((dirtyFlags & 0x13L) != 0) {
                    if (game != null) {
                        gameTime = game.getGameTimeText();
                    }
                    updateRegistration(1, gameTime);
                    if (gameTime != null) {
                        gameTextText = gameTime.get();
                    }
            }
            if ((dirtyFlags & 0x15L) != 0) {
                    if (game != null) {
                        gamePlayState = game.getPlayState();
                    }
                    // Re-registered in slot 2 for the same reason. A null field or a null value
                    // compares unequal to EventState.NONE, which gives false.
                    updateRegistration(2, gamePlayState);
                    // read game.playState.get() == EventState.NONE
                    gamePlayStateEventStateNONE = ((gamePlayState != null) ? gamePlayState.get() : null) == (nz.co.brisatra.model.EventState.NONE);
            }
        }
        // Writes every game-derived view together. The badge receives the game here so that
        // executeBindingsOn at the end binds it in this same pass.
        if ((dirtyFlags & 0x11L) != 0) {
            this.mBindingComponent.getImageBindingAdapter().loadSparkImage(this.homeLogo, gameAway, null, false, false);
            this.mBindingComponent.getImageBindingAdapter().loadSparkImage(this.awayLogo, gameHome, null, false, false);
            this.mBindingComponent.getImageBindingAdapter().loadSparkImage(this.sportIcon, gameHomeTeam, null, false, false);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.rootLayout, rootLayoutAndroidDrawableItemScheduleSportGroupGameBgRootLayoutAndroidDrawableItemScheduleSportGroupFooterBg);
            this.badgeStatusBinding.setModel(game);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, gameTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, gameInfo);
            // When a game change reaches both this call and the 0x13 block below, the setText on
            // statusText runs after this adapter call.
            nz.co.brisatra.view.adapter.ScheduleTextBindingAdapters.setFormatGameTime(this.statusText, game);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.detailText, gameTitle);
        }
        // The click listener is attached only on full invalidation, which the constructor
        // performs. It then stays on the root.
        if ((dirtyFlags & 0x10L) != 0) {
            this.rootLayout.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x13L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.statusText, gameTextText);
        }
        if ((dirtyFlags & 0x15L) != 0) {
            // Passes true only when the play state equals EventState.NONE.
            nz.co.brisatra.view.adapter.ViewBindingAdapters.setVisibleOrGone(this.statusText, gamePlayStateEventStateNONE);
        }

        // Runs the badge binding's pending updates synchronously, after it received the game
        // above.
        executeBindingsOn(badgeStatusBinding);
    }

    /**
     * Reads the current fields at click time. A missing Navigator makes the click a no-op, while a
     * null game is passed on as is.
     */
    @Override
    public final void onItemClick(int sourceId , android.view.View callbackArg_0) {
        boolean viewModelJavaLangObjectNull = false;
        Navigator viewModel = mViewModel;
        MediaItemViewModel2 game = mGame;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.playMediaItem(callbackArg_0, game);
        }
    }

}
