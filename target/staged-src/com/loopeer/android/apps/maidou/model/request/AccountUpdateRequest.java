package com.loopeer.android.apps.maidou.model.request;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Partial profile update. Gson skips null fields by default, so only the fields that were set are
 * sent.
 */
public class AccountUpdateRequest implements Serializable {

    public String cover;

    public String avatar;

    public String nickname;

    public String introduction;

    /**
     * Carried as text, unlike the Integer in UserAccount.
     */
    @SerializedName("reply_point")
    public String replyPoint;

    @SerializedName("new_message_notice")
    public String newMessageNotice;

    @SerializedName("reply_notice")
    public String replyNotice;

    @SerializedName("follow_notice")
    public String followNotice;

    @SerializedName("unlock_notice")
    public String unlockNotice;

    @SerializedName("message_detail_notice")
    public String messageDetailNotice;

    /**
     * Profile setters return this so calls can be chained.
     */
    public AccountUpdateRequest setCover(String cover) {
        this.cover = cover;
        return this;
    }

    public AccountUpdateRequest setAvatar(String avatar) {
        this.avatar = avatar;
        return this;
    }

    public AccountUpdateRequest setNickname(String nickname) {
        this.nickname = nickname;
        return this;
    }

    public AccountUpdateRequest setIntroduction(String introduction) {
        this.introduction = introduction;
        return this;
    }

    public AccountUpdateRequest setReplyPoint(String replyPoint) {
        this.replyPoint = replyPoint;
        return this;
    }

    /**
     * Notice setters return void and cannot be chained. Pass "0" for on, since UserAccount reads
     * null or 0 as on.
     */
    public void setNewMessageNotice(String newMessageNotice) {
        this.newMessageNotice = newMessageNotice;
    }

    public void setReplyNotice(String replyNotice) {
        this.replyNotice = replyNotice;
    }

    public void setFollowNotice(String followNotice) {
        this.followNotice = followNotice;
    }

    public void setUnlockNotice(String unlockNotice) {
        this.unlockNotice = unlockNotice;
    }

    public void setMessageDetailNotice(String messageDetailNotice) {
        this.messageDetailNotice = messageDetailNotice;
    }
}
