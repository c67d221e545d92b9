/*
 * One shared instance holds a name list made of UIAttr.LoaderAttr's field names followed by
 * RefreshAttr's. loadFromAttributes walks a view's attributes and keeps the raw string value of
 * each attribute whose name is in that list.
 */
package com.gartatra;

import android.util.AttributeSet;

import java.util.HashMap;
import java.util.List;

/**
 * Picks the loopeer_* attributes (UIAttr) out of a view's attributes.
 */
public class AttrProcessor {
    private static final AttrProcessor INSTANCE = new AttrProcessor();

    private final List<String> attrNames;

    private AttrProcessor() {
        attrNames = UIAttr.getFieldNames(UIAttr.LoaderAttr.class);
        // addAll changes the list returned for LoaderAttr, so that call must return a modifiable
        // list.
        attrNames.addAll(UIAttr.getFieldNames(UIAttr.RefreshAttr.class));
    }

    public static AttrProcessor getInstance() {
        return INSTANCE;
    }

    public HashMap<String, String> loadFromAttributes(AttributeSet attrs) {
        HashMap<String, String> values = new HashMap<>();
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            String name = attrs.getAttributeName(i);
            if (attrNames.contains(name)) {
                // If the same name appears twice among the attributes, the later value wins
                // because put replaces the earlier one.
                values.put(name, attrs.getAttributeValue(i));
            }
        }
        return values;
    }
}
