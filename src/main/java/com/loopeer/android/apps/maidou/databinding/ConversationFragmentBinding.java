/*
 * Connects the fragment_conversation layout to a PayableMessage and a reply string, and keeps
 * typed references to its views. Each setter stores its variable, sets that variable's dirty bit
 * and requests a rebind. Later, executeBindings takes and clears the dirty bits under the object's
 * lock and updates only the views whose inputs changed. The message content fills the message
 * TextView and decides its visibility, and the reply string fills the second TextView. A bound
 * ViewStub, once inflated, has its own bindings run in the same pass. The static inflate and bind
 * methods are the entry points, and bind rejects a view whose tag does not name this layout.
 */
package com.loopeer.android.apps.maidou.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopeer.android.apps.maidou.BR;
import com.loopeer.android.apps.maidou.R;
import com.loopeer.android.apps.maidou.model2.Message;
import com.loopeer.android.apps.maidou.model2.PayableMessage;
import com.loopeer.android.apps.maidou.ui.widget.ReplyMsgLayout;
import com.loopeer.android.librarys.imagegroupview.view.FixedNestedScrollView;

public class ConversationFragmentBinding extends android.databinding.ViewDataBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Views that have ids but no bound expressions get fixed slots 3 to 7 in the bindings
        // array. Slots 0 to 2 hold the root and the two TextViews that receive values.
        sViewsWithIds.put(R.id.view_stub, 3);
        sViewsWithIds.put(R.id.container, 4);
        sViewsWithIds.put(R.id.reply_msg_layout, 5);
        sViewsWithIds.put(R.id.layout_open_maidou, 6);
        sViewsWithIds.put(R.id.text_open_maidou, 7);
    }
    // views
    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final FrameLayout openMaidouLayout;
    @NonNull
    private final FixedNestedScrollView mboundView0;
    @NonNull
    public final TextView messageText;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    public final android.databinding.ViewStubProxy viewStub;
    @NonNull
    public final ReplyMsgLayout replyMsgLayout;
    @NonNull 
    public final TextView openMaidouText;
    // variables
    @Nullable
    private PayableMessage mMessage;
    @Nullable
    private String mReplyText;
    /**
     * Bit 0x1 marks the message as changed, 0x2 the reply text and 0x4 a full invalidation.
     * Starting at -1 sets every bit, so the binding reports pending work until the constructor's
     * invalidateAll narrows this to 0x4.
     */
    private long mDirtyFlags = -1L;

    public ConversationFragmentBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The array has 8 slots, one for each view index from 0 to 7. Each cast below must match
        // the view type at that index in the layout, or a ClassCastException is thrown.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.rootLayout = (RelativeLayout) bindings[4];
        this.openMaidouLayout = (FrameLayout) bindings[6];
        this.mboundView0 = (FixedNestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.messageText = (TextView) bindings[2];
        this.messageText.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.openMaidouText =(TextView) bindings[7];
        // The stub is wrapped so the binding can track the layout it inflates later.
        // setContainingBinding links that future child back to this binding.
        this.viewStub = new android.databinding.ViewStubProxy((ViewStub) bindings[3]);
        this.replyMsgLayout = (ReplyMsgLayout) bindings[5];
        this.viewStub.setContainingBinding(this);
        // Stores this binding on the root view, so later lookups for the same view can find it.
        setRootTag(root);
        // Marks every expression dirty, so the first rebind fills all views even if no variable is
        // ever set.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assignment replaces the bits rather than ORing them in. 0x4 alone is enough
                // because both masks used in executeBindings, 0x5 and 0x6, include it.
                mDirtyFlags = 0x4L;
        }
        // Only schedules the work; the views change when executeBindings runs.
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a setter or an invalidation has not yet reached the views.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for an id this layout does not declare, so the caller can tell the value
        // was ignored. The casts below throw if the object has the wrong type.
        boolean variableSet = true;
            if (BR.message == variableId) {
                setMessage((PayableMessage) variable);
            }
            else if (BR.replyText == variableId) {
                setReplyText((String) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setMessage(@Nullable PayableMessage Message) {
        this.mMessage = Message;
        synchronized(this) {
            // The bit is ORed in under the lock so that a concurrent setReplyText does not lose
            // its 0x2 bit.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.message);
        super.requestRebind();
    }
    @Nullable
    public PayableMessage getMessage() {
        return mMessage;
    }

    public void setReplyText(@Nullable String ReplyText) {
        this.mReplyText = ReplyText;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.replyText);
        super.requestRebind();
    }
    @Nullable
    public String getReplyText() {
        return mReplyText;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing happen in one locked step. A setter that runs after this point
            // sets a fresh bit and gets its own rebind instead of being wiped out.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PayableMessage message = mMessage;
        String replyText = mReplyText;
        String messageMessageContent = null;
        int messageMessageContentLengthInt0 = 0;
        boolean javaLangStringMessageMessageContentIsEmpty = false;
        int javaLangStringMessageMessageContentIsEmptyInteger0IntInteger4Int = 0;
        Message messageMessage = null;

        // Runs when the message changed (0x1) or on full invalidation (0x4). A null message, or a
        // null inner message, leaves the content null with a length of 0.
        if ((dirtyFlags & 0x5L) != 0) {
                if (message != null) {
                    // read message.message
                    messageMessage = message.message;
                }
                if (messageMessage != null) {
                    // read message.message.content
                    messageMessageContent = messageMessage.content;
                }
                messageMessageContentLengthInt0 = messageMessageContent != null ? messageMessageContent.length() : 0;
                // The flag is true when the content has at least one character. For example, "hi"
                // gives length 2, so true, and visibility 0 (VISIBLE). Null or "" gives 4
                // (INVISIBLE).
                javaLangStringMessageMessageContentIsEmpty = (messageMessageContentLengthInt0)>(0);
            if ((dirtyFlags & 0x5L) != 0) {
                if (javaLangStringMessageMessageContentIsEmpty) {
                    dirtyFlags |= 0x10L;
                }
                else {
                    dirtyFlags |= 0x8L;
                }
            }

            // the message text is made invisible when it has no content
            javaLangStringMessageMessageContentIsEmptyInteger0IntInteger4Int = javaLangStringMessageMessageContentIsEmpty ? 0 : 4;
        }
        // The reply text is pushed only when it changed (0x2) or on full invalidation. A null
        // string is passed to the adapter unchanged.
        if ((dirtyFlags & 0x6L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, replyText);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // Text and visibility are applied together, so both always reflect the same message.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.messageText, messageMessageContent);
            this.messageText.setVisibility(javaLangStringMessageMessageContentIsEmptyInteger0IntInteger4Int);
        }
        // The stub's child binding runs here so its pending values apply in the same pass as this
        // layout's. Before the stub inflates, getBinding returns null and nothing happens.
        if (this.viewStub.getBinding() != null) {
            executeBindingsOn(this.viewStub.getBinding());
        }
    }
    @NonNull
    public static ConversationFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component registered on DataBindingUtil, which may be null.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ConversationFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,@Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and returns its binding, attaching the root to the
        // parent only when attachToRoot is true.
        return (ConversationFragmentBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.fragment_conversation, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ConversationFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ConversationFragmentBinding inflate(@NonNull LayoutInflater inflater,@Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root gets no layout params from a container. The result
        // then goes through the tag check in bind.
        return bind(inflater.inflate(R.layout.fragment_conversation, null, false), bindingComponent);
    }
    @NonNull
    public static ConversationFragmentBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ConversationFragmentBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root's tag must equal this layout's tag. A view from any other layout throws here
        // instead of failing on a cast in the constructor.
        if (!"layout/fragment_conversation_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ConversationFragmentBinding(bindingComponent, view);
    }
}
