/*
 * Turns a stream of API response wrappers into a stream of their payloads, showing a toast for
 * each failed response. transformWithLoading first adds the activity's loading hooks, then hands
 * the stream to transformResponse.
 */
package com.loopeer.android.apps.maidou.network;

import com.ralmebex.http.BaseResponse;
import com.loopeer.android.apps.maidou.ui.activity.MaiDouBaseActivity;
import com.loopeer.android.apps.maidou.util.ToastUtils;

import io.reactivex.Flowable;

/**
 * Unwraps API responses: a failure shows its message and yields nothing.
 */
public class RxUtils {

    public static <T> Flowable<T> transformResponse(Flowable<? extends BaseResponse<T>> flowable) {
        // A successful response with null data is dropped without notice. For example, a
        // BaseResponse<Void> never emits, so subscribers to such calls only see completion.
        return flowable
                .doOnNext(response -> {
                    // The toast comes before the filter, so a failure is still reported even
                    // though it is then dropped.
                    if (!response.isSuccessed()) {
                        ToastUtils.showToast(response.mMsg);
                    }
                })
                .filter(response -> response.isSuccessed() && response.mData != null)
                .map(response -> response.mData);
    }

    /** transformResponse, with the activity's loading shown from the subscription to the end. */
    public static <T> Flowable<T> transformWithLoading(MaiDouBaseActivity activity, Flowable<? extends BaseResponse<T>> flowable) {
        // doFinally dismisses the loading on completion, error or cancellation, so it is hidden
        // even when the subscriber disposes early.
        return transformResponse(flowable
                .doOnSubscribe(subscription -> activity.showProgressLoading(""))
                .doFinally(activity::dismissProgressLoading));
    }
}
