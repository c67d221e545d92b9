package com.ralmebex.http.sign;

import d.Request;
import d.HttpUrl;

import java.util.Map;
import java.util.Set;

class GetReformer extends RequestReformer {

    public GetReformer(Request preRequest, String md5key) {
        super(preRequest, md5key);
    }

    @Override
    protected Request createNewRequest() {
        Request.Builder builder = getReformedWithUrlRequestBuilder();
        builder.d();
        Request request = builder.d();
        return request;
    }

    @Override
    protected HttpUrl createEncodeUrl() {
        Map<String, Object> queryMap = getQueryMap();
        Map<String, Object> encodeDataMap = createTimeAndSignMap(queryMap);
        HttpUrl.Builder builder = getPreRequest().a().v();

        // Two passes: every n call runs before any a call, so with a repeated name, e.g.
        // id=1&id=2, no n call follows a value already added.
        Set<Map.Entry<String, Object>> entrySet = encodeDataMap.entrySet();
        for (Map.Entry<String, Object> entry : entrySet) {
            builder.n(entry.getKey());
        }
        for (Map.Entry<String, Object> entry : entrySet) {
            builder.a(entry.getKey(), entry.getValue().toString());
        }

        return builder.c();
    }
}
