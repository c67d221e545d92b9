package com.loopeer.android.apps.maidou.model.request;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Sign-up payload built from an external login's openId and profile.
 */
public class RegisterRequest implements Serializable {


    @SerializedName("open_id")
    public String openId;

    @SerializedName("avatar")
    public String avatar;

    @SerializedName("nickname")
    public String nickname;

    @SerializedName("register_way")
    public int registerWay;

    public RegisterRequest(String openId, String avatar, String nickname, int registerWay) {
        this.openId = openId;
        this.avatar = avatar;
        this.nickname = nickname;
        this.registerWay = registerWay;
    }

    /**
     * Allows an empty instance that is filled in field by field.
     */
    public RegisterRequest() {
    }

}
