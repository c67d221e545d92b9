/*
 * Connects the home screen's layout to a presenter. It finds sixteen views, exposes most of them
 * as fields, and routes clicks on five of them to the presenter through numbered callbacks. Each
 * of the five click listeners carries an id and calls back into _internalCallbackOnClick. That
 * method reads the current presenter at click time and does nothing when it is null. Listeners are
 * attached only when the full-refresh bit is set, which invalidateAll sets from the constructor.
 * Setting a presenter sets a different bit, so it does not re-attach them, yet it still takes
 * effect on the next click.
 */
package com.loopeer.android.apps.maidou.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.ralmebex.widget.ForegroundTextView;
import com.ralmebex.widget.springheader.SimpleRefreshHeader;
import com.loopeer.android.apps.maidou.BR;
import com.loopeer.android.apps.maidou.R;
import com.loopeer.android.apps.maidou.ui.discover.HomeFragment;
import com.loopeer.compatinset.SingleInsetHolderView;

public class HomeFragmentBinding extends android.databinding.ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {
  
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();

        // Views found by id take slots 7 to 15 of the binding array, and tagged views take slots 0
        // to 6. That makes 16 slots, the count passed to mapBindings.
        sViewsWithIds.put(R.id.status_bar, 7);
        sViewsWithIds.put(R.id.toolbar, 8);
        sViewsWithIds.put(R.id.toolbar_category_msg_text, 9);
        sViewsWithIds.put(R.id.toolbar_category_msg_img, 10);
        sViewsWithIds.put(R.id.loopeer_view_refresh_container, 11);
        sViewsWithIds.put(R.id.loopeer_view_spring_header, 12);
        sViewsWithIds.put(R.id.loopeer_view_content, 13);
        sViewsWithIds.put(R.id.toolbar_category_msg_text_container, 14);
        sViewsWithIds.put(R.id.toolbar_category_msg_text_ani_container, 15);
    }

    @Nullable
    private HomeFragment presenter;

    /**
     * Listener ids as attached in executeBindings: 1 on firstContainer, 2 on followView, 3 on
     * ctaView, 4 on categoryView, 5 on frameContainer.
     */
    @Nullable
    private final View.OnClickListener clickListener2;
    @Nullable
    private final View.OnClickListener clickListener1;
    @Nullable
    private final View.OnClickListener clickListener4;
    @Nullable
    private final View.OnClickListener clickListener5;
    @Nullable
    private final View.OnClickListener clickListener3;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final ViewAnimator viewAnimator;

    @NonNull
    public final CoordinatorLayout coordinatorLayout;

    @NonNull
    public final SimpleRefreshHeader refreshHeader;

    @NonNull
    private final LinearLayout statusBar;

    @NonNull
    private final LinearLayout firstContainer;

    @NonNull
    private final FrameLayout frameContainer;

    @NonNull
    public final SingleInsetHolderView toolbarStatus;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final ImageView categoryMsgImage;

    @NonNull
    public final TextView categoryMsgText;

    @NonNull
    public final ForegroundTextView categoryView;

    @NonNull
    public final LinearLayout textAniContainer;

    @NonNull
    public final LinearLayout textContainer;

    @NonNull
    public final ForegroundTextView ctaView;

    @NonNull
    public final ForegroundTextView followView;

    /**
     * Bit 0x1 marks a presenter change and 0x2 a full refresh. The initial -1 keeps
     * hasPendingBindings true until the first pass clears it.
     */
    private long dirtyFlags = -1L;
  
    public HomeFragmentBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds);
        this.recyclerView = (RecyclerView) bindings[13];

        this.viewAnimator = (ViewAnimator) bindings[2];
        this.viewAnimator.setTag(null);

        this.coordinatorLayout = (CoordinatorLayout) bindings[11];

        this.refreshHeader = (SimpleRefreshHeader) bindings[12];

        // Slot 0 is the layout root and is kept under this name. Tagged views clear their tags
        // below, while views found by id keep theirs.
        this.statusBar = (LinearLayout) bindings[0];
        this.statusBar.setTag(null);

        this.firstContainer = (LinearLayout) bindings[1];
        this.firstContainer.setTag(null);

        this.frameContainer = (FrameLayout) bindings[6];
        this.frameContainer.setTag(null);

        this.toolbarStatus = (SingleInsetHolderView) bindings[7];
        this.toolbar = (Toolbar) bindings[8];
        this.categoryMsgImage = (ImageView) bindings[10];

        this.categoryMsgText = (TextView) bindings[9];

        this.categoryView = (ForegroundTextView) bindings[5];
        this.categoryView.setTag(null);

        this.textAniContainer = (LinearLayout) bindings[15];

        this.textContainer = (LinearLayout) bindings[14];

        this.ctaView = (ForegroundTextView) bindings[4];
        this.ctaView.setTag(null);

        this.followView = (ForegroundTextView) bindings[3];
        this.followView.setTag(null);

        setRootTag(root);
        // listeners
        clickListener2 = new android.databinding.generated.callback.OnClickListener(this, 2);
        clickListener1 = new android.databinding.generated.callback.OnClickListener(this, 1);
        clickListener4 = new android.databinding.generated.callback.OnClickListener(this, 4);
        clickListener5 = new android.databinding.generated.callback.OnClickListener(this, 5);
        clickListener3 = new android.databinding.generated.callback.OnClickListener(this, 3);
        // Called last, so the first pass sees every view field and all five listeners already
        // assigned.
        invalidateAll();
    }
  
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs. The 0x2 bit alone drives every write in executeBindings, so
            // a pending presenter bit adds nothing to the pass.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }
  
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only the presenter variable belongs to this layout. Any other id returns false so the
        // caller knows the value was not applied.
        if (BR.presenter == variableId) {
            setPresenter((HomeFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
    
    public void setPresenter(@Nullable HomeFragment Presenter) {
        this.presenter = Presenter;
        synchronized(this) {
            // Bit 0x1 is never tested in executeBindings. Clicks still use the new presenter
            // because each callback reads the field when it fires.
            dirtyFlags |= 0x1L;
        }
        // Notifies property callbacks registered on this binding before a pass is scheduled.
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }
    @Nullable
    public HomeFragment getPresenter() {
        return presenter;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and clear under the lock, so a setter racing with this pass keeps its bit
            // for the next one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        com.loopeer.android.apps.maidou.ui.discover.HomeFragment presenter = this.presenter;
        // For example, after setPresenter alone the snapshot is 0x1, and 0x1 & 0x2 is zero, so
        // nothing is re-attached. After invalidateAll the snapshot is 0x2 and all five listeners
        // are attached.
        if ((dirtyFlags & 0x2L) != 0) {
            this.firstContainer.setOnClickListener(clickListener1);
            this.frameContainer.setOnClickListener(clickListener5);
            this.categoryView.setOnClickListener(clickListener4);
            this.ctaView.setOnClickListener(clickListener3);
            this.followView.setOnClickListener(clickListener2);
        }
    }
    // sourceId is the id given to each click listener in the constructor
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // Each case reads the presenter afresh and skips the call when it is null, so a click
        // before setPresenter is ignored. Case 1 toggles the filter panel and case 5 hides it.
        // Cases 2, 3 and 4 all call onFilterClick with the clicked view, which is the only thing
        // that differs between them.
        switch(sourceId) {
            case 1: {
                com.loopeer.android.apps.maidou.ui.discover.HomeFragment presenter = this.presenter;
                boolean presenterJavaLangObjectNull = false;

                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {
                    presenter.toggleFilterPanel();
                }
                break;
            }
            case 2: {
                com.loopeer.android.apps.maidou.ui.discover.HomeFragment presenter = this.presenter;
                boolean presenterJavaLangObjectNull = false;

                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {
                    presenter.onFilterClick(callbackArg_0);
                }
                break;
            }
            case 3: {
                com.loopeer.android.apps.maidou.ui.discover.HomeFragment presenter = this.presenter;
                boolean presenterJavaLangObjectNull = false;

                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {
                    presenter.onFilterClick(callbackArg_0);
                }
                break;
            }
            case 4: {
                com.loopeer.android.apps.maidou.ui.discover.HomeFragment presenter = this.presenter;
                boolean presenterJavaLangObjectNull = false;

                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {
                    presenter.onFilterClick(callbackArg_0);
                }
                break;
            }
            case 5: {
                com.loopeer.android.apps.maidou.ui.discover.HomeFragment presenter = this.presenter;
                boolean presenterJavaLangObjectNull = false;

                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {
                    presenter.hideFilterPanel();
                }
                break;
            }
        }
    }
    @NonNull
    public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and returns its binding; the cast depends on that
        // layout yielding this class.
        return (HomeFragmentBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.fragment_home, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent or attaching, then binds the result through the tag check
        // below.
        return bind(inflater.inflate(R.layout.fragment_home, null, false), bindingComponent);
    }
    @NonNull
    public static HomeFragmentBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static HomeFragmentBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only a root tagged for this layout is accepted. Any other view throws before any cast of
        // its children is tried.
        if (!"layout/fragment_home_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HomeFragmentBinding(bindingComponent, view);
    }
}
