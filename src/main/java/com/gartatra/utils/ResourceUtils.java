/*
 * Resolves layout and string resource ids by name within the app's own package.
 */
package com.gartatra.utils;

import android.content.Context;

public class ResourceUtils {

    public static int getLayoutIdByName(Context context, String name) {
        if(name.startsWith("@")){
            // A value such as "@123" has every "@" removed and is parsed as a number; text that is
            // not numeric throws NumberFormatException.
            return Integer.valueOf(name.replace("@", ""));
        }else{
            return context.getResources().getIdentifier(name, "layout", context.getPackageName());
        }
    }

    public static int getStringIdByName(Context context, String name) {
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }

    public static String getNameFrom(String name){
        return null;
    }
}
