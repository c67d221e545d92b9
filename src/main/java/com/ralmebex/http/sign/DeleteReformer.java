/*
 * Rebuilds a request with its original headers, method and body, but with a query string rewritten
 * from the parsed query parameters after they pass through createTimeAndSignMap, which also
 * records a sign readable through getSign.
 */
package com.ralmebex.http.sign;

import okhttp3.Request;
import okhttp3.HttpUrl;

import java.util.Map;

public class DeleteReformer extends RequestReformer {

    public DeleteReformer(Request preRequest, String md5key) {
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
        // Two passes, as in GetReformer, so a repeated name, e.g. id=1&id=2, keeps every value.
        Map<String, Object> encodeDataMap = createTimeAndSignMap(queryMap);
        HttpUrl.Builder builder = getPreRequest().url().newBuilder();

        for (Map.Entry<String, Object> entry : encodeDataMap.entrySet()) {
            // Removal by name clears each original value, so re-adding does not leave duplicates
            // of what the URL already held.
            builder.removeAllQueryParameters(entry.getKey());
        }
        for (Map.Entry<String, Object> entry : encodeDataMap.entrySet()) {
            builder.addQueryParameter(entry.getKey(), entry.getValue().toString());
        }

        return builder.build();
    }

}
