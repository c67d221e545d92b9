package com.loopeer.android.apps.maidou.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class GsonHolder {

    private static Gson gson;

    /**
     * Built lazily on first call, with no locking around the check.
     */
    public static Gson getGson(){
        if(gson == null){
            gson = new GsonBuilder().create();
        }
        return gson;
    }
}
