package com.loopeer.android.apps.maidou.model.enums;

import com.google.gson.annotations.SerializedName;
import com.loopeer.android.apps.maidou.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Tags a product for display. Each constant carries a numeric value, a label, a text colour, an
 * icon and a background. NO reuses HOT's colour, icon and background.
 */
public enum ProductTag {
    /**
     * Gson maps the JSON strings "0" to "2" to these constants. The ordinal number passed to the
     * constructor repeats the same value for fromValue.
     */
    @SerializedName("0") NO(0, "无", R.color.theme_accent, R.drawable.ic_hot, R.drawable.bg_btn_product_hot),
    @SerializedName("1") HOT(1, "热门", R.color.theme_accent, R.drawable.ic_hot, R.drawable.bg_btn_product_hot),
    @SerializedName("2") EFFECTIVE(2, "划算", R.color.theme_blue, R.drawable.ic_effective, R.drawable.bg_btn_product_effective);

    private final String mName;
    private final int mValue;
    private final int mBg;
    private final int mTextColor;
    private final int mIcon;

    ProductTag(int value, String name, int textColor, int icon, int bg) {
        this.mValue = value;
        this.mName = name;
        this.mTextColor = textColor;
        this.mIcon = icon;
        this.mBg = bg;
    }

    public String getName() {
        return this.mName;
    }

    public int getValue() {
        return this.mValue;
    }

    public int getBg() {
        return this.mBg;
    }

    public int getTextColor() {
        return this.mTextColor;
    }

    public int getIcon() {
        return mIcon;
    }

    private static final Map<Integer, ProductTag> STRING_MAPPING = new HashMap<>();

    static {
        for(ProductTag tag : values()) {
            STRING_MAPPING.put(tag.getValue(), tag);
        }
    }

    /**
     * Returns null for any value that has no constant, for example 3.
     */
    public static ProductTag fromValue(int value) {
        return STRING_MAPPING.get(value);
    }
}
