/*
 * Declares the HTTP call that posts the feedback form as a JSON body, built through the shared
 * service factory.
 */
package com.loopeer.android.apps.maidou.network.api;

import com.ralmebex.http.BaseResponse;
import com.loopeer.android.apps.maidou.network.ServiceFactory;
import com.loopeer.android.apps.maidou.viewmodel.FeedbackViewModel;

import io.reactivex.Flowable;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Feedback: the form's content and contact, sent as they are.
 */
public interface FeedbackService {

    FeedbackService service = ServiceFactory.create(FeedbackService.class);

    /**
     * The response carries no data, so callers read success from the BaseResponse wrapper.
     */
    @POST("feedback")
    Flowable<BaseResponse<Void>> submit(@Body FeedbackViewModel form);
}
