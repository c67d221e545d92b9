package com.ralmebex.http.sign;

import okhttp3.Request;
import okhttp3.HttpUrl;

import java.util.Map;
import java.util.Set;

class GetReformer extends RequestReformer {

    public GetReformer(Request preRequest, String md5key) {
        super(preRequest, md5key);
    }

    @Override
    protected Request createNewRequest() {
        Request.Builder builder = getReformedWithUrlRequestBuilder();
        return builder.build();
    }

    @Override
    protected HttpUrl createEncodeUrl() {
        Map<String, Object> queryMap = getQueryMap();
        Map<String, Object> encodeDataMap = createTimeAndSignMap(queryMap);
        HttpUrl.Builder builder = getPreRequest().url().newBuilder();

        // Two passes: every removeAllQueryParameters call runs before any addQueryParameter call,
        // so with a repeated name, e.g. id=1&id=2, no removal follows a value already added.
        Set<Map.Entry<String, Object>> entrySet = encodeDataMap.entrySet();
        for (Map.Entry<String, Object> entry : entrySet) {
            builder.removeAllQueryParameters(entry.getKey());
        }
        for (Map.Entry<String, Object> entry : entrySet) {
            builder.addQueryParameter(entry.getKey(), entry.getValue().toString());
        }

        return builder.build();
    }
}
