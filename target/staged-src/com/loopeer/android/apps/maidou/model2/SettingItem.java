package com.loopeer.android.apps.maidou.model2;

import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

/**
 * Row model for a settings list. itemType has no meaning assigned here.
 */
public class SettingItem {

    /**
     * Arguments come in the order text then icon, which differs from the order the fields are
     * declared.
     */
    public SettingItem(int itemType, @StringRes int textRes, @DrawableRes int iconRes) {
        this.itemType = itemType;
        this.iconRes = iconRes;
        this.textRes = textRes;
    }

    public int itemType;
    @DrawableRes
    public int iconRes;
    @StringRes
    public int textRes;
}
