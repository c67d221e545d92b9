/*
 * Activity base that picks a presenter from the marker interfaces the subclass implements,
 * installs the matching layout, and forwards lifecycle events to that presenter. initPattern runs
 * during onCreate for list and web pages, while content pages get their presenter when the
 * subclass calls setContentView. Each setUIManager call replaces the held presenter and calls its
 * onCreate at once. Later lifecycle callbacks go only to the current presenter, and only when one
 * is set.
 */
package com.valvanor;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gartatra.DynamicActivity;
import com.valvanor.page.LifecycleCallbacks;
import com.valvanor.page.web.WebActivityManager;
import com.valvanor.page.web.WebManager;
import com.valvanor.data.ContentCapable;
import com.valvanor.data.ListDataSource;
import com.valvanor.pattern.UIPattern;
import com.valvanor.pattern.WebCapable;
import com.valvanor.page.basic.BaseDataPresenter;
import com.valvanor.page.basic.ContentPresenter;
import com.valvanor.page.list.BaseListPresenter;
import com.valvanor.page.list.RefreshListPresenter;
import com.ralmebex.R;

public class UIPatternActivity extends DynamicActivity {

    private LifecycleCallbacks mLifecycleCallbacks;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPattern();
    }

    /**
     * Nothing happens unless the activity is a UIPattern. If it is both a list source and
     * web-capable, the web layout and manager are set last and replace the list ones, whose
     * onCreate has already run.
     */
    public void initPattern() {
        if (this instanceof UIPattern) {
            if (this instanceof ListDataSource) {
                // Goes through the delegate directly so that this class's setContentView override
                // is not entered again.
                getDelegate().setContentView(R.layout.view_loopeer_loader);
                setUIManager(new RefreshListPresenter<>(this, (ListDataSource) this));
            }

            if (this instanceof WebCapable) {
                getDelegate().setContentView(R.layout.valvanor_layout_web);
                setUIManager(new WebActivityManager(this, (WebCapable) this));
            }
        }
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        // The subclass layout is inflated into factory_container inside a wrapper layout. Because
        // the wrapper is inflated with a null parent, any layout params on its root are dropped.
        if (this instanceof ContentCapable) {
            LayoutInflater inflater = LayoutInflater.from(this);
            View contentView = inflater.inflate(R.layout.view_activity_content, null);
            inflater.inflate(layoutResID, (ViewGroup) contentView.findViewById(R.id.factory_container), true);
            getDelegate().setContentView(contentView);
            setUIManager(new ContentPresenter<>(this, (ContentCapable) this));
        } else {
            super.setContentView(layoutResID);
        }
    }

    public void setUIManager(LifecycleCallbacks impl) {
        mLifecycleCallbacks = impl;
        mLifecycleCallbacks.onCreate();
    }

    /**
     * Throws when no presenter is set or the one held is of another kind; the two getters below
     * follow the same rule.
     */
    public BaseListPresenter getRecyclerManager() {
        if (mLifecycleCallbacks instanceof BaseListPresenter) {
            return (BaseListPresenter) mLifecycleCallbacks;
        } else {
            throw new IllegalArgumentException("The Activity must implement IRecycler");
        }
    }

    public BaseDataPresenter getContentManager() {
        if (mLifecycleCallbacks instanceof BaseDataPresenter) {
            return (BaseDataPresenter) mLifecycleCallbacks;
        } else {
            throw new IllegalArgumentException("The Activity must implement IContent");
        }
    }

    public WebManager getWebManager() {
        if (mLifecycleCallbacks instanceof WebManager) {
            return (WebManager) mLifecycleCallbacks;
        } else {
            throw new IllegalArgumentException("The Activity must implement IWeb");
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The initial load starts after onCreate, once the layout and presenter are in place.
        if (isManagerValidate()) {
            mLifecycleCallbacks.onInitialLoad();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The presenter has no start of its own: coming to the foreground counts as a resume.
        if (isManagerValidate()) {
            mLifecycleCallbacks.onResume();
        }
    }

    @Override
    protected void onResume() {
        // In each callback super runs first, so the presenter sees the event after the activity
        // has handled it.
        super.onResume();
        if (isManagerValidate()) {
            mLifecycleCallbacks.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (isManagerValidate()) {
            mLifecycleCallbacks.onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (isManagerValidate()) {
            mLifecycleCallbacks.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isManagerValidate()) {
            mLifecycleCallbacks.onDestroy();
        }
    }

    private boolean isManagerValidate() {
        return mLifecycleCallbacks != null;
    }

}
