/*
 * Couples a single-object request with the callback that binds its payload of type T to the host.
 */
package com.valvanor.data;

import com.ralmebex.http.BaseResponse;
import com.valvanor.pattern.UIPattern;

import io.reactivex.Flowable;

/**
 * A host that shows one object: it makes the request and binds the result.
 */
public interface ContentCapable<T> extends UIPattern {

    Flowable<BaseResponse<T>> createRequest();

    void bindData(T data);
}
