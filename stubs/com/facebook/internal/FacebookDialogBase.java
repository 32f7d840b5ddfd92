// Stand-in for the Facebook SDK's FacebookDialogBase (com.facebook.internal), written from this app's
// calls: a dialog that shows content and hands its result to the callback registered on it.
package com.facebook.internal;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

public abstract class FacebookDialogBase<CONTENT, RESULT> {
    private final Activity activity;
    private FacebookCallback<RESULT> callback;

    protected FacebookDialogBase(Activity activity) {
        this.activity = activity;
    }

    public final void registerCallback(CallbackManager callbackManager, FacebookCallback<RESULT> callback) {
        this.callback = callback;
    }

    /**
     * Shows the content; the result, or the error thrown while making it, reaches the registered
     * callback on the main thread.
     */
    public final void show(CONTENT content) {
        final FacebookCallback<RESULT> target = callback;
        new Handler(Looper.getMainLooper()).post(() -> {
            RESULT result;
            try {
                result = present(activity, content);
            } catch (FacebookException e) {
                if (target != null) {
                    target.onError(e);
                }
                return;
            }
            if (target != null) {
                target.onSuccess(result);
            }
        });
    }

    protected abstract RESULT present(Activity activity, CONTENT content);
}
