/*
 * Gives the caption step direct access to its views: a focus-holding View, the text input, a
 * message line and a button row with back, delete, next and ok. All eight are found by id in a
 * single walk from the RelativeLayout root. An instance comes from inflate or from bind on a view
 * that has the layout's marker tag. No expressions are bound, so executeBindings only clears the
 * dirty flag, and every change to the screen is made through the public fields.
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
 * Binds view_media_input_text, the caption step of publishing, included in activity_publish_media.
 * It has no variables; the activity drives its views.
 */
public class MediaInputTextBinding extends android.databinding.ViewDataBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 8 hold the id-mapped views in this order, and slot 0 is the root, giving the
        // count of 9 used by the constructor. A new id needs the next free slot here, a higher
        // count, and a matching cast.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.focusable_view, 1);
        sViewsWithIds.put(R.id.text_input, 2);
        sViewsWithIds.put(R.id.text_msg, 3);
        sViewsWithIds.put(R.id.button_layout, 4);
        sViewsWithIds.put(R.id.back_button, 5);
        sViewsWithIds.put(R.id.delete_button, 6);
        sViewsWithIds.put(R.id.next_button, 7);
        sViewsWithIds.put(R.id.ok_button, 8);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    public final android.view.View focusableView;
    @NonNull
    public final android.widget.EditText textInput;
    @NonNull
    public final android.widget.TextView textMsg;
    @NonNull
    public final android.widget.LinearLayout buttonLayout;
    @NonNull
    public final android.widget.ImageButton backButton;
    @NonNull
    public final android.widget.TextView deleteButton;
    @NonNull
    public final android.widget.TextView nextButton;
    @NonNull
    public final android.widget.TextView okButton;
    // one bit per binding that still has to be executed
    private long mDirtyFlags = -1L;

    public MediaInputTextBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The array index of each view equals its slot in sViewsWithIds, so the casts below depend
        // on that order and on the widget types in the layout.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Only the root loses its tag, since it is the view that carried the layout marker;
        // setRootTag then records this binding on it.
        this.mboundView0.setTag(null);
        this.focusableView = (android.view.View) bindings[1];
        this.textInput = (android.widget.EditText) bindings[2];
        this.textMsg = (android.widget.TextView) bindings[3];
        this.buttonLayout = (android.widget.LinearLayout) bindings[4];
        this.backButton = (android.widget.ImageButton) bindings[5];
        this.deleteButton = (android.widget.TextView) bindings[6];
        this.nextButton = (android.widget.TextView) bindings[7];
        this.okButton = (android.widget.TextView) bindings[8];
        setRootTag(root);
        // The constructor ends by marking bit 0x1 and scheduling the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // requestRebind posts the pass, so several calls made before it runs result in a single
        // pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The check and the writes to mDirtyFlags use the same lock, so the answer reflects
            // any invalidateAll that has finished on another thread.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        variableSet = false;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Zeroing under the lock means an invalidation made while this pass is being set up
            // stays pending for a new pass.
            mDirtyFlags = 0;
        }
        // batch finished
    }

    @NonNull
    public static MediaInputTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static MediaInputTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<MediaInputTextBinding>inflate(inflater, R.layout.view_media_input_text, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static MediaInputTextBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static MediaInputTextBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // bind refuses a view without the marker of view_media_input_text, so binding the wrong
        // inflated tree fails early, with the found tag in the message.
        if (!"layout/view_media_input_text_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MediaInputTextBinding(bindingComponent, view);
    }
}
