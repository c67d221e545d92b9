/*
 * Defines the custom attribute names as String constants in nested interfaces and collects them by
 * reflection for FactoryViewHelper's key checks.
 */
package com.gartatra;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 和UI相关的属性
 */

public class UIAttr{

    public interface LoaderAttr{
        String LOOPEER_PROGRESS = "loopeer_progress";
        String LOOPEER_EMPTY = "loopeer_empty";
        String LOOPEER_ERROR = "loopeer_error";
    }

    public interface RefreshAttr{
        String LOOPEER_REFRESH = "loopeer_refresh";
    }

    public static List<String> getFieldNames(Class<?> clazz) {
        List<String> fieldNameList = new ArrayList<>();
        Field[] declaredFields = clazz.getDeclaredFields();
        String name;
        for (Field field : declaredFields) {
            // Interface fields are implicitly static, so field.get(null) reads their values;
            // fields of other types are skipped. The order of getDeclaredFields is unspecified, so
            // the order of the list carries no meaning; LoaderAttr yields three names.
            if(field.getType()== String.class){
                try {
                        name=(String) field.get(null);
                        fieldNameList.add(name);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
        return fieldNameList;
    }
}
