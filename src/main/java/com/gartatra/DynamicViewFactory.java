/*
 * Layout inflater hook that handles every inflated element carrying an android:id. It passes the
 * element's parent to FactoryViewHelper.handleRootView. It then caches, under that id, the custom
 * attribute map that AttrProcessor reads from the element. onCreateView always returns null, so
 * view creation itself is left to the inflater's default path. init builds a compositing factory
 * from the AppCompat delegate and a platform factory chosen by SDK level.
 */
package com.gartatra;

import android.content.Context;
import android.os.Build;
import android.support.v4.view.LayoutInflaterFactory;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import java.util.HashMap;

/**
 * 解析xml中自定义的属性，并按视图id缓存到FactoryViewHelper
 */

public class DynamicViewFactory implements LayoutInflaterFactory {

    private static final String TAG = "DynamicViewFactory";

    private FactoryViewHelper mFactoryViewHelper;
    private AttrProcessor mViewProcessor;
    private ViewFactory mViewFactory;

    private AppCompatActivity mActivity;
    public DynamicViewFactory(FactoryViewHelper apiHelper,
            LayoutInflater layoutInflater, AppCompatActivity activity){
        mFactoryViewHelper = apiHelper;
        mActivity = activity;
        init(layoutInflater, activity);
    }

    /**
     * 初始化
     * @param layoutInflater
     * @param activity
     */
    private void init(LayoutInflater layoutInflater, AppCompatActivity activity){
        mViewProcessor = AttrProcessor.getInstance();
        AppCompatDelegate compatDelegate = activity.getDelegate();
        mViewFactory = new CompositingViewFactory(new AppCompatViewFactory(compatDelegate, activity),
                getPlatformViewFactory(layoutInflater));
    }

    @Override public View onCreateView(View parent, String name, Context context,
            AttributeSet attrs) {
        // In compiled layouts an id reads as "@" followed by the decimal resource id. For example,
        // "@123" becomes "123", which putViewWithAttrs later parses with Integer.valueOf.
        String strId = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "id");
        if(strId != null){
            String idString = strId.replace("@","");
            // parent is null for the root element of a layout.
            handleRootView(parent);

            //包含解析自定义属性
            handleViewAttrs(idString, attrs);
        }
        // Returning null tells LayoutInflater to create the view by its normal means.
        return null;
    }

    /**
     * 把视图交给FactoryViewHelper处理
     * @param  view
     */
    private void handleRootView(View view){
        mFactoryViewHelper.handleRootView(view);
    }

    private void handleViewAttrs(String id, AttributeSet attrs){
        if (id != null) {
            HashMap<String, String> attrsMap = mViewProcessor.loadFromAttributes(attrs);
            // Elements with no custom attributes leave no cache entry.
            if (attrsMap.size() != 0){
                mFactoryViewHelper.putViewWithAttrs(id, attrsMap);
            }
        }
    }

    private ViewFactory getPlatformViewFactory(LayoutInflater layoutInflater) {
        // Below API 11 the two-argument reflective onCreateView is used; from API 11 on, the
        // three-argument form that also takes the parent is used.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB
                ? new ViewFactoryBase(layoutInflater)
                : new ViewFactoryV11(layoutInflater);
    }
}
