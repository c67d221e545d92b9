/*
 * Turns a request into a PUT whose body is a JSON object of the original body's parameters.
 * createNewRequest reads the body as UTF-8 text and parses it as a JSON object or, failing that,
 * as form pairs. It passes the resulting map through createTimeAndSignMap, which records a sign,
 * and serializes the result with Gson. The Content-Type and Content-Length headers are then
 * replaced to match the new JSON body.
 */
package com.ralmebex.http.sign;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.MediaType;

import okio.Buffer;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class PutReformer extends RequestReformer {
    private static final String HEADER_CONTENT_TYPE = "Content-Type";
    private static final String HEADER_CONTENT_LENGTH = "Content-Length";

    private static final MediaType MEDIA_TYPE_MARKDOWN = MediaType.parse("text/x-markdown; charset=utf-8");
    private static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=UTF-8");
    private static final MediaType MEDIA_TYPE_FORM = MediaType.parse("application/x-www-form-urlencoded; charset=UTF-8");

    public PutReformer(Request preRequest, String md5key) {
        super(preRequest, md5key);
    }

    @Override
    protected Request createNewRequest() {
        Request.Builder builder = getReformedWithUrlRequestBuilder();

        String encodeBodyString = createEncodeBodyString(getPreRequest());

        // JSON is used whatever the original body's type was, since the new body is Gson output.
        MediaType mediaType = MEDIA_TYPE_JSON;
        RequestBody requestBody = RequestBody.create(mediaType, encodeBodyString);
        builder.put(requestBody);

        try {
            // addHeader appends, and the builder carries the original request's headers, so the
            // old length is removed first to leave a single value measured from the new body.
            builder.removeHeader(HEADER_CONTENT_LENGTH);
            builder.addHeader(HEADER_CONTENT_LENGTH, "" + requestBody.contentLength());
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The same removal as above, so an original form or text type does not remain beside the
        // JSON type.
        builder.removeHeader(HEADER_CONTENT_TYPE);
        builder.addHeader(HEADER_CONTENT_TYPE, mediaType.toString());
        return builder.build();
    }

    private String createEncodeBodyString(Request request) {
        String encodeBodyString = null;
        RequestBody requestBody = request.body();
        if (requestBody != null) {
            String bodyString = bodyToString(request);
            Map<String, Object> dataMap = createBodyEncodeParams(bodyString);
            Map<String, Object> encodeDataMap = createTimeAndSignMap(dataMap);
            // List values gathered from keys ending in [] are written as JSON arrays.
            Gson gson = new GsonBuilder().create();
            encodeBodyString = gson.toJson(encodeDataMap);
        }

        return encodeBodyString;
    }

    private Map<String, Object> createBodyEncodeParams(String bodyString) {
        Map<String, Object> dataMap;

        // A body that fails JSON parsing, even after passing the validity check, falls through to
        // the form-data path below.
        if (JsonUtils.isJSONValid(bodyString)) {
            try {
                JSONObject jsonObject = new JSONObject(bodyString);
                dataMap = JsonUtils.jsonToMap(jsonObject);
                return dataMap;
            } catch (JSONException e) {
                // fall through and parse the body as form data
            }
        }

        dataMap = new HashMap<>();
        for (String urlParam : bodyString.split("&")) {
            // Split on the first '=' only, so a=b=c gives key a and value b=c; a pair without '='
            // has an empty value.
            String[] param = urlParam.split("=", 2);
            try {
                String key = URLDecoder.decode(param[0], "UTF-8");
                String value = param.length > 1 ? URLDecoder.decode(param[1], "UTF-8") : "";
                // Keys ending in [] collect their values into a list under the name without the
                // suffix, e.g. tags[]=a&tags[]=b gives tags mapped to [a, b].
                if (key.endsWith("[]")) {
                    String subkey = key.substring(0, key.length() - 2);
                    if (dataMap.get(subkey) != null) {
                        @SuppressWarnings("unchecked")
                        List<String> tempList = (List<String>) dataMap.get(subkey);
                        tempList.add(value);
                    } else {
                        List<String> tempList = new ArrayList<>();
                        tempList.add(value);
                        dataMap.put(subkey, tempList);
                    }
                } else {
                    // A repeated plain key keeps only its last value, as HashMap.put replaces the
                    // earlier one.
                    dataMap.put(key, value);
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        return dataMap;
    }

    private static String bodyToString(final Request request) {
        try {
            final Request copy = request.newBuilder().build();
            final Buffer buffer = new Buffer();
            copy.body().writeTo(buffer);
            return buffer.readUtf8();
        } catch (final IOException e) {
            return "did not work";
        }
    }
}
