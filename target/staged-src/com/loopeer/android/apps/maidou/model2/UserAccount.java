package com.loopeer.android.apps.maidou.model2;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.ralmebex.model.Account;
import com.loopeer.android.apps.maidou.R;

/**
 * Profile of a user as sent by the server. Nullable Integer flags are read through helpers that
 * give null a fixed meaning.
 */
public class UserAccount extends Account {

    public String nickname;//昵称

    public String avatar;//头像

    public String cover;//封面

    public String introduction;//简介

    public String status;//状态

    @SerializedName("public_key")
    public String publicKey;//公钥

    @SerializedName("is_black")
    public Integer isBlack;//0: 不是黑名单 1: 黑名单

    @SerializedName("open_id")
    public String openId;

    @SerializedName("is_follow")
    public Integer isFollow = 0;//0: 未关注 1:已经关注

    @SerializedName("reply_point")
    public Integer replyPoint; //回复点数

    @SerializedName("fans_number")
    public Integer fanNums;//粉丝数

    @SerializedName("follow_number")
    public Integer followNums;//关注数

    @SerializedName("say_hi")
    public SayHiMessage sayhi;

    @SerializedName("sayhi_status")
    public Integer sayhiStatus;

    public Integer point;

    @SerializedName("new_message_notice")
    public Integer newMessageNotice;

    @SerializedName("reply_notice")
    public Integer replyNotice;

    @SerializedName("follow_notice")
    public Integer followNotice;

    @SerializedName("unlock_notice")
    public Integer unlockNotice;

    @SerializedName("message_detail_notice")
    public Integer messageDetailNotice;

    /**
     * Only the value 1 counts as blacklisted. Null and any other value mean not blacklisted.
     */
    public boolean isInBlacklist() {
        return isBlack != null && isBlack == 1;
    }

    /**
     * True only when sayhiStatus is 1. A sayhi object alone does not count.
     */
    public boolean hasSayhi() {
        return sayhiStatus != null && sayhiStatus == 1;
    }

    /**
     * These notice getters return true (on) when the flag is null or 0, so a missing value means
     * on. They return false for any other value.
     */
    public boolean getNewMessageNotice(){
        return newMessageNotice == null || newMessageNotice == 0;
    }

    public boolean getReplyNotice(){
        return replyNotice == null || replyNotice == 0;
    }

    public boolean getFollowNotice(){
        return followNotice == null || followNotice == 0;
    }

    public boolean getUnlockNotice(){
        return unlockNotice == null || unlockNotice == 0;
    }

    public boolean getMessageDetailNotice(){
        return messageDetailNotice == null || messageDetailNotice == 0;
    }

    /**
     * Null counts are shown as "0" rather than "null".
     */
    public String getPoint() {
        return point == null ? "0" : String.valueOf(point);
    }

    public String getReplyPoint() {
        return notSetReplyPoint() ? "0" : String.valueOf(replyPoint);
    }

    public String getFanNums() {
        return fanNums == null ? "0" : String.valueOf(fanNums);
    }

    public String getFollowNums() {
        return followNums == null ? "0" : String.valueOf(followNums);
    }

    public String getSettingMyId() {
        return id;
    }

    public String getSettingFollowMessage(Context context) {
        return !hasSayhi() ? context.getString(R.string.setting_setting) :  context.getString(R.string.setting_already_set);
    }

    /**
     * Shows "免费" when no reply point is set (null or 0). The context argument is not used.
     */
    public String getSettingReplyPoint(Context context) {
        return notSetReplyPoint() ? "免费" : String.valueOf(replyPoint);
    }

    private boolean notSetReplyPoint() {
        return replyPoint == null || replyPoint == 0;
    }

    /**
     * Falls back to the id when the nickname is null or empty.
     */
    public String getName() {
        return TextUtils.isEmpty(nickname) ? id : nickname;
    }

    public boolean isFollowed() {
        return isFollow != null && isFollow == 1;
    }

    /**
     * Equality is by id only. The id of this object must be non-null.
     */
    @Override
    public boolean equals(Object tar) {
        return !(tar == null || !(tar instanceof UserAccount)) && id.equals(((UserAccount) tar).id);
    }

    /**
     * Subtracts in place, for example 10 minus 3 gives 7. point must be non-null, and the result
     * may go negative.
     */
    public void reduceMaidou(int replyPoint) {
        point = point - replyPoint;
    }

    /**
     * Parses id as a decimal int, so id must be a numeric string within int range.
     */
    @Override
    public int hashCode() {
        return Integer.valueOf(id);
    }
}
