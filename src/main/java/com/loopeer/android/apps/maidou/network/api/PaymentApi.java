/*
 * Declares the point store calls: the product list, and a charge posted as form fields for a
 * chosen product. The charge reply stays a raw JsonObject, so the caller reads its fields itself,
 * and the amount goes as a string.
 */
package com.loopeer.android.apps.maidou.network.api;

import com.google.gson.JsonObject;
import com.ralmebex.http.BaseResponse;
import com.loopeer.android.apps.maidou.model2.RewardItem;
import com.loopeer.android.apps.maidou.network.ServiceFactory;

import java.util.List;

import io.reactivex.Flowable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * The point products and a payment charge for one of them.
 */
public interface PaymentApi {

    /**
     * A shared proxy built once by the service factory.
     */
    PaymentApi SERVICE = ServiceFactory.create(PaymentApi.class);

    @GET("products")
    Flowable<BaseResponse<List<RewardItem>>> getProducts();

    /** channel "wx" or "alipay"; amount in cents. */
    @FormUrlEncoded
    @POST("charges")
    Flowable<BaseResponse<JsonObject>> createCharge(@Field("product_id") String productId, @Field("channel") String channel,
                                                    @Field("amount") String amount);
}
