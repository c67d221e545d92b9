/*
 * Shows a paged list of blocked accounts and removes an entry whenever a UserChangedEvent naming
 * one of them arrives on the RxBus. The base recycler activity gets its adapter from createAdapter
 * and its pages from requestData. The onCreate subscription finds the row with findItemPosition
 * and removes it from the adapter, the recycler manager and the data loader together. It also
 * lowers the loader's total size and shows the empty state when the last row is gone.
 */
package com.loopeer.android.apps.maidou.ui.activity;

import android.os.Bundle;

import com.ralmebex.http.BaseResponse;
import com.ralmebex.rx.RxBus;
import com.ralmebex.ui.adapter.RxRecyclerAdapter;
import com.loopeer.android.apps.maidou.R;
import com.loopeer.android.apps.maidou.model.UserChangedEvent;
import com.loopeer.android.apps.maidou.model2.AccountResponse;
import com.loopeer.android.apps.maidou.model2.UserAccount;
import com.loopeer.android.apps.maidou.network.api.UserApi;
import com.loopeer.android.apps.maidou.ui.adapter.ContactAdapter;

import java.util.List;

import io.reactivex.Flowable;

public class BlackListActivity extends MaiDouBaseRecyclerActivity<AccountResponse> {

    private ContactAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blacklist);

        // Drop the matching account from the list when the event arrives
        registerSubscription(RxBus.getDefault()
                .toFlowable(UserChangedEvent.class)
                .map(userChangedEvent -> findItemPosition(userChangedEvent.user))
                .filter(position -> position != -1)
                .doOnNext(position -> {
                    // The row is removed by object, not by index, from each collection the
                    // adapter, manager and loader expose, and the loader's total drops by one.
                    AccountResponse item = (AccountResponse) adapter.getDatas().get(position);
                    adapter.getDatas().remove(item);
                    getRecyclerManager().getItems().remove(item);
                    getRecyclerManager().getDataLoader().getResources().remove(item);
                    getRecyclerManager().getDataLoader().setTotalSize(getRecyclerManager().getDataLoader().getTotalSize() - 1);
                    adapter.notifyItemRemoved(position);
                    // Rebinding from the removed position to the end refreshes the rows that moved
                    // up by one.
                    adapter.notifyItemRangeChanged(position, adapter.getItemCount());
                    if (adapter.getDatas().size() == 0) getRecyclerManager().getLoadHelper().showEmpty();
                })
                .subscribe()
        );
    }

    /**
     * Linear scan that compares account ids. For ids [a, b, c] and user b it returns 1, and when
     * no id matches it returns -1, which the filter in onCreate drops.
     */
    private int findItemPosition(UserAccount user) {
        for (int position = 0; position < adapter.getDatas().size(); ++position) {
            AccountResponse item = (AccountResponse) adapter.getDatas().get(position);
            if (item.account.id.equals(user.id)) {
                return position;
            }
        }
        return -1;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        getRecyclerManager().setEmptyTextRes(R.string.blacklist_empty_text);
    }

    @Override
    public RxRecyclerAdapter<AccountResponse> createAdapter() {
        adapter = new ContactAdapter(this);
        return adapter;
    }

    @Override
    public Flowable<BaseResponse<List<AccountResponse>>> requestData(String type, String pageId, String pageSize) {
        // The page id is passed through, and the page size sent is always "20" whatever pageSize
        // holds.
        return UserApi.service
                .getBlackList(pageId, "20");

    }
}
