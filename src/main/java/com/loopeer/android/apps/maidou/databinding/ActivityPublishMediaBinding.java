/*
 * Binds the publish-media screen layout by locating a root frame, a view switcher, a view stub and
 * two included sub-layouts that each have their own binding. The parent has no variables of its
 * own. Its job is to pass invalidation and rebinding on to the two child bindings, and to the
 * stub's binding once the stub has been inflated. The dirty-flag word records which child reported
 * a change (bit 0x1 or 0x2) or that everything is stale (bit 0x4). executeBindings clears the word
 * before it runs the children's bindings.
 */
package com.loopeer.android.apps.maidou.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.ViewStubProxy;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ViewSwitcher;

import com.loopeer.android.apps.maidou.R;

public class ActivityPublishMediaBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts includes = new IncludedLayouts(5);
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Declares that the view at binding index 1 hosts two included layouts, whose bindings are
        // stored at indices 2 and 3 of the five-slot array built in the constructor.
        includes.setIncludes(1, new String[] { "view_media_input_text", "view_media_set_maidou" }, new int[] { 2, 3 },
                new int[] { R.layout.view_media_input_text, R.layout.view_media_set_maidou });
        sViewsWithIds = new SparseIntArray();
        // The stub is found by its id rather than by a binding tag, and it lands at index 4.
        sViewsWithIds.put(R.id.view_stub, 4);
    }

    /**
     * Starts with every bit set, so the binding counts as pending until the constructor's
     * invalidateAll narrows it to 0x4.
     */
    private long dirtyFlags = -1;
    @NonNull
    public final FrameLayout contentFrame;
    @Nullable
    public final MediaInputTextBinding inputTextBinding;
    @NonNull
    public final ViewStubProxy emptyStub;
    @Nullable
    public final MediaSetMaidouBinding setMaidouBinding;
    @NonNull
    public final ViewSwitcher switcher;

    public ActivityPublishMediaBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 2 tells the base class how many local fields this binding observes; onFieldChange
        // dispatches on those two ids.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, includes, sViewsWithIds);
        this.contentFrame = (FrameLayout) bindings[0];
        // Bound views lose the tag that mapBindings used to find them.
        this.contentFrame.setTag(null);
        this.inputTextBinding = (MediaInputTextBinding) bindings[2];
        // Links each included binding to this one as its container, so it is handled as part of
        // this layout.
        setContainedBinding(inputTextBinding);
        this.setMaidouBinding = (MediaSetMaidouBinding) bindings[3];
        setContainedBinding(setMaidouBinding);
        this.emptyStub = new ViewStubProxy((ViewStub) bindings[4]);
        // Once the stub is inflated, it yields a binding tied to this one; until then
        // emptyStub.getBinding() returns null.
        this.emptyStub.setContainingBinding(this);
        this.switcher = (ViewSwitcher) bindings[1];
        this.switcher.setTag(null);
        // Tags the root with this binding so the binding can later be looked up from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x4 marks a full invalidation, unlike 0x1 or 0x2, which each record one child's
            // change.
            dirtyFlags = 0x4L;
        }
        // Children are invalidated as well, so a full rebind also refreshes the included layouts
        // and not only this level.
        inputTextBinding.invalidateAll();
        setMaidouBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either included layout counts as pending here, so callers need to check
        // only the parent.
        if (inputTextBinding.hasPendingBindings()) {
            return true;
        }
        if (setMaidouBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables, so every id is accepted and nothing is stored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Field 0 is the text-input child and field 1 the set-maidou child; any other id
                // returns false and causes no rebind.
                return onChangeInputText((MediaInputTextBinding) object, fieldId);
            case 1:
                return onChangeSetMaidou((MediaSetMaidouBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeInputText(MediaInputTextBinding InputText, int fieldId) {
        // field id 0 stands for any property
        if (fieldId == 0) {
            synchronized (this) {
                // Records the input-text change as bit 0x1; returning true tells the base class
                // that a rebind is needed.
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        // Changes to specific property ids are ignored; only the any-property id marks the binding
        // dirty.
        return false;
    }

    private boolean onChangeSetMaidou(MediaSetMaidouBinding SetMaidou, int fieldId) {
        // field id 0 stands for any property
        if (fieldId == 0) {
            synchronized (this) {
                // Same as onChangeInputText, but sets bit 0x2 for the set-maidou child.
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are swapped out under the lock, so any change that arrives during this
            // pass is kept for the next one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Both included layouts rebind on every pass, whatever bits were set.
        executeBindingsOn(inputTextBinding);
        executeBindingsOn(setMaidouBinding);
        // A stub that has not been inflated has no binding, so there is nothing to run for it.
        if (emptyStub.getBinding() != null) {
            executeBindingsOn(emptyStub.getBinding());
        }
    }

    @NonNull
    public static ActivityPublishMediaBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies the default component and delegates to the four-argument overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityPublishMediaBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflation goes through DataBindingUtil, which honours root and attachToRoot as
        // LayoutInflater.inflate does.
        return (ActivityPublishMediaBinding)DataBindingUtil.inflate(inflater, R.layout.activity_publish_media, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityPublishMediaBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityPublishMediaBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates the layout with no parent, then binds the resulting root directly.
        return bind(inflater.inflate(R.layout.activity_publish_media, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityPublishMediaBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityPublishMediaBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag. A view from another layout, or one whose tag was
        // already cleared, fails here with a RuntimeException that shows the tag it found.
        if (!"layout/activity_publish_media_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
                return new ActivityPublishMediaBinding(bindingComponent, view);
    }
}
