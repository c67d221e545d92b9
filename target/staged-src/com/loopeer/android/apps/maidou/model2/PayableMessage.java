package com.loopeer.android.apps.maidou.model2;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.ralmebex.model.BaseModel;
import com.loopeer.android.apps.maidou.util.AccountManager;

/**
 * A message together with its payment state for the viewer. status 1 means paid.
 */
public class PayableMessage extends BaseModel {

    public Message message;
    public UserAccount account;

    @SerializedName("receive_account")
    public UserAccount receiveAccount;

    @SerializedName("group_chat")
    public String groupChat;


    public int status;// 0:未支付 1:已付款


    @SerializedName("message_id")
    public String messageId;

    @SerializedName("created_at")
    public long createdAt;


    @SerializedName("group_chat_account_id")
    public String groupChatAccountId;

    /**
     * Counts as paid when there is no message or author, when the current account wrote it, or
     * when status is 1.
     */
    public boolean hasPay() {
        return message == null || message.account == null
                || TextUtils.equals(AccountManager.getAccountId(), message.account.id)
                || status == 1;
    }

    public boolean hasPay(String uid) {
        return message == null || message.account == null
                || TextUtils.equals(uid, message.account.id)
                || status == 1;
    }

    public int getMediaMaidou() {
        return message == null ? 0 : message.point;
    }

    public int getReplyMaidou() {
        return message == null || message.account == null ? 0 : message.account.replyPoint;
    }

    /**
     * True when this viewer still has to pay: the message is unpaid, costs points and is not their
     * own.
     */
    public boolean isUnLock(String accountId) {
        return message != null && !hasPay(accountId) && message.isHavePoint() && !message.isMySelfMessage(accountId);
    }

    /**
     * Reads as A || (B && C). The group-chat anchor always sends free. Otherwise it is free when
     * the author charges no reply point.
     */
    public boolean isFreeSend(String uid) {
        return isAnchorGroupChat(uid) || message != null && !message.isHaveReplyMaidou();
    }

    public boolean isAnchorGroupChat(String uid) {
        return !TextUtils.isEmpty(uid) && TextUtils.equals(uid, groupChatAccountId);
    }

    /**
     * Changes only the local copy and sends nothing to the server.
     */
    public void changePayStatus() {
        status = 1;
    }
}
