package com.loopeer.android.apps.maidou.model.request;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Body for one message sent to many fans at once.
 */
public class MassMessageRequest implements Serializable {

    @SerializedName("resource_url")
    String resourceUrl;
    String content;
    int point;
    @SerializedName("resource_type")
    int resourceType;//0: pic 1: video

    @SerializedName("fan_ids")
    List<String> fanIds;//粉丝ID,群发用

    int action;//群发业务

    public MassMessageRequest setResourceType(int resourceType) {
        this.resourceType = resourceType;
        return this;
    }

    public MassMessageRequest setResourceUrl(String resourceUrl) {
        this.resourceUrl = resourceUrl;
        return this;
    }

    public MassMessageRequest setContent(String content) {
        this.content = content;
        return this;
    }

    public MassMessageRequest setPoint(int point) {
        this.point = point;
        return this;
    }

    /**
     * Stores the caller's list itself, so later changes to it are sent too.
     */
    public MassMessageRequest setFanIds(List<String> fanIds) {
        this.fanIds = fanIds;
        return this;
    }

    public MassMessageRequest setAction(int action) {
        this.action = action;
        return this;
    }

    public String getResourceUrl() {
        return resourceUrl;
    }

    /**
     * Only 1 counts as video, matching SendMessageRequest.
     */
    public boolean isVideo() {
        return resourceType == 1;
    }
}
