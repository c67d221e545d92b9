/*
 * Receives list request outcomes: success, failure response, thrown error, and finish once a
 * request ends.
 */
package com.valvanor.page.list;

import com.ralmebex.http.BaseResponse;

import java.util.List;

public interface ResponseCallback<T> {
    void onFinish();

    void onSuccess(BaseResponse<List<T>> response);

    void onError(Throwable error);

    void onFailure(BaseResponse<List<T>> response);
}
