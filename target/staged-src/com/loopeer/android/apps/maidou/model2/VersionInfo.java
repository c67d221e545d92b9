package com.loopeer.android.apps.maidou.model2;

import com.google.gson.annotations.SerializedName;
import com.ralmebex.model.BaseModel;

/**
 * Update info from the server. Only version_code is renamed, to versionCode.
 */
public class VersionInfo extends BaseModel {

    @SerializedName("version_code")
    public int versionCode;

    public String message;

    public String description;

    public String url;
}
