/*
 * Creates views through LayoutInflater's protected two-argument onCreateView, which it looks up
 * once by reflection in the constructor; createView ignores the parent.
 */
package com.gartatra;

import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import java.lang.reflect.Method;

class ViewFactoryBase implements ViewFactory {
  private LayoutInflater layoutInflater;

  private Method method;

  public ViewFactoryBase(LayoutInflater layoutInflater) {
    this.layoutInflater = layoutInflater;
    method = getOnCreateViewMethod();
  }

  private Method getOnCreateViewMethod() {
    Method method;
    try {
      // Only LayoutInflater's own declared methods are searched, and setAccessible allows the
      // protected method to be called. If the lookup fails, method stays null and createView
      // returns null.
      method = LayoutInflater.class.getDeclaredMethod("onCreateView", String.class, AttributeSet.class);
      method.setAccessible(true);
    } catch (NoSuchMethodException e) {
      method = null;
    }

    return method;
  }

  @Override
  public View createView(View parent, String name, AttributeSet attrs) {
    return method != null ? onCreateView(name, attrs) : null;
  }

  private View onCreateView(String name, AttributeSet attrs) {
    View view = null;
    try {
      // Any failure inside invoke, such as an unknown class name, is swallowed and yields null.
      view = (View) method.invoke(layoutInflater, name, attrs);
    } catch (Exception ignored) {
    }
    return view;
  }
}
