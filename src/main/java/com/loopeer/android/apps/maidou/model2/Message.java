/*
 * Models one message with its author, optional media and point price, and answers simple questions
 * about it for display.
 */
package com.loopeer.android.apps.maidou.model2;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.ralmebex.model.BaseModel;
import com.loopeer.android.apps.maidou.util.RsaDecryptor;

public class Message extends BaseModel {

    public int type;

    @SerializedName("resource_type")
    public int resourceType;// resource类型 1 视频 0 图片

    public String content;

    public String thumbnail;

    public int point;

    public UserAccount account;

    @SerializedName("resource_url")
    public String resourceUrl;

    /**
     * False for an empty or null id, so an unknown viewer never counts as the author; account must
     * be set.
     */
    public boolean isMySelfMessage(String accountId) {
        return !TextUtils.isEmpty(accountId) && TextUtils.equals(accountId, account.id);
    }

    public boolean resIsVideo() {
        return resourceType == 1;
    }

    public boolean isHavePoint() {
        return point > 0;
    }

    /**
     * False when the message has no author account or the author set no reply point.
     */
    public boolean isHaveReplyMaidou() {
        return account != null && account.replyPoint != null && account.replyPoint > 0;
    }

    /**
     * Passes the stored value through RsaDecryptor on each call, and the raw field keeps the
     * received form.
     */
    public String getResourceUrl() {
        return RsaDecryptor.decrypt(resourceUrl);
    }

    /**
     * Zero gives the literal 免费; any other price gives its number, e.g. 5 becomes "5".
     */
    public String getHomePointStr() {
        return point == 0 ? "免费" : String.valueOf(point);
    }
}
