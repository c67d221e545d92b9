/*
 * Pages through chat conversations, building one ChatPageFragment for each PayableMessage in the
 * list it holds. Each newly built page is reported to an optional listener along with its
 * position.
 */
package com.loopeer.android.apps.maidou.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.loopeer.android.apps.maidou.model2.PayableMessage;
import com.loopeer.android.apps.maidou.ui.discover.ChatPageFragment;
import com.loopeer.android.apps.maidou.ui.widget.BaseFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class TabPagerAdapter extends BaseFragmentPagerAdapter {

    private List<PayableMessage> items;
    private OnPageCreatedListener listener;

    public TabPagerAdapter(FragmentManager fm, List<PayableMessage> messages) {
        super(fm);
        items = messages;
        // A null list becomes an empty one, so getCount returns 0 rather than throwing.
        if (items == null) {
            items = new ArrayList<>();
        }
    }

    /**
     * Holds the given list itself rather than a copy and tells the pager to refresh.
     */
    public void setItems(List<PayableMessage> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setOnPageCreatedListener(OnPageCreatedListener onPageCreatedListener) {
        this.listener = onPageCreatedListener;
    }

    @Override
    public Fragment getItem(int position) {
        // Each page gets its message, its index and the total count at the time it is built, so a
        // page built earlier keeps the total it saw then.
        ChatPageFragment fragment = ChatPageFragment.newInstance(items.get(position), position, items.size());
        // The listener hears about each fragment as it is built, before the pager receives it.
        if (listener != null) {
            listener.onPageCreated(position, fragment);
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    public interface OnPageCreatedListener {
        void onPageCreated(int position, ChatPageFragment fragment);
    }
}
