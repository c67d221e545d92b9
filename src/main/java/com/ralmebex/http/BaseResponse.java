/*
 * Generic envelope that Gson fills from the code, msg, data and total_size JSON fields;
 * isSuccessed is true only for code 0.
 */
package com.ralmebex.http;

import com.google.gson.annotations.SerializedName;

/**
 * Envelope of every API response: a code of 0 means success.
 */
public class BaseResponse<T> {

    @SerializedName("code")
    public int mCode;

    @SerializedName("msg")
    public String mMsg;

    @SerializedName("data")
    public T mData;

    /**
     * DataLoader uses this as the total item count when paging.
     */
    @SerializedName("total_size")
    public int mTotalSize;

    public boolean isSuccessed() {
        return mCode == 0;
    }
}
