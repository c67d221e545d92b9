/*
 * Keeps the commit TextView's enabled state in step with a FeedbackViewModel and sends its clicks
 * to FeedbackActivity.submitFeedback. Setters and observed changes only OR bits into mDirtyFlags
 * and ask for a rebind; executeBindings later takes and clears all bits under the lock and applies
 * just the view updates they call for. The view model is watched in observable slot 0, so its
 * changes come back through onFieldChange, while the activity is a plain reference read only when
 * a click arrives.
 */
package com.loopeer.android.apps.maidou.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.loopeer.android.apps.maidou.R;

/**
 * Binds view_action_commit, the commit text of the feedback toolbar: enabled while the form is,
 * and a click submits through the activity. Dirty bits: 0x1 form replaced, 0x2 activity, 0x4
 * enable, 0x8 full rebind.
 */
public class ActionCommitBinding extends android.databinding.ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    /**
     * No included layouts and no views found only by id; the single bound view is the root itself.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    public final android.widget.TextView commitText;
    // variables
    @Nullable
    private com.loopeer.android.apps.maidou.ui.activity.FeedbackActivity activity;
    @Nullable
    private com.loopeer.android.apps.maidou.viewmodel.FeedbackViewModel commitAction;
    @Nullable
    private final android.view.View.OnClickListener commitClick;
    // one bit per binding that still has to be executed
    private long mDirtyFlags = -1L;

    public ActionCommitBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.commitText = (android.widget.TextView) bindings[0];
        // Clears the layout tag that bind checks; setRootTag then records this binding on the root
        // view.
        this.commitText.setTag(null);
        setRootTag(root);
        // One listener, with source id 1, is made once and reused; each click comes back to
        // _internalCallbackOnClick.
        commitClick = new android.databinding.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: pending bits are replaced by 0x8, which both masks in
                // executeBindings include, so everything is reapplied.
                mDirtyFlags = 0x8L;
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
        if (com.loopeer.android.apps.maidou.BR.commitAction == variableId) {
            setCommitAction((com.loopeer.android.apps.maidou.viewmodel.FeedbackViewModel) variable);
        }
        else if (com.loopeer.android.apps.maidou.BR.activity == variableId) {
            setActivity((com.loopeer.android.apps.maidou.ui.activity.FeedbackActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCommitAction(@Nullable com.loopeer.android.apps.maidou.viewmodel.FeedbackViewModel commitAction) {
        // Moves observable slot 0 to the new view model, so the old one stops and the new one
        // starts reporting changes; null just stops listening.
        updateRegistration(0, commitAction);
        this.commitAction = commitAction;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.loopeer.android.apps.maidou.BR.commitAction);
        super.requestRebind();
    }
    @Nullable
    public com.loopeer.android.apps.maidou.viewmodel.FeedbackViewModel getCommitAction() {
        return commitAction;
    }
    public void setActivity(@Nullable com.loopeer.android.apps.maidou.ui.activity.FeedbackActivity activity) {
        // Not observed: the click handler reads this field when it fires. The 0x2 bit set below is
        // in neither mask in executeBindings, so setting only the activity changes no view.
        this.activity = activity;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.loopeer.android.apps.maidou.BR.activity);
        super.requestRebind();
    }
    @Nullable
    public com.loopeer.android.apps.maidou.ui.activity.FeedbackActivity getActivity() {
        return activity;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId == 0) {
            synchronized(this) {
                // fieldId 0 means the whole object reported a change, handled like a replaced
                // form; properties other than enable return false, so no rebind is requested.
                if (fieldId == 0) {
                    mDirtyFlags |= 0x1L;
                } else if (fieldId == com.loopeer.android.apps.maidou.BR.enable) {
                    mDirtyFlags |= 0x4L;
                } else {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean commitActionEnable = false;
        com.loopeer.android.apps.maidou.viewmodel.FeedbackViewModel commitAction = this.commitAction;
        // Mask 0xd covers form replaced, enable changed or full rebind. Example: enable changes,
        // dirtyFlags is 0x4, and 0x4 & 0xd is nonzero, so isEnable is read; with a null form the
        // value stays false and the text is disabled.
        if ((dirtyFlags & 0xdL) != 0 && commitAction != null) {
            // read commitAction.enable
            commitActionEnable = commitAction.isEnable();
        }
        if ((dirtyFlags & 0xdL) != 0) {
            this.commitText.setEnabled(commitActionEnable);
        }
        // The listener is set only on a full rebind, since it never changes afterwards.
        if ((dirtyFlags & 0x8L) != 0) {
            this.commitText.setOnClickListener(commitClick);
        }
    }

    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // activity != null
        com.loopeer.android.apps.maidou.ui.activity.FeedbackActivity activity = this.activity;
        // The activity may be null or replaced between rebinds, so it is read here on each click;
        // without one the click does nothing.
        if (activity != null) {
            activity.submitFeedback();
        }
    }

    @NonNull
    public static ActionCommitBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActionCommitBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ActionCommitBinding>inflate(inflater, R.layout.view_action_commit, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActionCommitBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActionCommitBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only the root of view_action_commit carries this tag; any other view is rejected with an
        // exception.
        if (!"layout/view_action_commit_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActionCommitBinding(bindingComponent, view);
    }
}
