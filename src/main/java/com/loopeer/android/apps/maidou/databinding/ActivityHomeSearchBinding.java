/*
 * Binds the home search layout to a HomeSearchActivity so that the activity handles editor actions
 * from the search box. The constructor looks up the three views. Its invalidateAll call then sets
 * the full-refresh bit and schedules executeBindings, whose only work is to attach one
 * editor-action listener to searchEdit. That listener forwards each action to
 * _internalCallbackOnEditorAction, which reads the activity field when the action arrives. Because
 * of that, setActivity may be called before or after the first binding pass. The static inflate
 * and bind overloads create instances, and bind first checks the root's layout tag.
 */
package com.loopeer.android.apps.maidou.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopeer.android.apps.maidou.BR;
import com.loopeer.android.apps.maidou.R;
import com.loopeer.android.apps.maidou.ui.activity.HomeSearchActivity;

public class ActivityHomeSearchBinding extends android.databinding.ViewDataBinding implements android.databinding.generated.callback.OnEditorActionListener.Listener {

    /**
     * There are no included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The clear button has no binding tag, so its id is mapped here to slot 2 of the bindings
        // array; slots 0 and 1 are found from tags in the layout.
        sViewsWithIds.put(R.id.btn_clear_text, 2);
    }
    // views
    @NonNull
    public final ImageButton clearTextButton;
    @NonNull
    private final LinearLayout searchLayout;
    @NonNull
    public final EditText searchEdit;
    /**
     * Created once in the constructor with source id 1. It routes every editor action back into
     * _internalCallbackOnEditorAction on this binding.
     */
    @Nullable
    private final TextView.OnEditorActionListener editorActionListener;
    // variables
    @Nullable
    private HomeSearchActivity activity;
    // one bit per binding that still has to be executed
    private long mDirtyFlags = -1L;

    public ActivityHomeSearchBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The observed-field count is zero because the activity is a plain variable and nothing in
        // it is watched, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0);
        // The array size of 3 covers slots 0 to 2, and each cast below relies on the layout
        // keeping its views in those slots.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.clearTextButton = (ImageButton) bindings[2];
        this.searchLayout = (LinearLayout) bindings[0];
        // Clears the lookup tag once the view has been found, so the view's tag is free
        // afterwards.
        this.searchLayout.setTag(null);
        this.searchEdit = (EditText) bindings[1];
        this.searchEdit.setTag(null);
        // Records this binding on the root view so it can be looked up again from that view.
        setRootTag(root);
        // listeners
        editorActionListener = new android.databinding.generated.callback.OnEditorActionListener(this, 1);
        // Runs last so that the scheduled first pass sees every final field already assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-refresh bit and the only bit executeBindings tests. This
                // assignment also replaces the starting value of -1L.
                mDirtyFlags = 0x2L;
        }
        // Only schedules the pass; the listener is attached later, when executeBindings runs.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from construction until a pass clears the flags, because the flags start
            // at -1L.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 2 is the id of the activity variable
        if (BR.activity == variableId) {
            setActivity((HomeSearchActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setActivity(@Nullable HomeSearchActivity activity) {
        this.activity = activity;
        synchronized(this) {
            // Bit 0x1 records the change, but executeBindings tests only 0x2, so a new activity
            // causes no view work. The callback picks up the new activity on the next action.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.activity);
        super.requestRebind();
    }
    @Nullable
    public HomeSearchActivity getActivity() {
        return activity;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a change that arrives during the
            // pass sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        HomeSearchActivity activity = this.activity;
        // Only a full refresh attaches the listener, and each full refresh attaches the same
        // listener instance again.
        if ((dirtyFlags & 0x2L) != 0) {
            this.searchEdit.setOnEditorActionListener(editorActionListener);
        }
    }
    @Override
    public final boolean _internalCallbackOnEditorAction(int sourceId, TextView textView, int actionId, KeyEvent event) {
        HomeSearchActivity activity = this.activity;
        // activity != null
        boolean activityNotNull = false;



        // With no activity the action is reported as not handled. Otherwise the activity's own
        // boolean decides, and only actionId is passed on; the text view and key event are
        // dropped.
        activityNotNull = (activity) != (null);
        if (activityNotNull) {
            return activity.onEditorAction(actionId);
        }
        return false;
    }

    @NonNull
    public static ActivityHomeSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component for the given parent.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityHomeSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflation and binding are delegated, and the parent and attach flag are passed through.
        return android.databinding.DataBindingUtil.inflate(inflater, R.layout.activity_home_search, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityHomeSearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityHomeSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then binds the new root directly.
        return bind(inflater.inflate(R.layout.activity_home_search, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityHomeSearchBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityHomeSearchBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry this layout tag; any other tag, or none, ends in a RuntimeException.
        if (!"layout/activity_home_search_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityHomeSearchBinding(bindingComponent, view);
    }

}
