/*
 * Shows one of two lists of FollowRecord rows, picked by the int extra
 * "extra_my_fan_activity_type": TYPE_FAN (the default) or TYPE_FOLLOW. The chosen type decides the
 * flag sent to FollowApi.getFollowList, the adapter's mode, the title and the empty-state text.
 * onCreate reads the type before anything branches on it, since the subscription there,
 * onPostCreate and requestData all depend on it. In TYPE_FOLLOW mode a UserUpdatedEvent on RxBus
 * removes the matching row, and removeItem keeps the adapter, the recycler manager's items and the
 * data loader's resources and total count in step.
 */
package com.loopeer.android.apps.maidou.ui.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;

import com.ralmebex.http.BaseResponse;
import com.ralmebex.rx.RxBus;
import com.ralmebex.ui.adapter.RxRecyclerAdapter;
import com.loopeer.android.apps.maidou.MaiDouApp;
import com.loopeer.android.apps.maidou.R;
import com.loopeer.android.apps.maidou.model.UserUpdatedEvent;
import com.loopeer.android.apps.maidou.model2.FollowRecord;
import com.loopeer.android.apps.maidou.model2.UserAccount;
import com.loopeer.android.apps.maidou.network.api.FollowApi;
import com.loopeer.android.apps.maidou.ui.adapter.AccountListAdapter;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

import io.reactivex.Flowable;

public class MyFanActivity extends MaiDouBaseRecyclerActivity<FollowRecord> {

    public static final int TYPE_FAN = 0;
    public static final int TYPE_FOLLOW = 1;

    private int type;
    private AccountListAdapter adapter;

    @Retention(RetentionPolicy.SOURCE)
    public @interface ActivityTypeMarker {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readActivityType();
        DataBindingUtil.setContentView(this, R.layout.activity_my_fan);
        // Only TYPE_FOLLOW listens for UserUpdatedEvent; in TYPE_FAN mode the event never changes
        // the list.
        if (type == TYPE_FOLLOW) {
            // Remove the matching entry when the event names an account shown in this list
            registerSubscription(RxBus.getDefault().toFlowable(UserUpdatedEvent.class)
                    .map(action -> indexOfAccount(action.user))
                    .filter(index -> index != -1)
                    .doOnNext(this::removeItem)
                    .subscribe());
        }
    }

    /**
     * Removes the record from all three lists that hold it and lowers the loader's total, so they
     * stay in agreement; e.g. with 3 rows and a total of 10, removing index 1 leaves 2 rows and a
     * total of 9. notifyItemRangeChanged rebinds the rows from the gap onward so their positions
     * are current, and an emptied adapter switches to the empty view.
     */
    private void removeItem(int index) {
        FollowRecord followRecord = (FollowRecord) adapter.getDatas().get(index);
        adapter.getDatas().remove(followRecord);
        getRecyclerManager().getItems().remove(followRecord);
        getRecyclerManager().getDataLoader().getResources().remove(followRecord);
        getRecyclerManager().getDataLoader().setTotalSize(getRecyclerManager().getDataLoader().getTotalSize() - 1);
        adapter.notifyItemRemoved(index);
        adapter.notifyItemRangeChanged(index, adapter.getItemCount());
        if (adapter.getDatas().size() == 0) {
            getRecyclerManager().getLoadHelper().showEmpty();
        }
    }

    /**
     * Scans the adapter's data in order, comparing followAccount.id with the event account's id
     * through TextUtils.equals, which also treats two nulls as equal. It returns the first
     * matching position or -1, which the stream then filters out.
     */
    private int indexOfAccount(UserAccount user) {
        for (int i = 0, size = adapter.getDatas().size(); i < size; i++) {
            FollowRecord followRecord = (FollowRecord) adapter.getDatas().get(i);
            if (TextUtils.equals(followRecord.followAccount.id, user.id)) {
                return i;
            }
        }
        return -1;
    }

    private void readActivityType() {
        // Falls back to TYPE_FAN when the extra is absent.
        type = getIntent().getIntExtra("extra_my_fan_activity_type", TYPE_FAN);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // Adds top padding from xsmall_padding; the title and empty text are then set only for the
        // two known types.
        getRecyclerManager().getRecyclerView()
                .setPadding(0, MaiDouApp.getAppResources().
                        getDimensionPixelSize(R.dimen.xsmall_padding), 0, 0);

        if (type == TYPE_FAN) {
            getRecyclerManager().setEmptyTextRes(R.string.no_fan_empty_text);
            getSupportActionBar().setTitle(R.string.label_my_fan);
        } else if (type == TYPE_FOLLOW) {
            getRecyclerManager().setEmptyTextRes(R.string.no_follow_empty_text);
            getSupportActionBar().setTitle(R.string.label_my_follow);
        }
    }

    @Override
    public RxRecyclerAdapter<FollowRecord> createAdapter() {
        // AccountListAdapter receives the current type, and the field keeps the adapter for
        // removeItem and indexOfAccount.
        adapter = new AccountListAdapter(this, type);
        return adapter;
    }

    /**
     * Forwards sinceId with a fixed count of "20" and flag 0 for TYPE_FAN or 1 for TYPE_FOLLOW;
     * maxId and extra are not sent.
     */
    @Override
    public Flowable<BaseResponse<List<FollowRecord>>> requestData(String sinceId, String maxId, String extra) {
        if (type == TYPE_FAN) {
            return FollowApi.INSTANCE.getFollowList(sinceId, "20", 0);
        }
        if (type == TYPE_FOLLOW) {
            return FollowApi.INSTANCE.getFollowList(sinceId, "20", 1);
        }
        return null;
    }
}
