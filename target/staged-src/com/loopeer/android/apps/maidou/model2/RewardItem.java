package com.loopeer.android.apps.maidou.model2;

import com.google.gson.annotations.SerializedName;
import com.ralmebex.model.BaseModel;
import com.loopeer.android.apps.maidou.model.enums.ProductTag;

/**
 * Reward option. point and rewardPoint are text, and amount is a long.
 */
public class RewardItem extends BaseModel {

    public String point;

    @SerializedName("reward_point")
    public String rewardPoint;

    public String name;

    public ProductTag type;

    public long amount;
}
