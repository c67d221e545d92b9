package com.loopeer.android.apps.maidou.network.api;

import com.ralmebex.http.BaseResponse;
import com.loopeer.android.apps.maidou.model.request.AccountUpdateRequest;
import com.loopeer.android.apps.maidou.model.request.RegisterRequest;
import com.loopeer.android.apps.maidou.model2.AccountResponse;
import com.loopeer.android.apps.maidou.model2.UserAccount;
import com.loopeer.android.apps.maidou.network.ServiceFactory;

import java.util.List;

import io.reactivex.Flowable;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Login and accounts: one's own, another's, search, the blacklist and applying for recommendation.
 */
public interface UserApi {

    UserApi service = ServiceFactory.create(UserApi.class);

    @POST("login")
    Flowable<BaseResponse<UserAccount>> login(@Body RegisterRequest request);

    @GET("accounts/{id}")
    Flowable<BaseResponse<UserAccount>> getAccountInfo(@Path("id") String id);

    @PUT("account")
    Flowable<BaseResponse<UserAccount>> updateAccount(@Body AccountUpdateRequest request);

    @GET("accounts/search")
    Flowable<BaseResponse<List<UserAccount>>> search(@Query("page") String page, @Query("page_size") String pageSize,
                                                     @Query("keyword") String keyword);

    @GET("blacklist")
    Flowable<BaseResponse<List<AccountResponse>>> getBlackList(@Query("page") String page, @Query("page_size") String pageSize);

    /** Adds the account to the blacklist, or takes it off. */
    @FormUrlEncoded
    @PUT("blacklist")
    Flowable<BaseResponse<Void>> updateBlacklist(@Field("account_id") String id);

    @FormUrlEncoded
    @POST("recommend/apply")
    Flowable<BaseResponse<Void>> applyRecommend(@Field("content") String content);

    /** Asks the server to text a login code to the phone. */
    @FormUrlEncoded
    @POST("captcha")
    Flowable<BaseResponse<Void>> sendCaptcha(@Field("phone") String phone);

    @FormUrlEncoded
    @POST("login")
    Flowable<BaseResponse<UserAccount>> loginByPhone(@Field("phone") String phone, @Field("captcha") String captcha);

    /** Reports the account; reason holds the picked reasons joined by commas. */
    @FormUrlEncoded
    @POST("reports")
    Flowable<BaseResponse<Void>> report(@Field("account_id") String id, @Field("reason") String reason);
}
