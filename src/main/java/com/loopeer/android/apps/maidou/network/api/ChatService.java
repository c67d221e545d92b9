/*
 * Declares the read side of chats: the paged chat list, one chat's messages, and deleting a chat
 * by its group id. All three go through ServiceFactory's adapter, so a network error arrives as a
 * failure response of the declared class, such as ChatCacheResponse for getChats.
 */
package com.loopeer.android.apps.maidou.network.api;

import com.ralmebex.http.BaseResponse;
import com.loopeer.android.apps.maidou.model2.PayableMessage;
import com.loopeer.android.apps.maidou.network.ChatCacheResponse;
import com.loopeer.android.apps.maidou.network.ServiceFactory;

import java.util.List;

import io.reactivex.Flowable;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The chat list, a chat's messages and deleting a chat.
 */
public interface ChatService {

    /**
     * A shared instance, created once on first use of the interface.
     */
    ChatService INSTANCE = ServiceFactory.create(ChatService.class);

    /** filter 0 lists the chats not yet opened, 1 the opened ones, 2 all; newest first. */
    @GET("chats")
    Flowable<ChatCacheResponse> getChats(@Query("type") int filter, @Query("page") String page,
                                         @Query("page_size") String pageSize);

    /**
     * No paging: the chat's whole message list comes in one response.
     */
    @GET("chats/{group_chat}/messages")
    Flowable<BaseResponse<List<PayableMessage>>> getConversations(@Path("group_chat") String groupChat);

    /**
     * The group id goes in a query parameter here, not in the path as in getConversations.
     */
    @DELETE("chats")
    Flowable<BaseResponse<Void>> deleteMessage(@Query("group_chat") String groupChat);
}
