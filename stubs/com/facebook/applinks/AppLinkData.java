// Stand-in for the Facebook SDK's AppLinkData (com.facebook.applinks), written from this app's calls:
// there is never a deferred app link, so the fetch reports none on the main thread.
package com.facebook.applinks;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class AppLinkData {
    private AppLinkData() {
    }

    public static void fetchDeferredAppLinkData(Context context, CompletionHandler completionHandler) {
        new Handler(Looper.getMainLooper()).post(() -> completionHandler.onDeferredAppLinkDataFetched(null));
    }

    public interface CompletionHandler {
        void onDeferredAppLinkDataFetched(AppLinkData appLinkData);
    }
}
