/*
 * Declares the follow calls: changing a follow with form fields, and the paged lists of follow
 * records and recommended accounts. Page and page size go into the query as strings.
 */
package com.loopeer.android.apps.maidou.network.api;

import com.ralmebex.http.BaseResponse;
import com.loopeer.android.apps.maidou.model2.FollowRecord;
import com.loopeer.android.apps.maidou.model2.UserAccount;
import com.loopeer.android.apps.maidou.network.ServiceFactory;

import java.util.List;

import io.reactivex.Flowable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Follows, fans and the accounts recommended to follow.
 */
public interface FollowApi {

    /**
     * One proxy made by the service factory when the interface loads, shared by every caller.
     */
    FollowApi INSTANCE = ServiceFactory.create(FollowApi.class);

    /** type 0 follows the account, 1 unfollows it. */
    @FormUrlEncoded
    @POST("follows")
    Flowable<BaseResponse<Void>> updateFollow(@Field("account_id") String id, @Field("type") int type);

    /** type 0 lists the fans, 1 the accounts followed. */
    @GET("follows")
    Flowable<BaseResponse<List<FollowRecord>>> getFollowList(@Query("page") String page, @Query("page_size") String pageSize,
                                                             @Query("type") int type);

    /**
     * Uses the same paging as the follow list but takes no type, and returns full accounts rather
     * than follow records.
     */
    @GET("recommendations")
    Flowable<BaseResponse<List<UserAccount>>> getRecommendUserList(@Query("page") String page, @Query("page_size") String pageSize);
}
