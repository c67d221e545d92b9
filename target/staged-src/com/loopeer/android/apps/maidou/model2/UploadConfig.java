package com.loopeer.android.apps.maidou.model2;

import com.google.gson.annotations.SerializedName;
import com.ralmebex.model.BaseModel;

/**
 * Upload tokens plus the point caps returned in custom_data.
 */
public class UploadConfig extends BaseModel {

    @SerializedName("up_token")
    public String upToken;

    @SerializedName("up_video_token")
    public String upVideoToken;

    @SerializedName("custom_data")
    public PointLimits customData;

    /**
     * Either cap is null when the server omits it.
     */
    public class PointLimits {
        @SerializedName("max_reply_point")
        public Integer maxReplyPoint;
        @SerializedName("max_unlock_point")
        public Integer maxUnlockPoint;
    }

}
