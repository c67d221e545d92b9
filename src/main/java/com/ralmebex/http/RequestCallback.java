/*
 * ContentDataLoader calls success or failure and then finish; on an error the response passed to
 * failure is null.
 */
package com.ralmebex.http;

public interface RequestCallback<T> {

    void onRequestSuccess(BaseResponse<T> response);

    void onRequestFailure(BaseResponse<T> response, String error);

    void onRequestFinish();
}
