/*
 * Caches the custom attribute maps collected during inflation, keyed by numeric view id;
 * DynamicViewFactory fills the cache through putViewWithAttrs. The private checks look up a map by
 * id and throw IllegalArgumentException when it lacks the expected keys. The loader and refresh
 * checks take their key sets from the String constants of UIAttr's nested interfaces, and the
 * general check requires any entry at all.
 */
package com.gartatra;

import android.content.Context;
import android.view.View;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 按视图id缓存自定义属性
 */

public class FactoryViewHelper {
        private  Context mContext;
    private HashMap<Integer,HashMap<String, String>> mViewWithAtts;

    public static FactoryViewHelper getFactoryHelper(){
        return new FactoryViewHelper();
    }

    public FactoryViewHelper (){
        mViewWithAtts = new HashMap<>();
    }

    public void initContext(Context context){
        mContext = context;
    }

    private void checkLoadHelperValidate(int id){

        HashMap<String, String> attrVsVal = getAttrsValue(id);
        List<String> loaderPropertyList = UIAttr.getFieldNames(UIAttr.LoaderAttr.class);

        // One matching key is enough; for example, a map holding only loopeer_empty passes the
        // loader check.
        if(!isMapHaveKeys(attrVsVal, loaderPropertyList)) {
            throw new IllegalArgumentException("This view by the id, have no loader dynamic attribute");
        }
    }

    private void checkRefreshHelperValidate(int id){

        HashMap<String, String> attrVsVal = getAttrsValue(id);
        List<String> propertyList = UIAttr.getFieldNames(UIAttr.RefreshAttr.class);

        if(!isMapHaveKeys(attrVsVal, propertyList)) {
            throw new IllegalArgumentException("This view by the id, have no refresh dynamic attribute");
        }
    }

    private boolean isMapHaveKeys(Map map, List<String> keyList){

        for (String field : keyList) {
            if (map.containsKey(field)) {
                return true;
            }
        }
        return false;
    }


    /** 验证辅助方法*/
    private void checkHelperValidate(int id){
        Map temp = getAttrsValue(id);
        // Both cases fail: null means no entry was cached for this id, and empty means an entry
        // with no attributes.
        if (temp == null || temp.isEmpty()) {
            throw new IllegalArgumentException("This view by the id, have no dynamic attribute");
        }
    }
///////////////////// cache the attrs /////////////////////////////

    protected  void putViewWithAttrs(String viewID, HashMap attrs) {
        // Null or empty maps are skipped. A repeated id replaces the earlier map. Integer.valueOf
        // throws NumberFormatException unless viewID is a decimal number.
        if(attrs != null && attrs.size() != 0)
            mViewWithAtts.put(Integer.valueOf(viewID), attrs);
    }

    private HashMap<String, String> getAttrsValue(int key){
        return  mViewWithAtts.get(key);
    }

    /**
     * 处理根视图，默认不做任何事
     */
    public void handleRootView(View rootView){

    }
}
