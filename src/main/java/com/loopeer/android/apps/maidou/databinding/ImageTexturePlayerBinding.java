/*
 * Wraps view_image_texture_player, a FrameLayout root that holds one ImageTextureView, found by
 * id. An instance is made by inflate (with the default component unless one is passed) or by bind
 * on a view that carries this layout's marker tag. The constructor maps the views and schedules
 * one pass, and since nothing is bound to data, that pass and any later one only reset the dirty
 * flags.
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
 * Binds view_image_texture_player, the image player a ViewStub inflates. It has no variables.
 */
public class ImageTexturePlayerBinding extends android.databinding.ViewDataBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // texture_player_view is placed in slot 1 and the root in slot 0, so the view count passed
        // to mapBindings is 2.
        sViewsWithIds.put(R.id.texture_player_view, 1);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    public final com.yezi.openglmedia.view.texture.ImageTextureView texturePlayerView;
    // one bit per binding that still has to be executed
    private long mDirtyFlags = -1L;

    public ImageTexturePlayerBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Views are returned by slot from a single walk of the tree; the cast below assumes the id
        // refers to an ImageTextureView.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // The marker tag on the root is cleared and replaced by the binding reference that
        // setRootTag stores.
        this.mboundView0.setTag(null);
        this.texturePlayerView = (com.yezi.openglmedia.view.texture.ImageTextureView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // The pass runs later, when the library processes the scheduled rebind, and not during
        // this call.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A nonzero value means that invalidateAll or construction has requested a pass that
            // has not run yet.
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
            // Taking and zeroing the flags under the lock keeps an invalidation that arrives
            // concurrently for the following pass.
            mDirtyFlags = 0;
        }
        // batch finished
    }

    @NonNull
    public static ImageTexturePlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ImageTexturePlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ImageTexturePlayerBinding>inflate(inflater, R.layout.view_image_texture_player, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ImageTexturePlayerBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ImageTexturePlayerBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The view must carry the marker of view_image_texture_player; otherwise a
        // RuntimeException reports the tag it has instead.
        if (!"layout/view_image_texture_player_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ImageTexturePlayerBinding(bindingComponent, view);
    }
}
