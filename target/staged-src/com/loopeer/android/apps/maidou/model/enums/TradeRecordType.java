package com.loopeer.android.apps.maidou.model.enums;

import android.support.annotation.ColorRes;
import android.support.annotation.StringRes;

import com.google.gson.annotations.SerializedName;
import com.loopeer.android.apps.maidou.R;

/**
 * Kind of a points transaction. Gson maps the JSON strings "0" to "4" to these constants.
 */
public enum TradeRecordType {
    /**
     * Each entry names its description string and amount colour. Gains use the accent colour;
     * consumption uses the maidou text colour.
     */
    @SerializedName("0") BUY_POINT_GAIN(R.string.trade_record_buy, R.color.theme_accent),
    @SerializedName("1") UNLOCK_MESSAGE_CONSUME(R.string.trade_record_unlock_message_consume,
            R.color.text_color_maidou),
    @SerializedName("2") REPLY_MESSAGE_CONSUME(R.string.trade_record_reply_message_consume,
            R.color.text_color_maidou),
    @SerializedName("3") UNLOCK_MESSAGE_GAIN(R.string.trade_record_unlock_message_gain,
            R.color.theme_accent),
    @SerializedName("4") REPLY_MESSAGE_GAIN(R.string.trade_record_reply_message_gain,
            R.color.theme_accent);

    @StringRes
    public final int descResId;

    @ColorRes
    public final int colorResId;

    TradeRecordType(@StringRes int descResId, @ColorRes int colorResId) {
        this.descResId = descResId;
        this.colorResId = colorResId;
    }
}
