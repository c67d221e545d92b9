package com.ralmebex.http.sign;

import d.Request;
import d.HttpUrl;

import java.util.Map;

public class DeleteReformer extends RequestReformer {

    public DeleteReformer(Request preRequest, String md5key) {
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
        // One loop: with a repeated name, e.g. id=1&id=2, the second entry's n call comes after
        // the first entry's a call. GetReformer runs these in two separate passes.
        Map<String, Object> encodeDataMap = createTimeAndSignMap(queryMap);
        HttpUrl.Builder builder = getPreRequest().a().v();

        for (Map.Entry<String, Object> entry : encodeDataMap.entrySet()) {
            builder.n(entry.getKey());
            builder.a(entry.getKey(), entry.getValue().toString());
        }

        return builder.c();
    }

}
