/*
 * Creates views through LayoutInflater's protected three-argument onCreateView, which takes the
 * parent view, looked up once by reflection. It is chosen from API 11 on.
 */
package com.gartatra;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import java.lang.reflect.Method;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
class ViewFactoryV11 implements ViewFactory {
  private LayoutInflater layoutInflater;
  private Method method;

  public ViewFactoryV11(LayoutInflater layoutInflater) {
    this.layoutInflater = layoutInflater;
    method = getOnCreateViewMethod();
  }

  @Override
  public View createView(View parent, String name, AttributeSet attrs) {
    return method != null ? onCreateView(parent, name, attrs) : null;
  }

  private View onCreateView(View parent, String name, AttributeSet attrs) {
    View view = null;
    try {
      // The parent is passed through so the inflater can create the view in its context; any
      // exception is swallowed and null is returned.
      view = (View) method.invoke(layoutInflater, parent, name, attrs);
    } catch (Exception ignored) {
    }
    return view;
  }

  private static Method getOnCreateViewMethod() {
    Method method;
    try {
      // getDeclaredMethod searches only LayoutInflater itself. A NoSuchMethodException leaves
      // method null, so every createView call then returns null.
      method = LayoutInflater.class.getDeclaredMethod("onCreateView", View.class, String.class,
          AttributeSet.class);
      method.setAccessible(true);
    } catch (NoSuchMethodException e) {
      method = null;
    }

    return method;
  }
}
