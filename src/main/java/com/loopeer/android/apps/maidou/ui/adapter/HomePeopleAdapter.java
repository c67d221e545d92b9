/*
 * Binds the home list of paid-message conversations, one row per PayableMessage showing the other
 * party, and keeps its own count of data rows. Tapping a row opens the conversation, tapping the
 * avatar opens the profile, and a long press offers a delete dialog. A confirmed delete calls the
 * chat service and, only on a successful response, removes the message from this adapter, the host
 * presenter's items and its data loader, lowers the loader's total, and shows the home fragment's
 * empty state when no data rows remain. The context must be a MainActivity for the dialog and the
 * empty state.
 */
package com.loopeer.android.apps.maidou.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.valvanor.page.list.BaseListPresenter;
import com.ralmebex.http.BaseResponse;
import com.ralmebex.rx.RxBus;
import com.ralmebex.ui.adapter.BaseFooterAdapter;
import com.ralmebex.utilities.DeviceScreenUtils;
import com.loopeer.android.apps.maidou.IntentNavigator;
import com.loopeer.android.apps.maidou.R;
import com.loopeer.android.apps.maidou.analytics.EventTracker;
import com.loopeer.android.apps.maidou.network.api.ChatService;
import com.loopeer.android.apps.maidou.databinding.ListItemHomePeopleBinding;
import com.loopeer.android.apps.maidou.model.MessageActionEvent;
import com.loopeer.android.apps.maidou.model2.PayableMessage;
import com.loopeer.android.apps.maidou.model2.UserAccount;
import com.loopeer.android.apps.maidou.ui.activity.MainActivity;
import com.loopeer.android.apps.maidou.ui.binding.BindingViewHolder;
import com.loopeer.android.apps.maidou.ui.widget.CommonDialog;
import com.loopeer.android.apps.maidou.util.AccountManager;
import com.loopeer.android.apps.maidou.util.FrescoUtils;
import com.loopeer.android.apps.maidou.util.anim.ViewAnimUtils;

import java.util.List;

public class HomePeopleAdapter extends BaseFooterAdapter<PayableMessage> {

    /**
     * Data rows from the last updateData, excluding any footer; lowered by one on each successful
     * delete.
     */
    private int count = 0;
    private BaseListPresenter host;

    public HomePeopleAdapter(Context context, BaseListPresenter host) {
        super(context);
        this.host = host;
    }

    public int getDataCount() {
        return count;
    }

    @Override
    public void updateData(List items) {
        // Recorded before the base class stores the list, so getDataCount counts only the items
        // passed in.
        count = items.size();
        super.updateData(items);
    }

    @Override
    public void bindItem(PayableMessage item, int position, RecyclerView.ViewHolder holder) {
        bindPerson(item, position, holder);
    }

    public void bindPerson(PayableMessage payableMessage, int pos, RecyclerView.ViewHolder holder) {
        ListItemHomePeopleBinding binding = (ListItemHomePeopleBinding) ((BindingViewHolder) holder).binding;
        // If the current user sent the message, the receiver is shown; otherwise the sender is
        // shown.
        UserAccount user = AccountManager.isCurrentAccount(payableMessage.account.id) ? payableMessage.receiveAccount : payableMessage.account;
        binding.setFeed(payableMessage);
        binding.setUser(user);
        FrescoUtils.loadImageOrDefault(binding.avatar, user.avatar, DeviceScreenUtils.dp2px(55.0F, getContext())
                , DeviceScreenUtils.dp2px(55.0F, getContext()));
        // Opens the conversation by its group chat id, passing the row's on-screen location from
        // ViewAnimUtils.
        binding.getRoot().setOnClickListener(view -> {
            IntentNavigator.startConversationWithLocation(getContext(),
                    payableMessage.groupChat, ViewAnimUtils.getLocation(binding.getRoot()));
            EventTracker.trackSessionChatClick(user.id);
        });
        binding.avatar.setOnClickListener(view -> {
            IntentNavigator.startProfile(getContext(),user);
            EventTracker.trackSessionPortraitClick(user.id);
        });
        // Returning true consumes the long press, so the row's click listener does not also fire.
        binding.getRoot().setOnLongClickListener(view -> {
            CommonDialog dialog = CommonDialog.newInstance(0);
            dialog.configure(builder -> builder.setTitle(R.string.dialog_title_delete_msg)
                    .setButtons(R.string.common_cancel, R.string.common_sure)
                    .setPositiveListener(v ->
                            ChatService.INSTANCE.deleteMessage(payableMessage.groupChat)
                                    .filter(BaseResponse::isSuccessed)
                                    .doOnNext(response -> {
                                        // Keeps getDataCount in step with the row that is about to
                                        // be removed.
                                        count--;
                                        // The same message is dropped from the adapter data, the
                                        // presenter's items and the loader's resources, and the
                                        // loader's total falls by one, so each of these lists and
                                        // counts loses the row.
                                        getDatas().remove(payableMessage);
                                        host.getItems().remove(payableMessage);
                                        host.getDataLoader().getResources().remove(payableMessage);
                                        host.getDataLoader().setTotalSize(host.getDataLoader().getTotalSize() - 1);
                                        // pos is the position captured at bind time; the range
                                        // change afterwards rebinds the rows that follow, so their
                                        // lambdas capture their new positions.
                                        notifyItemRemoved(pos);
                                        notifyItemRangeChanged(pos, getItemCount());
                                        // The empty view is reached through the MainActivity's
                                        // home fragment and its recycler manager.
                                        if (getDatas().size() == 0) {
                                            ((MainActivity) getContext()).getHomeFragment().getRecyclerManager().getLoadHelper().showEmpty();
                                        }
                                        EventTracker.trackSessionDeleteClick(payableMessage.message.account.id);
                                        // A MessageActionEvent goes out on the RxBus only when the
                                        // deleted message was not paid for.
                                        if (!payableMessage.hasPay()) {
                                            RxBus.getDefault().send(MessageActionEvent.INSTANCE);
                                        }
                                        // Reached only for a successful response; a failed
                                        // response is filtered out and an error only prints its
                                        // stack trace, and in both cases the dialog stays open.
                                        dialog.dismiss();
                                    })
                                    .subscribe(response -> {
                                    }, Throwable::printStackTrace)));
            dialog.show(((MainActivity) getContext()).getSupportFragmentManager(), "delete_msg_dialog");
            return true;
        });
        binding.executePendingBindings();

    }

    @Override
    public RecyclerView.ViewHolder createItemHolder(ViewGroup parent, int viewType) {
        return new BindingViewHolder<>(getLayoutInflater().inflate(R.layout.list_item_home_people, parent, false));
    }
}
