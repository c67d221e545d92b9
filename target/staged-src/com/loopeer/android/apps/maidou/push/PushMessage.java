package com.loopeer.android.apps.maidou.push;

import com.google.gson.annotations.SerializedName;
import com.ralmebex.model.BaseModel;

/**
 * Gson reads the JSON key "group_chat" into groupChat.
 */
public class PushMessage extends BaseModel {
    public String type;
    @SerializedName("group_chat")
    public String groupChat;
}
