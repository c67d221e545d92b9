/*
 * Builds Retrofit services that share one setup. Each call to create builds a fresh OkHttp client:
 * its first interceptor adds the logged-in account's token header, and its second signs the
 * request with the sign key. The Retrofit instance uses a Gson converter from GsonHolder and a
 * call adapter that wraps the RxJava 2 one. Calls run on the io scheduler, results are observed on
 * the Android main thread, and any error becomes a failure response instead of an error signal.
 * Each service is built once, in the interface constant that calls create.
 */
package com.loopeer.android.apps.maidou.network;

import com.ralmebex.http.BaseResponse;
import com.ralmebex.http.sign.SignInterceptor;
import com.loopeer.android.apps.maidou.util.AccountManager;
import com.loopeer.android.apps.maidou.util.GsonHolder;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the API services on one OkHttp client: the account's token in a header, every request
 * signed with the sign key. The base URL and the sign key are settings (system properties
 * "maidou.baseUrl" and "maidou.signKey"), by default the stub server on this machine. Results
 * arrive on the main thread, and a failed call arrives as a failure response (code -1).
 */
public class ServiceFactory {

    /**
     * Read once when the class loads, so setting the property later has no effect.
     */
    public static final String BASE_URL = System.getProperty("maidou.baseUrl", "http://127.0.0.1:8090/api/v1/");
    public static final String SIGN_KEY = System.getProperty("maidou.signKey", "maidou-stub-sign-key");
    /**
     * The message put into every failure response that failure builds.
     */
    static final String NETWORK_ERROR = "网络错误，请稍后再试";

    public static <T> T create(Class<T> service) {
        return create(service, BASE_URL, SIGN_KEY);
    }

    /**
     * A new client is built for every service, so services do not share an OkHttp client or its
     * connection pool.
     */
    public static <T> T create(Class<T> service, String baseUrl, String signKey) {
        // The token interceptor is added first, so the request handed to the signer already
        // carries the token header.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> {
                    // Login state is checked on each request, so a token obtained after the
                    // service was built is still sent; when logged out, the request goes out
                    // unchanged.
                    if (!AccountManager.isLoggedIn()) {
                        return chain.proceed(chain.request());
                    }
                    // header replaces any token header already on the request instead of adding a
                    // second one.
                    return chain.proceed(chain.request().newBuilder()
                            .header("token", AccountManager.getAccount().token).build());
                })
                .addInterceptor(new SignInterceptor(signKey))
                .build();
        // The custom adapter factory is added first, so Retrofit asks it before any other adapter.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addCallAdapterFactory(new ResponseCallAdapterFactory())
                .addConverterFactory(GsonConverterFactory.create(GsonHolder.getGson()))
                .build()
                .create(service);
    }

    /** Wraps the RxJava 2 adapter: off the main thread, back on it, errors as failure responses. */
    static class ResponseCallAdapterFactory extends CallAdapter.Factory {
        /**
         * createWithScheduler makes each call subscribe on the io scheduler.
         */
        private final RxJava2CallAdapterFactory rxFactory = RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io());

        @Override
        public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
            @SuppressWarnings("unchecked")
            CallAdapter<Object, Flowable<BaseResponse<?>>> delegate =
                    (CallAdapter<Object, Flowable<BaseResponse<?>>>) rxFactory.get(returnType, annotations, retrofit);
            // Takes the raw class of the Flowable's type argument, for example ChatCacheResponse
            // for Flowable<ChatCacheResponse>, so a failure can be built as that class; every
            // service method must therefore return a parameterized type.
            Class<?> responseClass = getRawType(getParameterUpperBound(0, (ParameterizedType) returnType));
            return new CallAdapter<Object, Flowable<BaseResponse<?>>>() {
                @Override
                public Type responseType() {
                    return delegate.responseType();
                }

                @Override
                public Flowable<BaseResponse<?>> adapt(retrofit2.Call<Object> call) {
                    // onErrorReturn comes before observeOn, so the failure response is built on
                    // the io thread and then delivered on the main thread like a normal one, after
                    // which the stream completes.
                    return delegate.adapt(call)
                            .onErrorReturn(error -> failure(responseClass))
                            .observeOn(AndroidSchedulers.mainThread());
                }
            };
        }

        /**
         * Needs a no-argument constructor that newInstance can call; if the class cannot be
         * instantiated, the exception thrown here reaches the subscriber as an error instead.
         */
        private static BaseResponse<?> failure(Class<?> responseClass) throws Exception {
            BaseResponse<?> response = (BaseResponse<?>) responseClass.newInstance();
            // Code -1 marks a call that never produced a server response.
            response.mCode = -1;
            response.mMsg = NETWORK_ERROR;
            return response;
        }
    }
}
