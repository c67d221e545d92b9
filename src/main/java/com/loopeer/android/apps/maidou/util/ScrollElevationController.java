package com.loopeer.android.apps.maidou.util;

import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Raises elevatedView's elevation with the scrolled distance up to scrollThreshold, and keeps it
 * at maxElevation past that. It drops back to 0 when the first item is fully visible.
 */
public class ScrollElevationController {
    private RecyclerView recyclerView;
    private View elevatedView;
    private float maxElevation;
    private int scrollThreshold;

    public ScrollElevationController(RecyclerView recyclerView,
                                     View elevatedView,
                                     float maxElevation,
                                     int scrollThreshold) {
        this.recyclerView = recyclerView;
        this.elevatedView = elevatedView;
        this.maxElevation = maxElevation;
        this.scrollThreshold = scrollThreshold;
    }

    public void attach() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // This is a running sum of dy since attach(). It matches the real offset only if the
            // list was at the top at that time.
            private int scrollOffset;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView shots, int dx, int dy) {
                super.onScrolled(shots, dx, dy);
                scrollOffset += dy;
                updateElevation(shots);
            }

            private void updateElevation(RecyclerView shots) {
                // Needs a LinearLayoutManager or a subclass; any other layout manager throws
                // ClassCastException.
                LinearLayoutManager lm = (LinearLayoutManager) shots.getLayoutManager();
                int firstVisibleItemPosition = lm.findFirstCompletelyVisibleItemPosition();
                // setElevation exists only from Lollipop on. Below the threshold the elevation
                // is in proportion to the offset.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    elevatedView.setElevation(maxElevation);
                    if (scrollOffset < scrollThreshold && scrollOffset > 0) {
                        elevatedView.setElevation(scrollOffset * maxElevation / scrollThreshold);
                    }
                    // A fully visible first item forces 0 whatever the offset.
                    if (firstVisibleItemPosition == 0) {
                        elevatedView.setElevation(0);
                    }
                }
            }
        });
    }
}
