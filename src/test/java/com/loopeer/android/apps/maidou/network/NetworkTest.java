/*
 * Runs the app's network layer against the local stub server under Robolectric: registration,
 * uploads and say-hi messages, failure answers, request signing and paging. setUp starts the stub
 * server, or reuses it, before any API service is touched. Each test then logs in fresh accounts
 * through a helper that copies the login screen's steps. It calls the API services and blocks on
 * them with TestServer.await, which idles the main looper until the Flowable ends. The server and
 * its accounts last for the whole run, so tests use unique nicknames or keys wherever they count
 * results.
 */
package com.loopeer.android.apps.maidou.network;

import static com.loopeer.android.apps.maidou.network.TestServer.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.loopeer.android.apps.maidou.model.request.RegisterRequest;
import com.loopeer.android.apps.maidou.model2.PayableMessage;
import com.loopeer.android.apps.maidou.model2.UserAccount;
import com.loopeer.android.apps.maidou.network.api.ChatRepository;
import com.loopeer.android.apps.maidou.network.api.ChatService;
import com.loopeer.android.apps.maidou.network.api.FollowApi;
import com.loopeer.android.apps.maidou.network.api.PaymentApi;
import com.loopeer.android.apps.maidou.network.api.UserApi;
import com.loopeer.android.apps.maidou.util.AccountManager;
import com.loopeer.android.apps.maidou.util.AppPreferences;
import com.loopeer.android.apps.maidou.util.RsaDecryptor;
import com.loopeer.android.apps.maidou.util.ToastUtils;
import com.ralmebex.http.BaseResponse;
import com.ralmebex.http.DataLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

@RunWith(RobolectricTestRunner.class)
public class NetworkTest {

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Set in setUp; the upload endpoint is derived from it by swapping "api/v1/" for "upload".
     */
    private String baseUrl;

    @Before
    public void setUp() {
        // After the first call in the JVM this only returns the existing URL, so every test shares
        // one server.
        baseUrl = TestServer.start();
        // Both are set up before login: login stores the account in AccountManager, and failure
        // toasts go through ToastUtils, where ShadowToast can read them.
        AccountManager.init(app);
        ToastUtils.init(app);
    }

    /** The steps LoginActivity takes with the answer. */
    private UserAccount login(String nickname) {
        // The random UUID makes each call register a new account, even with a repeated nickname;
        // pagingStopsAtTheServersTotal relies on this to get three accounts named alike.
        RegisterRequest request = new RegisterRequest(UUID.randomUUID().toString(), null, nickname, 2);
        // transformResponse unwraps the server answer, and get(0) takes the single value await
        // collected; an empty list here would throw.
        UserAccount account = await(RxUtils.transformResponse(UserApi.service.login(request))).get(0);
        AccountManager.login(account);
        // The key is stored first and the decryptor's key cleared afterwards, so the next
        // decryption reads this account's key rather than one kept from an earlier login.
        AppPreferences.setMaidouPublicKey(app, account.publicKey);
        RsaDecryptor.clearKey();
        return account;
    }

    @Test
    public void loginStoresTheAccountAndTheKeyThatOpensMediaLinks() throws Exception {
        // The anchor is logged in while it uploads and posts the say-hi, so the say-hi belongs to
        // the anchor.
        UserAccount anchor = login("anchor");
        assertNotNull(AccountManager.getAccount().token);
        byte[] clip = {1, 2, 3, 4};
        // nanoTime keeps the key unique on the shared server, so the media URL checked below can
        // only be this upload.
        String key = "video_" + System.nanoTime();
        OkHttpClient http = new OkHttpClient();
        http.newCall(new Request.Builder().url(baseUrl.replace("api/v1/", "upload"))
                .post(new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("key", key)
                        .addFormDataPart("file", key, RequestBody.create(MediaType.parse("video/mp4"), clip)).build())
                .build()).execute().close();
        assertTrue(await(ChatRepository.service.updateSayHi(key, "hello", 0)).get(0).isSuccessed());

        // A new follower gets the say-hi as a message; its link decrypts with the stored key.
        login("fan");
        // The follow is sent as the fan, because login("fan") replaced the logged-in account.
        assertTrue(await(FollowApi.INSTANCE.updateFollow(anchor.id, 0)).get(0).isSuccessed());
        // Reading the anchor's info back as the fan shows the follow was stored for this viewer.
        assertEquals(1, (int) await(RxUtils.transformResponse(UserApi.service.getAccountInfo(anchor.id))).get(0).isFollow);
        List<PayableMessage> chats = await(RxUtils.<List<PayableMessage>>transformResponse(
                ChatService.INSTANCE.getChats(2, "0", "20"))).get(0);
        // Index 0 is the only chat a brand-new follower can have: the anchor's say-hi.
        assertEquals("hello", chats.get(0).message.content);
        String url = chats.get(0).message.getResourceUrl();
        // The URL is passed as the assertion message so a failure shows the link that was built.
        assertTrue(url, url.endsWith("/media/" + key));
        // Fetching the link and comparing bytes proves it resolves to the uploaded clip;
        // try-with-resources closes the response.
        try (Response media = http.newCall(new Request.Builder().url(url).build()).execute()) {
            assertArrayEquals(clip, media.body().bytes());
        }
    }

    @Test
    public void aFailureShowsItsMessageAndYieldsNoData() {
        login("viewer");
        // A failure answer makes transformResponse emit nothing rather than an error, so await,
        // which asserts no errors, returns an empty list.
        assertTrue(await(RxUtils.transformResponse(UserApi.service.getAccountInfo("99999999"))).isEmpty());
        // The toast carries the stub server's message for the unknown id.
        assertEquals("用户不存在", ShadowToast.getTextOfLatestToast());

        // An unreachable server arrives as a failure response, not as an error.
        BaseResponse<?> response = await(ServiceFactory.create(PaymentApi.class, "http://127.0.0.1:9/api/v1/",
                ServiceFactory.SIGN_KEY).getProducts()).get(0);
        // Port 9 on localhost refuses the connection; the service still emits a BaseResponse with
        // code -1 and null data instead of erroring, which is why await passes.
        assertEquals(-1, response.mCode);
        assertNull(response.mData);
    }

    @Test
    public void aBadSignIsRefused() {
        login("buyer");
        // With the default sign key the stub answers with its three products.
        assertEquals(3, await(PaymentApi.SERVICE.getProducts()).get(0).mData.size());
        // The same API built with another sign key, so only the signature differs from the request
        // above.
        BaseResponse<?> refused = await(ServiceFactory.create(PaymentApi.class, baseUrl, "another key")
                .getProducts()).get(0);
        assertFalse(refused.isSuccessed());
        // The message is the stub server's text for a bad signature, and no data comes with it.
        assertEquals("签名错误", refused.mMsg);
        assertNull(refused.mData);
    }

    @Test
    public void pagingStopsAtTheServersTotal() {
        // A unique nickname, so the search below matches only the three accounts made next.
        String name = "p" + System.nanoTime();
        for (int i = 0; i < 3; i++) login(name);
        // The searcher logs in last, so the search runs with its token, and its nickname keeps it
        // out of the results.
        login("searcher");
        // One-element arrays let the anonymous Loader change the counter and reach the loader,
        // because captured locals must be effectively final.
        int[] requests = {0};
        // The holder lets requestData call back into the DataLoader that is still being built
        // around it.
        DataLoader<UserAccount>[] holder = new DataLoader[1];
        holder[0] = new DataLoader<>(new DataLoader.Loader<UserAccount>() {
            @Override
            public void requestData(String offset, String page, String pageSize) {
                requests[0]++;
                // await is synchronous, so handleData runs inside requestData, before refresh or
                // loadMore returns and before the next canLoadMore check.
                holder[0].handleData(await(UserApi.service.search(page, pageSize, name)).get(0));
            }

            @Override
            public void beforeRefresh() {
            }

            @Override
            public void beforeLoadMore() {
            }

            @Override
            public UserAccount register(UserAccount account) {
                // Items are kept as they arrive, with no conversion.
                return account;
            }
        }, 0, 1, 2);
        // refresh issues the first request; loadMore repeats until canLoadMore reports that the
        // loaded count has reached the server's total.
        holder[0].refresh();
        while (holder[0].canLoadMore()) holder[0].loadMore();
        // Three matches take two requests, two on the first page and one on the second, after
        // which the total of 3 stops paging.
        assertEquals(2, requests[0]);
        assertEquals(3, holder[0].getResources().size());
        assertEquals(3, holder[0].getTotalSize());
    }
}
