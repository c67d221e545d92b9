/*
 * Keeps two EditTexts in step with a FeedbackViewModel held in the feedback variable, in both
 * directions. In the forward direction, setFeedback or a property change notice from the form sets
 * dirty bits and schedules executeBindings, which copies getContent and getContact into the
 * fields. In the reverse direction, text watchers installed on the first pass run the
 * InverseBindingListeners, which write the edited text back through setContent and setContact. The
 * form is observed through local field slot 0, so replacing it with setFeedback moves the listener
 * from the old form to the new one.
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
 * Binds activity_feed_back to a FeedbackViewModel, both ways: what is typed goes to the form, and
 * a text the form shortens comes back. Dirty bits: 0x1 form replaced, 0x2 content, 0x4 contact,
 * 0x8 full rebind.
 */
public class FeedbackBinding extends android.databinding.ViewDataBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.EditText contentEdit;
    @NonNull
    public final android.widget.EditText contactEdit;
    // variables
    @Nullable
    private com.loopeer.android.apps.maidou.viewmodel.FeedbackViewModel feedback;
    // one bit per binding that still has to be executed
    private long mDirtyFlags = -1L;
    /**
     * The form is read into a local once so that a concurrent setFeedback can't swap it between
     * the null check and the call; if no form is set, the typed text is dropped.
     */
    private android.databinding.InverseBindingListener contentChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of feedback.content
            String feedbackContent = android.databinding.adapters.TextViewBindingAdapter.getTextString(contentEdit);
            com.loopeer.android.apps.maidou.viewmodel.FeedbackViewModel feedback = FeedbackBinding.this.feedback;
            if (feedback != null) {
                feedback.setContent(feedbackContent);
            }
        }
    };
    private android.databinding.InverseBindingListener contactChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of feedback.contact
            String feedbackContact = android.databinding.adapters.TextViewBindingAdapter.getTextString(contactEdit);
            com.loopeer.android.apps.maidou.viewmodel.FeedbackViewModel feedback = FeedbackBinding.this.feedback;
            if (feedback != null) {
                feedback.setContact(feedbackContact);
            }
        }
    };

    public FeedbackBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves one observable slot, slot 0, which updateRegistration uses for the form.
        super(bindingComponent, root, 1);
        // There is no id table here, so the two EditTexts are found by the binding tags on the
        // views and placed in slots 1 and 2.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.contentEdit = (android.widget.EditText) bindings[1];
        this.contentEdit.setTag(null);
        this.contactEdit = (android.widget.EditText) bindings[2];
        this.contactEdit.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 is the full-rebind bit. On its own it refreshes both texts and
                // reinstalls the watchers, because 0x8 is part of both masks used in
                // executeBindings.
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
        // Only the feedback id is accepted. A value of the wrong type fails in the cast with a
        // ClassCastException, and any other id returns false with nothing changed.
        if (com.loopeer.android.apps.maidou.BR.feedback == variableId) {
            setFeedback((com.loopeer.android.apps.maidou.viewmodel.FeedbackViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setFeedback(@Nullable com.loopeer.android.apps.maidou.viewmodel.FeedbackViewModel feedback) {
        // This stops observing the previous form, if any, and starts observing the new one.
        // Passing null only removes the listener.
        updateRegistration(0, feedback);
        this.feedback = feedback;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // This notifies anything observing the binding itself that its feedback property changed,
        // which is separate from the view refresh that requestRebind schedules.
        notifyPropertyChanged(com.loopeer.android.apps.maidou.BR.feedback);
        super.requestRebind();
    }
    @Nullable
    public com.loopeer.android.apps.maidou.viewmodel.FeedbackViewModel getFeedback() {
        return feedback;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId == 0) {
            synchronized(this) {
                // Field id 0 is the catch-all notice that the whole form changed, so it is handled
                // the same way as setting a new form.
                if (fieldId == 0) {
                    mDirtyFlags |= 0x1L;
                } else if (fieldId == com.loopeer.android.apps.maidou.BR.content) {
                    mDirtyFlags |= 0x2L;
                } else if (fieldId == com.loopeer.android.apps.maidou.BR.contact) {
                    mDirtyFlags |= 0x4L;
                } else {
                    // Returning false for other properties means no pass is scheduled for changes
                    // this layout does not show.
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
        String feedbackContent = null;
        String feedbackContact = null;
        com.loopeer.android.apps.maidou.viewmodel.FeedbackViewModel feedback = this.feedback;
        // 0xb is 0x1, 0x2 and 0x8 together. For example, a content change sets 0x2, and 0x2 & 0xb
        // is 2, so content is refreshed, while 0x2 & 0xd is 0, so the contact field is left
        // untouched.
        if ((dirtyFlags & 0xbL) != 0 && feedback != null) {
            feedbackContent = feedback.getContent();
        }
        // 0xd is 0x1, 0x4 and 0x8, so contact reloads on a new form, a contact change or a full
        // rebind.
        if ((dirtyFlags & 0xdL) != 0 && feedback != null) {
            feedbackContact = feedback.getContact();
        }
        if ((dirtyFlags & 0xbL) != 0) {
            // When the form is null, the local stays null and the field is set to null text.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.contentEdit, feedbackContent);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.contactEdit, feedbackContact);
        }
        // Watchers are attached only on a full rebind, which happens on the first pass (when the
        // flags start at -1) and after invalidateAll, and not on every property change.
        if ((dirtyFlags & 0x8L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.contentEdit, null, null, null, contentChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.contactEdit, null, null, null, contactChanged);
        }
    }

    @NonNull
    public static FeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<FeedbackBinding>inflate(inflater, R.layout.activity_feed_back, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FeedbackBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FeedbackBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The marker tag must name activity_feed_back; any other tag, or none, throws before the
        // constructor is reached.
        if (!"layout/activity_feed_back_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FeedbackBinding(bindingComponent, view);
    }
}
