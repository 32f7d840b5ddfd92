/*
 * Posts user feedback, a message with a star rating, to the server. FeedbackParams.of builds the
 * input. execute stores it, and sendRequest sends it as a ReviewRequest on the io scheduler, with
 * the reply observed on the main thread. A successful reply is ignored: onSuccess is empty and
 * never calls the callback.
 */
package com.valteno.app.lichvannien.request;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valteno.app.lichvannien.api.net.LVNApi;
import com.valteno.app.lichvannien.api.net.request.ReviewRequest;
import com.valteno.app.lichvannien.api.net.response2.EmptyResponse;
import com.valteno.app.lichvannien.data.remoteconfig.AccountManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class FeedbackTask extends NetworkInteractor<EmptyResponse, Void, FeedbackTask.FeedbackParams> {

    private final LVNApi.Feedback feedbackApi;
    public FeedbackTask(LVNApi.Feedback feedbackApi) {
        this.feedbackApi = feedbackApi;
    }


    @Nullable
    @Override
    protected Class<EmptyResponse> getResponseClass() {
        return EmptyResponse.class;
    }

    @Override
    public void execute(FeedbackParams params) {
        // A null params or a call while a request is loading is dropped silently, with no callback
        // and no error.
        if (isLoading() || params == null)
            return;

        this.params = params;
        setLoading(true);
        sendRequest(new NetworkObserver());
    }

    @Override
    public void onSuccess(EmptyResponse response) {}

    private void sendRequest(@NonNull NetworkInteractor<EmptyResponse, Void, FeedbackParams>.NetworkObserver observer) {
        ReviewRequest.ReviewRequestBuilder builder = new ReviewRequest.ReviewRequestBuilder();
        // The message is already capped at 500 characters by of; the rating goes through
        // unchecked.
        builder.setContent(params.message);
        builder.setStar(params.rating);
        ReviewRequest data = builder.build();

        addDisposable(feedbackApi.post(AccountManager.getInstance().getAuthorizationHeader(),
                AccountManager.getApiKey(),
                data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer));
    }

    public static class FeedbackParams {
        private String message;
        private int rating;

        private FeedbackParams() {}
        /**
         * The other object's message must be non-null, so params with a null message never compare
         * equal.
         */
        @Override
        public boolean equals(Object obj) {
            if (obj instanceof FeedbackParams) {
                FeedbackParams targetObject = (FeedbackParams)obj;
                return targetObject.rating == rating
                        && targetObject.message != null
                        && targetObject.message.equals(message);
            }
            return false;
        }

        /**
         * message must not be null, because its length() is read at once.
         */
        public static FeedbackParams of(String message, int rating) {
            FeedbackParams params = new FeedbackParams();
            params.rating = rating;
            // For example, a 620-character message keeps characters 0 to 499, while a message of
            // exactly 500 is kept whole.
            if (message.length() > 500) {
                params.message = message.substring(0, 500);
            } else {
                params.message = message;
            }
            return params;
        }
    }
}
