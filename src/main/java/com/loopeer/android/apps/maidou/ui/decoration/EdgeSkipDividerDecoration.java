/*
 * Reserves a strip of the given height under each qualifying row in getItemOffsets and paints that
 * strip in onDraw. Both decide through hasDivider, so the gap and the drawn rectangle always
 * match. The colour comes from R.color.divider and is read once, when the decoration is built.
 */
package com.loopeer.android.apps.maidou.ui.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.loopeer.android.apps.maidou.R;

/**
 * A divider under each row of a vertical list, inset from the left and the right, but none under
 * the first skipCount rows nor under the last skipCount + 1 (the rows at the list's edges).
 */
public class EdgeSkipDividerDecoration extends RecyclerView.ItemDecoration {

    private final int skipCount;
    private final int insetLeft;
    private final int insetRight;
    private final int height;
    private final Paint paint = new Paint();

    public EdgeSkipDividerDecoration(Context context, int skipCount, int insetLeft, int insetRight, int height) {
        this.skipCount = skipCount;
        this.insetLeft = insetLeft;
        this.insetRight = insetRight;
        this.height = height;
        paint.setColor(ContextCompat.getColor(context, R.color.divider));
    }

    private boolean hasDivider(View child, RecyclerView parent) {
        int position = parent.getChildAdapterPosition(child);
        // With 10 items and skipCount 1, rows 1 to 7 qualify: row 0 is below skipCount, and rows 8
        // and 9 are not below 10 - 1 - 1.
        return position >= skipCount && position < parent.getAdapter().getItemCount() - skipCount - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, hasDivider(view, parent) ? height : 0);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (hasDivider(child, parent)) {
                // Adding the translation keeps the divider under a row that an item animation is
                // moving.
                int top = child.getBottom() + (int) child.getTranslationY();
                // The horizontal ends follow the list's padding plus the two insets.
                canvas.drawRect(parent.getPaddingLeft() + insetLeft, top,
                        parent.getWidth() - parent.getPaddingRight() - insetRight, top + height, paint);
            }
        }
    }
}
