package com.ralmebex.model;

import android.text.TextUtils;

import com.ralmebex.http.ExtendedObject;

public abstract class BaseModel extends ExtendedObject {

    public String id;

    public BaseModel() {
    }

    public BaseModel(String id) {
        this.id = id;
    }

    /**
     * Numeric ids hash to their integer value. Empty ids and ids that fail to parse keep the
     * inherited hash.
     */
    @Override
    public int hashCode() {
        int result = super.hashCode();
        try {
            if (!TextUtils.isEmpty(id)) {
                result = Integer.valueOf(id);
            }
        } catch (NumberFormatException exception) {
        }
        return result;
    }
}
