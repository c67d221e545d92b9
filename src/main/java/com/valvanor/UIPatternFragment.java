/*
 * Fragment base that chooses a presenter from the interfaces the subclass implements, lets it
 * build the view when the subclass supplies none, and forwards lifecycle events to it. The
 * presenter is created in onCreate, receives the view in onViewCreated, and starts its initial
 * load in onActivityCreated. It is also told when the view and the fragment are destroyed. Every
 * forward is skipped while no presenter is set.
 */
package com.valvanor;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvanor.page.FragmentUIManager;
import com.valvanor.page.web.WebFragmentManager;
import com.valvanor.page.web.WebManager;
import com.valvanor.data.ContentCapable;
import com.valvanor.data.ListDataSource;
import com.valvanor.pattern.UIPattern;
import com.valvanor.pattern.WebCapable;
import com.valvanor.page.basic.BaseDataPresenter;
import com.valvanor.page.basic.RefreshContentPresenter;
import com.valvanor.page.list.BaseListPresenter;
import com.valvanor.page.list.LoaderListPresenter;
import com.ralmebex.rx.RxFragment;

public class UIPatternFragment extends RxFragment {

    private FragmentUIManager mLifecycleCallbacks;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Presenters are built with getActivity(), which is available here because onCreate
        // follows attachment.
        initPattern();
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // A layout from the superclass takes priority, and the presenter builds the view only when
        // super returns null.
        if (v == null && isManagerValidate()) {
            return mLifecycleCallbacks.createView(inflater, container);
        } else {
            return v;
        }
    }

    public void setUIManager(FragmentUIManager impl) {
        mLifecycleCallbacks = impl;
        mLifecycleCallbacks.onCreate();
    }

    public void initPattern() {
        // The checks run in the order list, web, content. A fragment implementing several ends up
        // with the last matching presenter, and each replaced presenter has already had onCreate
        // called.
        if (this instanceof UIPattern) {
            if (this instanceof ListDataSource) {
                setUIManager(new LoaderListPresenter<>(getActivity(), (ListDataSource) this));
            }

            if (this instanceof WebCapable) {
                setUIManager(new WebFragmentManager(getActivity(), (WebCapable) this));
            }

            if (this instanceof ContentCapable) {
                setUIManager(new RefreshContentPresenter<>(getActivity(), (ContentCapable) this));
            }
        }
    }

    /**
     * Throws when no presenter is held or it is of another kind; getWebManager and
     * getContentManager follow the same rule.
     */
    public BaseListPresenter getRecyclerManager() {
        if (mLifecycleCallbacks instanceof BaseListPresenter) {
            return (BaseListPresenter) mLifecycleCallbacks;
        } else {
            throw new IllegalArgumentException("The Fragment must implement IRecycler");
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
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (isManagerValidate()) {
            // The presenter receives the created view here, after onCreateView has returned it.
            mLifecycleCallbacks.onViewCreated(view);
        }
    }

    public BaseDataPresenter getContentManager() {
        if (mLifecycleCallbacks instanceof BaseDataPresenter) {
            return (BaseDataPresenter) mLifecycleCallbacks;
        } else {
            throw new IllegalArgumentException("The Activity must implement IContent");
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (isManagerValidate()) {
            // The initial load waits until the host activity's onCreate has finished.
            mLifecycleCallbacks.onInitialLoad();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isManagerValidate()) {
            // onStart is not forwarded here, so unlike the activity base, each return to the
            // foreground reaches the presenter once, through onResume.
            mLifecycleCallbacks.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (isManagerValidate()) {
            mLifecycleCallbacks.onPause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (isManagerValidate()) {
            mLifecycleCallbacks.onStop();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (isManagerValidate()) {
            // Forwarded separately from onDestroy, since the fragment may outlive its view, as it
            // does on the back stack.
            mLifecycleCallbacks.onDestroyView();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isManagerValidate()) {
            mLifecycleCallbacks.onDestroy();
        }
    }

    private boolean isManagerValidate() {
        return mLifecycleCallbacks != null;
    }


    /**
     * Returns the argument unchanged and touches no state.
     */
    public String setRefreshMode(String cacheMode) {
        return cacheMode;
    }
}
