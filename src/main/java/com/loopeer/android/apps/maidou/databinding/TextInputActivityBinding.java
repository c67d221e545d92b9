/*
 * Binds an Integer visibility flag and a TextInputActivity to the activity_text_input layout,
 * which holds a root LinearLayout, an edit text and a plain View. The flag controls the plain
 * View's visibility, and the activity supplies an after-text-changed handler for the edit text.
 * Each setter stores its value, sets its own dirty bit and requests a rebind. executeBindings
 * reads and clears the bits under the lock and touches only the parts whose inputs changed. The
 * nested ActivityTextWatcher is created once per binding and reused, pointed at whichever activity
 * is current.
 */
package com.loopeer.android.apps.maidou.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.loopeer.android.apps.maidou.BR;
import com.loopeer.android.apps.maidou.R;
import com.loopeer.android.apps.maidou.ui.activity.TextInputActivity;
import com.loopeer.android.apps.maidou.ui.widget.FixCursorEditTextWithLineSpace;

public class TextInputActivityBinding extends android.databinding.ViewDataBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No view is looked up by id; all three views are reached by their slots, 0 to 2.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final View mboundView2;
    @NonNull
    public final FixCursorEditTextWithLineSpace editText;
    // variables
    @Nullable
    private Integer mVisibilityFlag;
    @Nullable
    private TextInputActivity mActivity;
    // listeners
    private ActivityTextWatcher mActivityEditTextTextAndroidInputHandler;
    /**
     * Bit 0x1 marks the flag, 0x2 the activity and 0x4 a full invalidation. The masks 0x5 and 0x6
     * each include 0x4, so invalidateAll refreshes both parts.
     */
    private long mDirtyFlags = -1L;

    public TextInputActivityBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Three slots; each cast must match the view type at that index in the layout.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (View) bindings[2];
        this.mboundView2.setTag(null);
        this.editText = (FixCursorEditTextWithLineSpace) bindings[1];
        this.editText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assignment replaces the bits rather than ORing them in. 0x4 is enough
                // because both masks include it.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Returns false for an undeclared id. A value of the wrong type makes the cast throw.
            if (BR.visibilityFlag == variableId) {
                setVisibilityFlag((Integer) variable);
            }
            else if (BR.activity == variableId) {
                setActivity((TextInputActivity) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setVisibilityFlag(@Nullable Integer VisibilityFlag) {
        this.mVisibilityFlag = VisibilityFlag;
        synchronized(this) {
            // The bit is ORed in under the lock so that a concurrent setActivity does not lose its
            // 0x2 bit.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.visibilityFlag);
        super.requestRebind();
    }
    @Nullable
    public Integer getVisibilityFlag() {
        return mVisibilityFlag;
    }

    public void setActivity(@Nullable TextInputActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.activity);
        super.requestRebind();
    }
    @Nullable
    public TextInputActivity getActivity() {
        return mActivity;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing happen in one locked step, so a setter that runs later gets its
            // own rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Integer visibilityFlag = mVisibilityFlag;
        TextInputActivity activity = mActivity;
        boolean visibilityFlagEqualsInteger0Int = false;
        ActivityTextWatcher activityEditTextTextAndroidInputHandler = null;
        int visibilityFlagEqualsInteger0IntInteger4MboundView2AndroidVisibilityViewVisible = 0;

        // Runs when the flag changed (0x1) or on full invalidation (0x4).
        if ((dirtyFlags & 0x5L) != 0) {
                // A null flag unboxes to 0, so it counts as hidden.
                visibilityFlagEqualsInteger0Int = (safeUnbox(visibilityFlag)) == (0);
            if ((dirtyFlags & 0x5L) != 0) {
                if (visibilityFlagEqualsInteger0Int) {
                    dirtyFlags |= 0x10L;
                }
                else {
                    dirtyFlags |= 0x8L;
                }
            }
            // Exactly 0 gives INVISIBLE (4), which hides the view but keeps its space. Any other
            // value gives VISIBLE.
            visibilityFlagEqualsInteger0IntInteger4MboundView2AndroidVisibilityViewVisible = visibilityFlagEqualsInteger0Int ? View.INVISIBLE : View.VISIBLE;
        }
        // The handler is rebuilt only when the activity changed or on full invalidation. A null
        // activity leaves the handler null, so the edit text gets null in the adapter call below.
        if ((dirtyFlags & 0x6L) != 0) {
                if (activity != null) {
                    // read activity::editTextTextAndroidInputHandler
                        activityEditTextTextAndroidInputHandler = (((mActivityEditTextTextAndroidInputHandler == null) ? (mActivityEditTextTextAndroidInputHandler = new ActivityTextWatcher()) : mActivityEditTextTextAndroidInputHandler).withActivity(activity));
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // Only the plain View at slot 2 is shown or hidden; the edit text keeps its
            // visibility.
            this.mboundView2.setVisibility(visibilityFlagEqualsInteger0IntInteger4MboundView2AndroidVisibilityViewVisible);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // Only the after-text-changed slot is filled. The before-change callback, the
            // on-change callback and the inverse listener are passed as null.
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editText, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, activityEditTextTextAndroidInputHandler, (android.databinding.InverseBindingListener)null);
        }
    }
    // Listener Stub Implementations
    // forwards text changes of the edit text to the bound activity
    public static class ActivityTextWatcher implements android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged{
        private TextInputActivity value;
        /**
         * Returns null for a null activity. Because executeBindings calls this only with a
         * non-null activity, the edit text never receives a watcher whose target is null.
         */
        public ActivityTextWatcher withActivity(TextInputActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void afterTextChanged(Editable arg0) {
            // Forwards each edit to the activity's afterTextChanged with the same Editable.
            this.value.afterTextChanged(arg0);
        }
    }
    @NonNull
    public static TextInputActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TextInputActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,@Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and returns its binding, attaching the root to the
        // parent only when attachToRoot is true.
        return (TextInputActivityBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.activity_text_input, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static TextInputActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TextInputActivityBinding inflate(@NonNull LayoutInflater inflater,@Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, then passes the view through the tag check in bind.
        return bind(inflater.inflate(R.layout.activity_text_input, null, false), bindingComponent);
    }
    @NonNull
    public static TextInputActivityBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TextInputActivityBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root's tag must equal this layout's tag. Any other view throws here before the
        // constructor casts its children.
        if (!"layout/activity_text_input_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TextInputActivityBinding(bindingComponent, view);
    }
}
