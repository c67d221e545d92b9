/*
 * Switches a ViewAnimator among three children found by fixed ids, so only one shows at a time,
 * and edits the empty-state label and its compound drawables.
 */
package com.gartatra.loader;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.gartatra.BaseHelper;
import com.ralmebex.R;

public class LoadHelper extends BaseHelper implements ILoadHelper {

    private ViewAnimator mAnimatorParent;
    /**
     * Child positions are looked up once in the constructor, so adding or removing children of the
     * animator afterwards leaves them stale.
     */
    private int mContentIndex;
    private int mProgressIndex;
    private int mEmptyIndex;

    public LoadHelper(Context context, ViewAnimator animator) {
        super(context);
        mAnimatorParent = animator;
        // indexOfChild returns -1 when the id is absent or the view found is not a direct child of
        // the animator, for example when a container sits one level deeper.
        mEmptyIndex = mAnimatorParent.indexOfChild(mAnimatorParent.findViewById(R.id.loopeer_view_empty_container));
        mProgressIndex = mAnimatorParent.indexOfChild(mAnimatorParent.findViewById(R.id.loopeer_view_progress_container));
        mContentIndex = mAnimatorParent.indexOfChild(mAnimatorParent.findViewById(R.id.loopeer_view_content));
    }

    public View getContentView() {
        // Returns null when the content index is -1 because the content child was not found.
        return mAnimatorParent.getChildAt(mContentIndex);
    }

    public void showProgress() {
        mAnimatorParent.setDisplayedChild(mProgressIndex);
    }

    public void showContent() {
        mAnimatorParent.setDisplayedChild(mContentIndex);
    }

    public void showEmpty() {
        mAnimatorParent.setDisplayedChild(mEmptyIndex);
    }

    public void setEmptyText(String title) {
        TextView empty = getEmptyTextView();
        empty.setText(title);
    }

    public void setEmptyDrawable(@Nullable Drawable start, @Nullable Drawable top, @Nullable Drawable end, @Nullable Drawable bottom) {
        TextView empty = getEmptyTextView();
        empty.setCompoundDrawablesWithIntrinsicBounds(start, top, end, bottom);
    }

    /**
     * In this resource-id overload, passing 0 for a side leaves that side without a drawable.
     */
    public void setEmptyDrawable(@Nullable int start, @Nullable int top, @Nullable int end, @Nullable int bottom) {
        TextView empty = getEmptyTextView();
        empty.setCompoundDrawablesWithIntrinsicBounds(start, top, end, bottom);
    }

    /**
     * Looked up on every call rather than cached, so it finds the label anywhere under the
     * animator.
     */
    private TextView getEmptyTextView() {
        return (TextView) mAnimatorParent.findViewById(R.id.loopeer_view_empty);
    }

    public View getProgressView() {
        return mAnimatorParent.findViewById(R.id.loopeer_view_progress);
    }
}
