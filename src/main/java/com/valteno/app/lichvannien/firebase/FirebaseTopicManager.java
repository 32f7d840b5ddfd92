/*
 * Wraps Firebase Cloud Messaging topic changes in static calls with an optional callback. Each
 * change is asynchronous: when given, the callback runs once the Firebase task completes, with its
 * success flag. If starting the request throws, the callback runs at once with false.
 */
package com.valteno.app.lichvannien.firebase;

import com.google.firebase.messaging.FirebaseMessaging;

/**
 * Subscribes the device to Firebase Cloud Messaging topics, which the server's pushes are sent to.
 */
public final class FirebaseTopicManager {

    /**
     * Hears whether a subscription change went through.
     */
    public interface TopicCallback {
        void onComplete(boolean success);
    }

    private FirebaseTopicManager() {
    }

    public static void subscribe(String topic) {
        subscribe(topic, null);
    }

    public static void subscribe(String topic, TopicCallback callback) {
        try {
            FirebaseMessaging.getInstance().subscribeToTopic(topic)
                    .addOnCompleteListener(task -> {
                        if (callback != null) callback.onComplete(task.isSuccessful());
                    });
        } catch (Throwable t) {
            t.printStackTrace();
            if (callback != null) callback.onComplete(false);
        }
    }

    public static void unsubscribe(String topic) {
        unsubscribe(topic, null);
    }

    public static void unsubscribe(String topic, TopicCallback callback) {
        try {
            FirebaseMessaging.getInstance().unsubscribeFromTopic(topic)
                    .addOnCompleteListener(task -> {
                        if (callback != null) callback.onComplete(task.isSuccessful());
                    });
        } catch (Throwable t) {
            t.printStackTrace();
            if (callback != null) callback.onComplete(false);
        }
    }
}
