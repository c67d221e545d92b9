/*
 * Represents one point transaction and builds its signed amount and a localized description from
 * the type's string resource.
 */
package com.loopeer.android.apps.maidou.model2;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.ralmebex.model.BaseModel;
import com.loopeer.android.apps.maidou.model.enums.TradeRecordType;

public class TradeRecord extends BaseModel {

    public TradeRecordType type;
    public UserAccount account;

    @SerializedName("created_at")
    public long createdAt;

    public String point;

    /**
     * Both consume types get a minus and every other type gets a plus; e.g. REPLY_MESSAGE_CONSUME
     * with point "10" gives "-10".
     */
    public String getTradePoint() {
        char sign;
        switch (type) {
            case UNLOCK_MESSAGE_CONSUME:
            case REPLY_MESSAGE_CONSUME:
                sign = '-';
                break;
            default:
                sign = '+';
                break;
        }
        return sign + point;
    }

    /**
     * With an account present, its name fills the resource's format argument.
     */
    public String getRecordDescription(Context context) {
        return account == null ? context.getString(type.descResId) :
                context.getString(type.descResId, account.getName());
    }
}
