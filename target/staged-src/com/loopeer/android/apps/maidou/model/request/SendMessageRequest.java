package com.loopeer.android.apps.maidou.model.request;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Body for sending one message to a receiver or into a group chat.
 */
public class SendMessageRequest implements Serializable {

    @SerializedName("receive_account_id")
    String receiveAccountId;
    @SerializedName("resource_url")
    String resourceUrl;//资源key
    String content;
    /**
     * Points asked for the message. It stays 0 unless set.
     */
    int point;
    /**
     * Defaults to 0, a picture, unless set.
     */
    @SerializedName("resource_type")
    int resourceType;//0: pic 1: video
    @SerializedName("group_chat_account_id")
    String groupChatAccountId;

    public SendMessageRequest setGroupChat(String groupChat) {
        this.groupChat = groupChat;
        return this;
    }

    /**
     * Declared after its setter, which has no effect on serialization.
     */
    @SerializedName("group_chat")
    String groupChat;

    public SendMessageRequest setResourceType(int resourceType) {
        this.resourceType = resourceType;
        return this;
    }

    public SendMessageRequest setResourceUrl(String resourceUrl) {
        this.resourceUrl = resourceUrl;
        return this;
    }

    public SendMessageRequest setContent(String content) {
        this.content = content;
        return this;
    }

    public SendMessageRequest setPoint(int point) {
        this.point = point;
        return this;
    }

    public String getGroupChatAccountId() {
        return groupChatAccountId;
    }

    public SendMessageRequest setGroupChatAccountId(String groupChatAccountId) {
        this.groupChatAccountId = groupChatAccountId;
        return this;
    }

    public String getGroupChat() {
        return groupChat;
    }

    public String getReceiveAccountId() {
        return receiveAccountId;
    }

    public SendMessageRequest setReceiveAccountId(String receiveAccountId) {
        this.receiveAccountId = receiveAccountId;
        return this;
    }

    public String getResourceUrl() {
        return resourceUrl;
    }

    public int getPoint() {
        return point;
    }

    /**
     * Only 1 counts as video. Any other value is treated as a picture.
     */
    public boolean isVideo() {
        return resourceType == 1;
    }
}
