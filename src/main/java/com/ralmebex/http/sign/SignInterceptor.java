/*
 * Chooses a reformer by HTTP method and proceeds with the request it builds, or with the original
 * request when no reformer applies.
 */
package com.ralmebex.http.sign;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Signs every request on its way out: GET and DELETE in the query, POST, PUT and PATCH in a JSON
 * body. Other methods, and bodiless writes, pass unchanged.
 */
public class SignInterceptor implements Interceptor {

    private final String mMd5key;

    public SignInterceptor(String md5key) {
        mMd5key = md5key;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        RequestReformer reformer = createReformer(request);
        // proceed hands the request to the next interceptor or to the network.
        return chain.proceed(reformer == null ? request : reformer.createNewRequest());
    }

    private RequestReformer createReformer(Request request) {
        switch (request.method()) {
            case "GET":
                return new GetReformer(request, mMd5key);
            case "DELETE":
                return new DeleteReformer(request, mMd5key);
            case "POST":
            case "PUT":
            case "PATCH":
                // A write without a body goes out unsigned; POST and PATCH are also signed by
                // PutReformer.
                return request.body() == null ? null : new PutReformer(request, mMd5key);
            default:
                return null;
        }
    }
}
