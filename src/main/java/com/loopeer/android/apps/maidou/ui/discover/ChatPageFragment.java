/*
 * Shows one page of a paged chat message: its text, a page label, and its image or video through
 * MediaFragment. newInstance packs the message and page numbers into the arguments, and onCreate
 * reads them back. onViewCreated then sets padding, the reply or unlock actions, the media, and
 * marks the message opened on the server. Playback is two-step: startPlayback records whether the
 * page is selected and flags a pending request, and applyPendingPlayback acts only once the media
 * view exists, so a request made before the view is created is replayed from bindMedia. Reply and
 * unlock actions appear only on the last page, and point spending is checked by hasEnoughMaidou
 * first.
 */
package com.loopeer.android.apps.maidou.ui.discover;

import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralmebex.http.BaseResponse;
import com.ralmebex.rx.RxBus;
import com.ralmebex.utilities.DeviceScreenUtils;
import com.loopeer.android.apps.maidou.R;
import com.loopeer.android.apps.maidou.analytics.EventTracker;
import com.loopeer.android.apps.maidou.network.api.ChatRepository;
import com.loopeer.android.apps.maidou.databinding.ConversationFragmentBinding;
import com.loopeer.android.apps.maidou.model.request.SendMessageRequest;
import com.loopeer.android.apps.maidou.IntentNavigator;
import com.loopeer.android.apps.maidou.model.MessageActionEvent;
import com.loopeer.android.apps.maidou.model.TextEvent;
import com.loopeer.android.apps.maidou.model2.PayableMessage;
import com.loopeer.android.apps.maidou.util.AccountManager;
import com.loopeer.android.apps.maidou.util.DateUtils;
import com.loopeer.android.apps.maidou.util.StringUtils;
import com.loopeer.android.apps.maidou.util.ToastUtils;

public class ChatPageFragment extends MediaFragment {
    /**
     * Argument keys written by newInstance and read back in readArguments.
     */
    public static final String EXTRA_CHAT = "extra_chat";
    public static final String EXTRA_CURRENT_PAGE = "extra_current_page";
    public static final String EXTRA_TOTAL_PAGE = "extra_total_page";

    private PayableMessage chat;
    private boolean selected = false;
    private int currentPage;
    private int totalPage;
    private ConversationFragmentBinding binding;
    private boolean viewCreated = false;
    private boolean pendingStart = false;

    /**
     * currentPage is zero-based and totalPage is the page count; isLastPage and the page label
     * both rely on this.
     */
    public static ChatPageFragment newInstance(PayableMessage message, int currentPage, int totalPage) {
        ChatPageFragment fragment = new ChatPageFragment();
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_CHAT, message);
        args.putInt(EXTRA_CURRENT_PAGE, currentPage);
        args.putInt(EXTRA_TOTAL_PAGE, totalPage);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readArguments();
    }

    private void readArguments() {
        chat = (PayableMessage) getArguments().getSerializable(EXTRA_CHAT);
        currentPage = getArguments().getInt(EXTRA_CURRENT_PAGE);
        totalPage = getArguments().getInt(EXTRA_TOTAL_PAGE);
    }

    /**
     * With totalPage 3, only currentPage 2 counts as the last page.
     */
    private boolean isLastPage() {
        return currentPage == totalPage - 1;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_conversation, container, false);
        binding.setMessage(chat);
        // createdAt is in seconds, hence the times 1000 for milliseconds; the label gets
        // currentPage + 1 and totalPage, so the first of three pages passes 1 and 3.
        binding.setReplyText(getString(R.string.text_page_number,
                DateUtils.formatTime(chat.createdAt * 1000L), currentPage + 1, totalPage));
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // bindMedia sets viewCreated, so a startPlayback call that arrived earlier only takes
        // effect from inside it.
        adjustMessagePadding();
        setupActions();
        bindMedia();
        markMessageRead();
    }

    private void adjustMessagePadding() {
        TextView messageText = binding.messageText;
        // Below API 23, a message with text gets 6 dp of bottom padding; every other case keeps
        // the layout's padding.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (!StringUtils.isEmpty(chat.message.content)) {
                messageText.setPadding(messageText.getPaddingLeft(), messageText.getPaddingTop(),
                        messageText.getPaddingRight(),
                        DeviceScreenUtils.dp2px(6, getContext()));
            }
        }
    }

    private void bindMedia() {
        // The media starts blurred only on the last page and while chat.isUnLock holds for the
        // current account, the same case in which setupActions offers the paid open button.
        setMedia(chat.message.getResourceUrl(),
                chat.message.thumbnail,
                chat.message.resIsVideo(),
                binding.viewStub,
                isLastPage() && chat.isUnLock(AccountManager.getAccountId()));
        viewCreated = true;
        applyPendingPlayback();
    }

    /**
     * Synchronized like MediaFragment's resume and pause; a later call overwrites selected, so
     * only the latest choice is applied once the view arrives.
     */
    public synchronized void startPlayback(boolean selected) {
        this.selected = selected;
        pendingStart = true;
        applyPendingPlayback();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing both flags makes a startPlayback call made while no view exists wait for the
        // next bindMedia instead of acting at once.
        viewCreated = false;
        pendingStart = false;
    }

    private void applyPendingPlayback() {
        // Both flags must hold; the pending request is consumed after one use, so a second call
        // without a new startPlayback does nothing.
        if (viewCreated && pendingStart) {
            if (selected) {
                resume();
            } else {
                pause();
            }
            pendingStart = false;
        }
    }

    private void markMessageRead() {
        // Runs only for messages from another account where isHavePoint and hasPay are both false;
        // the open call then needs no point check, and listeners are notified through RxBus only
        // when the response passes isSuccessed.
        if (!chat.message.isMySelfMessage(AccountManager.getAccountId())) {
            if (!chat.message.isHavePoint() && !chat.hasPay()) {
                registerSubscription(ChatRepository.service
                        .openMessage(chat.message.id, chat.groupChat)
                        .filter(BaseResponse::isSuccessed)
                        .doOnNext(voidBaseResponse -> {
                            RxBus.getDefault().send(MessageActionEvent.INSTANCE);
                            RxBus.getDefault().send(new TextEvent(chat.id));
                        })
                        .subscribe());
            }
        }
    }

    private void setupActions() {
        binding.replyMsgLayout.setAvatarUrl(chat.message.account.avatar);
        int openChatMaidou = chat.getMediaMaidou();
        int replyMaidou = chat.getReplyMaidou();
        // The reply bar is hidden on every page but the last, and also when the sender is the
        // current account.
        if (!isLastPage() || AccountManager.isCurrentAccount(chat.message.account.id)) {
            binding.replyMsgLayout.hide();
        } else {
            // Locked case: the reply bar keeps its space but turns invisible while the open
            // button, labelled with the media cost, takes its place.
            if (chat.isUnLock(AccountManager.getAccountId())) {
                binding.replyMsgLayout.setVisibility(View.INVISIBLE);
                binding.openMaidouLayout.setVisibility(View.VISIBLE);
                binding.openMaidouText.setText(getString(R.string.text_open_maidou, openChatMaidou));
                binding.openMaidouLayout.setOnClickListener(v -> {
                    // hasEnoughMaidou has already opened the point-product screen when this
                    // returns early.
                    if (!hasEnoughMaidou(openChatMaidou)) {
                        return;
                    }
                    showProgressLoading("");
                    registerSubscription(ChatRepository.service.openMessage(chat.message.id, chat.groupChat)
                            .doOnNext(response -> {
                                // This first doOnNext sees every response: a nonzero mCode shows
                                // the server message and closes the loader; only responses passing
                                // isSuccessed reach the next step.
                                if (response.mCode != 0) {
                                    ToastUtils.showToast(response.mMsg);
                                    dismissProgressLoading();
                                }
                            })
                            .filter(BaseResponse::isSuccessed)
                            .doOnNext(response -> {
                                // On success local state follows the server: blur is removed, the
                                // cost is taken from the cached account, the message is marked
                                // paid, and the reply bar replaces the open button.
                                dismissProgressLoading();
                                applyFilter(false);
                                AccountManager.getAccount().reduceMaidou(openChatMaidou);
                                chat.changePayStatus();

                                RxBus.getDefault().send(MessageActionEvent.INSTANCE);
                                RxBus.getDefault().send(new TextEvent(chat.id));

                                binding.openMaidouLayout.setVisibility(View.INVISIBLE);
                                binding.replyMsgLayout.setVisibility(View.VISIBLE);
                                // A reply cost of zero or less offers a free send; otherwise the
                                // cost is shown on the bar and passed to openChat.
                                if (replyMaidou <= 0) {
                                    binding.replyMsgLayout.setFreeSend(view -> openChat(0));
                                } else {
                                    binding.replyMsgLayout.setMaidouCount(replyMaidou, view1 -> openChat(replyMaidou));
                                }
                        }).subscribe());
                });
            } else {
                // Already unlocked: the free or priced reply bar is set up directly, with no open
                // step.
                if (chat.isFreeSend(AccountManager.getAccountId())) {
                    binding.replyMsgLayout.setFreeSend(v -> openChat(0));
                } else {
                    binding.replyMsgLayout.setMaidouCount(replyMaidou, v -> openChat(replyMaidou));
                }
            }
        }
    }

    private void openChat(int point) {
        // Records the tap first; then, when the reply is free or affordable, opens the camera with
        // a send request, using mode 2 when isAnchorGroupChat holds for the current account and 3
        // otherwise.
        EventTracker.trackSessionClick(chat.message.account.id, chat
                .id);
        if (point == 0 || hasEnoughMaidou(point)) {
            SendMessageRequest request = new SendMessageRequest()
                    .setPoint(point)
                    .setGroupChat(chat.groupChat)
                    .setReceiveAccountId(chat.message.account.id)
                    .setGroupChatAccountId(chat.groupChatAccountId);
            IntentNavigator.startCamera(getContext(),
                    chat.isAnchorGroupChat(AccountManager.getAccountId()) ? 2 : 3, request);
        }
    }

    private boolean hasEnoughMaidou(int point) {
        // A balance equal to the cost counts as too little: with 10 points, a cost of 10 opens the
        // point-product screen and returns false, while a cost of 9 returns true; nothing is
        // deducted here.
        if (point >= AccountManager.getAccount().point) {
            IntentNavigator.startPointProduct(getContext());
            return false;
        }
        return true;
    }
}
