/*
 * A chat-list response: its data is a list of payable messages, with a chat count carried beside
 * it.
 */
package com.loopeer.android.apps.maidou.network;

import com.google.gson.annotations.SerializedName;
import com.ralmebex.http.CacheResponse;
import com.loopeer.android.apps.maidou.model2.PayableMessage;

import java.util.List;

/**
 * A page of the chat list, with the number of chats not yet opened.
 */
public class ChatCacheResponse extends CacheResponse<List<PayableMessage>> {

    /**
     * Read from the JSON key chat_size; when the key is absent, Gson leaves the int at 0.
     */
    @SerializedName("chat_size")
    public int chatSize;
}
