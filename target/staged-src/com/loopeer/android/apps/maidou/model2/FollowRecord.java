package com.loopeer.android.apps.maidou.model2;

import com.google.gson.annotations.SerializedName;
import com.ralmebex.model.BaseModel;

/**
 * Pairs an account with the account it follows. selected is false unless set.
 */
public class FollowRecord extends BaseModel {

    @SerializedName("account")
    public UserAccount account;

    @SerializedName("follow_account")
    public UserAccount followAccount;

    public boolean selected;

}
