package com.valteno.app.lichvannien;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import app.util.StringUtils;

import com.valteno.app.lichvannien.analytics.Action;
import com.valteno.app.lichvannien.analytics.AnalyticsLogger;
import com.valteno.app.lichvannien.appreview.AppReviewManager;
import com.valteno.app.lichvannien.calendar.CalendarDay;
import com.valteno.app.lichvannien.scheme.DeepLinkRouter;

/**
 * The launcher entry, in front of the day screen. It hands the day screen what it was started
 * with (the widget's day/month/year, a shortcut's action and note_id), turns a notification's
 * local_notify_uri or a zglichvanien:// link into the router's pending route, and finishes.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        AnalyticsLogger.logAction(Action.AppStart);
        AppReviewManager.getInstance().recordEvent(AppReviewManager.Event.APP_START);

        boolean routed = setPendingRoute(intent);

        Intent day = new Intent(this, CalendarDay.class);
        day.setAction(intent.getAction());
        if (intent.getExtras() != null) {
            day.putExtras(intent.getExtras());
        }
        // A running day screen takes the date through onNewIntent. With a route waiting it is
        // made again instead, since it opens the pending route when it is created.
        day.addFlags(routed ? Intent.FLAG_ACTIVITY_CLEAR_TOP
                : Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(day);
        finish();
    }

    /**
     * A full link (zglichvanien://note/123) gives host and path; a bare host ("chi-tiet") gives
     * the host alone.
     */
    private static boolean setPendingRoute(Intent intent) {
        String link = intent.getStringExtra("local_notify_uri");
        if (StringUtils.isEmpty(link) && Intent.ACTION_VIEW.equals(intent.getAction()) && intent.getData() != null) {
            link = intent.getDataString();
        }
        if (StringUtils.isEmpty(link)) {
            return false;
        }

        if (link.contains("://")) {
            Uri uri = Uri.parse(link);
            String path = uri.getPath();
            if (path != null && path.startsWith("/")) {
                path = path.substring(1);
            }
            DeepLinkRouter.getInstance().setPendingRoute(uri.getHost(), path);
        } else {
            DeepLinkRouter.getInstance().setPendingHost(link);
        }
        return true;
    }
}
