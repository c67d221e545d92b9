package com.loopeer.android.apps.maidou.model2;

import com.google.gson.annotations.SerializedName;
import com.ralmebex.model.BaseModel;
import com.loopeer.android.apps.maidou.util.RsaDecryptor;

/**
 * Greeting media attached to a profile. resourceUrl is stored encrypted.
 */
public class SayHiMessage extends BaseModel {

    public String content;

    public String thumbnail;

    @SerializedName("resource_type")
    public int resourceType;

    @SerializedName("resource_url")
    public String resourceUrl;

    public String getResourceUrl() {
        return RsaDecryptor.decrypt(resourceUrl);
    }

}
