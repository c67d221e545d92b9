/*
 * Declares the message endpoints: sending single and mass messages as JSON bodies, opening a
 * message, and setting or removing the say-hi. Every method returns the BaseResponse wrapper with
 * no data, so after RxUtils.transformResponse a success only completes.
 */
package com.loopeer.android.apps.maidou.network.api;

import com.ralmebex.http.BaseResponse;
import com.loopeer.android.apps.maidou.model.request.MassMessageRequest;
import com.loopeer.android.apps.maidou.model.request.SendMessageRequest;
import com.loopeer.android.apps.maidou.network.ServiceFactory;

import io.reactivex.Flowable;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.PUT;

/**
 * Sending messages, opening one and the say-hi.
 */
public interface ChatRepository {

    /**
     * Built on first use of the interface, with the default base URL and sign key.
     */
    ChatRepository service = ServiceFactory.create(ChatRepository.class);

    /**
     * The request object is serialized to the body by the Gson converter set up in ServiceFactory.
     */
    @POST("messages")
    Flowable<BaseResponse<Void>> sendMessage(@Body SendMessageRequest request);

    /**
     * Same response shape as sendMessage: a success carries no data.
     */
    @POST("messages/mass")
    Flowable<BaseResponse<Void>> sendMassMessage(@Body MassMessageRequest request);

    /** Opens a message; a priced one costs its points. */
    @FormUrlEncoded
    @POST("messages/open")
    Flowable<BaseResponse<Void>> openMessage(@Field("message_id") String messageId, @Field("group_chat") String groupChat);

    /** delete 0 sets the say-hi to the uploaded key and text, 1 deletes it. */
    @FormUrlEncoded
    @PUT("sayhi")
    Flowable<BaseResponse<Void>> updateSayHi(@Field("resource_url") String key, @Field("content") String content,
                                             @Field("delete") int delete);
}
