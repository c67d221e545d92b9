/*
 * Tests SignInterceptor through an OkHttp chain whose last interceptor keeps the outgoing request
 * in sent and answers a canned 200, so nothing reaches the network. The expected signature is the
 * MD5 of all name=value pairs, timestamp included, sorted and joined with "&", followed by the
 * key. Reads are signed in the query string. Write bodies are rewritten as a JSON body that
 * carries the signature.
 */
package com.ralmebex.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ralmebex.http.sign.SignInterceptor;
import com.ralmebex.http.sign.SignUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

import org.json.JSONObject;
import org.junit.Test;

public class SignReformersTest {

    private Request sent;

    /** Sends the request through the SignInterceptor and keeps what would go on the wire. */
    private Request send(Request.Builder request) throws Exception {
        // SignInterceptor is added first, so the capturing interceptor sees the request after
        // signing.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new SignInterceptor("key"))
                .addInterceptor(chain -> {
                    sent = chain.request();
                    return new Response.Builder().request(sent).protocol(Protocol.HTTP_1_1).code(200)
                            .message("OK").body(ResponseBody.create(null, "")).build();
                }).build();
        client.newCall(request.build()).execute().close();
        return sent;
    }

    /**
     * Sorts the list in place, so callers pass a mutable copy. For example "q=a b", "id=2",
     * "id=1", "timestamp=T" become "id=1&id=2&q=a b&timestamp=T" plus "key" before hashing.
     */
    private static String expectedSign(List<String> pairs) {
        Collections.sort(pairs);
        return SignUtils.md5(String.join("&", pairs) + "key");
    }

    private static void assertSignedQuery(HttpUrl url, String... params) {
        List<String> pairs = new ArrayList<>(Arrays.asList(params));
        // The timestamp is read back from the URL because the interceptor chooses it.
        pairs.add("timestamp=" + url.queryParameter("timestamp"));
        assertEquals(expectedSign(pairs), url.queryParameter("sign"));
    }

    @Test
    public void getAndDeleteSignTheQueryKeepingRepeatedNames() throws Exception {
        for (String method : new String[]{"GET", "DELETE"}) {
            HttpUrl url = send(new Request.Builder().url("http://localhost/api/v1/x?id=1&id=2&q=a b")
                    .method(method, null)).url();
            assertEquals(method, sent.method());
            // Both repeated ids survive; they are sorted because their order is not asserted.
            List<String> ids = new ArrayList<>(url.queryParameterValues("id"));
            Collections.sort(ids);
            assertEquals(Arrays.asList("1", "2"), ids);
            // The value "a b" is signed decoded, with its space, not percent-encoded.
            assertSignedQuery(url, "id=1", "id=2", "q=a b");
        }
    }

    @Test
    public void writesBecomeASignedJsonBody() throws Exception {
        // Repeated "tags[]" fields become one JSON array named "tags" without the brackets, and in
        // the signature the array appears as "tags=[x, y]".
        Request form = send(new Request.Builder().url("http://localhost/api/v1/x")
                .post(new FormBody.Builder().add("name", "n").add("tags[]", "x").add("tags[]", "y").build()));
        Buffer buffer = new Buffer();
        form.body().writeTo(buffer);
        JSONObject json = new JSONObject(buffer.readUtf8());
        assertEquals("application/json; charset=UTF-8", form.header("Content-Type"));
        assertEquals("n", json.getString("name"));
        assertEquals("[\"x\",\"y\"]", json.getJSONArray("tags").toString());
        assertEquals(expectedSign(new ArrayList<>(Arrays.asList("name=n", "tags=[x, y]",
                "timestamp=" + json.getString("timestamp")))), json.getString("sign"));

        Request put = send(new Request.Builder().url("http://localhost/api/v1/x").put(
                okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json"), "{\"n\":5}")));
        buffer = new Buffer();
        put.body().writeTo(buffer);
        json = new JSONObject(buffer.readUtf8());
        assertEquals(5, json.getInt("n"));
        // A body that is already JSON keeps its fields and gets no signature in the query string.
        assertNull(put.url().queryParameter("sign"));

        // a form pair without '=' is a name with an empty value
        Request bare = send(new Request.Builder().url("http://localhost/api/v1/x").put(
                okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/x-www-form-urlencoded"), "flag")));
        buffer = new Buffer();
        bare.body().writeTo(buffer);
        assertEquals("", new JSONObject(buffer.readUtf8()).getString("flag"));
    }
}
