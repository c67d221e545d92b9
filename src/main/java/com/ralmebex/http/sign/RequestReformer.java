/*
 * Holds an original request and a key for subclasses that build a changed copy in
 * createNewRequest. getReformedWithUrlRequestBuilder copies headers, cache control, method, body
 * and tag, then takes the URL from the createEncodeUrl hook, which by default returns the original
 * URL. createTimeAndSignMap copies parameters into an identity map, computes a sign from them with
 * the key through SignUtils and stores it for getSign, which returns null until that has run.
 */
package com.ralmebex.http.sign;

import okhttp3.Request;
import okhttp3.HttpUrl;

import java.util.IdentityHashMap;
import java.util.Map;

public abstract class RequestReformer {
    private Request mPreRequest;
    private String mMd5key;
    private String mSign;

    public RequestReformer(Request preRequest, String md5key) {
        mPreRequest = preRequest;
        mMd5key = md5key;
    }

    protected abstract Request createNewRequest();

    protected Request getPreRequest() {
        return mPreRequest;
    }

    protected Request.Builder getReformedWithUrlRequestBuilder() {
        Request.Builder builder = new Request.Builder()
                .headers(getPreRequest().headers())
                .cacheControl(getPreRequest().cacheControl())
                .method(getPreRequest().method(), getPreRequest().body())
                .tag(getPreRequest().tag());
        builder.url(createEncodeUrl());
        return builder;
    }

    protected HttpUrl createEncodeUrl() {
        return getPreRequest().url();
    }

    protected Map<String, Object> getQueryMap() {
        HttpUrl httpUrl = getPreRequest().url();
        // An identity map lets one name appear once per value, e.g. id=1&id=2 yields two entries.
        Map<String, Object> queryMap = new IdentityHashMap<>();
        for (String key : httpUrl.queryParameterNames()) {
            for (String value : httpUrl.queryParameterValues(key)) {
                // a fresh key instance keeps repeated parameters apart in the identity map
                queryMap.put(new String(key), value);
            }
        }

        return queryMap;
    }

    protected Map<String, Object> createTimeAndSignMap(Map<String, Object> data) {
        IdentityHashMap<String, Object> dataMap = new IdentityHashMap<>();
        for (Map.Entry<String, Object> entry : data.entrySet()) {
            dataMap.put(entry.getKey(), entry.getValue());
        }

        String sign = createSignValue(dataMap);
        // Each call overwrites the stored sign, so getSign reflects the latest map.
        this.mSign = sign;

        return dataMap;
    }

    private String createSignValue(IdentityHashMap<String, Object> dataMap) {
        return SignUtils.apiEncryptSign(dataMap, mMd5key);
    }

    public String getSign() {
        return mSign;
    }
}
