package com.loopeer.android.apps.maidou.model2;

import com.google.gson.annotations.SerializedName;
import com.ralmebex.model.BaseModel;

/**
 * Wrapper for an "account" payload. account is null when the key is absent.
 */
public class AccountResponse extends BaseModel{

    @SerializedName("account")
    public UserAccount account;

}
