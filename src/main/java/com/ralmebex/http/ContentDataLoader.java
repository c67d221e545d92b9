/*
 * refresh cancels any running request, calls beforeRefresh, then subscribes to the loader's
 * Flowable. Each response passes through the Transformer; on success its data is kept. The
 * callback hears success or failure, then finish. Only one subscription is held at a time, and
 * destroy disposes it and clears the data.
 */
package com.ralmebex.http;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;

/**
 * Loads one object, the single-object counterpart of DataLoader. The response passes through the
 * Transformer before it is kept.
 */
public class ContentDataLoader<T> {

    /**
     * A Loader is also a Transformer, so it can pass itself for both roles.
     */
    public interface Loader<T> extends Transformer<T> {
        Flowable<BaseResponse<T>> requestData();

        void beforeRefresh();
    }

    public interface Transformer<T> {
        BaseResponse<T> transformResponse(BaseResponse<T> response);
    }

    private Loader<T> mLoader;
    private RequestCallback<T> mCallback;
    private Transformer<T> mTransformer;
    private Disposable mDisposable;
    private T mData;

    public ContentDataLoader(Loader<T> loader, RequestCallback<T> callback, Transformer<T> transformer) {
        mLoader = loader;
        mCallback = callback;
        mTransformer = transformer;
    }

    public void setData(T data) {
        mData = data;
    }

    public T getData() {
        return mData;
    }

    public void refresh() {
        cancel();
        mLoader.beforeRefresh();
        Flowable<BaseResponse<T>> request = mLoader.requestData();
        // A null request counts as finished at once, with no success or failure call.
        if (request == null) {
            mCallback.onRequestFinish();
            return;
        }
        // No scheduler is set here, so the callbacks run on whatever thread the Flowable emits on.
        mDisposable = request.subscribe(response -> {
            // Runs for every emitted response, so a Flowable that emits twice updates the data
            // twice.
            response = mTransformer.transformResponse(response);
            if (response.isSuccessed()) {
                mData = response.mData;
                mCallback.onRequestSuccess(response);
            } else {
                mCallback.onRequestFailure(response, response.mMsg);
            }
        }, error -> {
            // On error the response is null, and finish is called here because onComplete never
            // follows an error.
            mCallback.onRequestFailure(null, error.getMessage());
            mCallback.onRequestFinish();
        }, () -> mCallback.onRequestFinish());
    }

    private void cancel() {
        if (mDisposable != null) {
            mDisposable.dispose();
            mDisposable = null;
        }
    }

    public void destroy() {
        cancel();
        mData = null;
    }
}
