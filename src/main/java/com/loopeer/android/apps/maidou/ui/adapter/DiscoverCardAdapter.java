/*
 * Supplies user accounts to a swipe-card view, binding each card through data binding on the
 * list_item_discover2 layout. New accounts are appended without duplicates, and removeFirst drops
 * a leading run of cards.
 */
package com.loopeer.android.apps.maidou.ui.adapter;

import android.databinding.DataBindingUtil;
import android.view.View;

import com.loopeer.android.apps.maidou.R;
import com.loopeer.android.apps.maidou.databinding.ListItemDiscover2Binding;
import com.loopeer.android.apps.maidou.model2.UserAccount;
import com.loopeer.android.apps.maidou.ui.widget.swipecardsview.BaseSwipeCardsAdapter;

import java.util.ArrayList;
import java.util.List;

public class DiscoverCardAdapter extends BaseSwipeCardsAdapter<UserAccount> {

    private List<UserAccount> items = new ArrayList<>();

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getLayoutId() {
        return R.layout.list_item_discover2;
    }

    @Override
    public void bindCard(int position, View view) {
        ListItemDiscover2Binding binding = DataBindingUtil.bind(view);
        binding.setItem(items.get(position));
        binding.executePendingBindings();
    }

    public List<UserAccount> getItems() {
        return items;
    }

    public void addItems(List<UserAccount> userAccounts) {
        for (UserAccount userAccount : userAccounts) {
            // Duplicates are found with UserAccount.equals, so an account already present is
            // skipped; each check scans the whole list.
            if (!items.contains(userAccount)) {
                items.add(userAccount);
            }
        }
    }

    /**
     * Removes indices 0 to i-1: removeFirst(3) on [a, b, c, d] leaves [d]. Because i must be a
     * valid index, at most size-1 items go, and removeFirst(0) removes nothing.
     */
    public synchronized void removeFirst(int i) {
        if (isValidIndex(i)) {
            List<UserAccount> toBeRemoved = new ArrayList<>();
            List<UserAccount> subList = items.subList(0, i);
            // The range is copied before removeAll, since the subList view reads through to items,
            // the list being changed.
            toBeRemoved.addAll(subList);
            items.removeAll(toBeRemoved);
        }
    }

    public UserAccount getItem(int i) {
        return isValidIndex(i) ? items.get(i) : null;
    }

    /**
     * The size check also follows from the bounds, so an empty list rejects every index.
     */
    private boolean isValidIndex(int i) {
        return items.size() > 0 && i >= 0 && i < items.size();
    }
}
