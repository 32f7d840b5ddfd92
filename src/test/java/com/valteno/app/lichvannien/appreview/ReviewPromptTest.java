/*
 * Checks the in-app rating prompt against a remote rule, and the feedback path behind it. Remote
 * values are fed in as FirebaseRemoteConfig defaults and fetched. The test then opens the day
 * detail from the day screen twice and expects a RatingDialog only after the second return. A
 * three-star rating with text must then produce one more feedback request on the shared stub
 * server. After each test the remote values are reset by reflection, so later tests start from the
 * app's own values.
 */
package com.valteno.app.lichvannien.appreview;

import static com.valteno.app.lichvannien.Screens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.valteno.app.lichvannien.R;
import com.valteno.app.lichvannien.calendar.CalendarDay;
import com.valteno.app.lichvannien.calendar.CalendarHD;
import com.valteno.app.lichvannien.data.remoteconfig.RemoteConfigRepository;
import com.valteno.app.lichvannien.dialog.review.RatingDialog;
import com.valteno.stub.server.SharedServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ReviewPromptTest {
    @After
    public void tearDown() throws ReflectiveOperationException {
        restoreRemoteDefaults();
    }

    /**
     * Public and static so that other test classes can reset the same state. Reflection reaches
     * the private nested RemoteConfigValues class and its no-argument constructor, and applyConfig
     * is invoked on the repository singleton with a fresh instance.
     */
    public static void restoreRemoteDefaults() throws ReflectiveOperationException {
        // No template any more, and the app's own remote values (reviews off) back in force for
        // the tests that follow, as before any fetch.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(new HashMap<>());
        Class<?> values = Class.forName(RemoteConfigRepository.class.getName() + "$RemoteConfigValues");
        Constructor<?> defaults = values.getDeclaredConstructor();
        defaults.setAccessible(true);
        Method apply = RemoteConfigRepository.class.getDeclaredMethod("applyConfig", values);
        apply.setAccessible(true);
        apply.invoke(RemoteConfigRepository.getInstance(), defaults.newInstance());
    }

    @Test
    public void theRatingPromptFollowsTheRuleAndALowRatingWithTextIsSentAsFeedback() throws Exception {
        SharedServer.pointTheAppAtIt();
        // Feedback requests already counted on the shared server; the final check is made relative
        // to this number.
        int sent = SharedServer.countRequests("feedback");
        // Remote rule: the prompt is due once the day detail was opened twice.
        Map<String, Object> remote = new HashMap<>();
        remote.put("app_review_enable", true);
        remote.put("app_review_conditions", "[[{\"name\":\"open_calendar_hd\",\"count\":2,\"interval\":5}]]");
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(remote);
        // Idling after fetchConfig lets any posted completion run before the day screen is opened.
        RemoteConfigRepository.getInstance().fetchConfig(null);
        idleMainLooper();

        ActivityController<CalendarDay> day = Robolectric.buildActivity(CalendarDay.class).setup();
        idleMainLooper();
        openDetailAndComeBack(day);
        // After one visit the rule is not yet met, so the latest dialog must not be a
        // RatingDialog.
        assertFalse(ShadowDialog.getLatestDialog() instanceof RatingDialog);

        openDetailAndComeBack(day);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof RatingDialog && dialog.isShowing());

        // Three stars, then the feedback text.
        dialog.findViewById(R.id.dialog_review_im_star_3).performClick();
        // Positive is clicked twice, before and after the feedback text is entered; only the
        // second click comes with text.
        dialog.findViewById(R.id.dialog_review_tv_bt_positive).performClick();
        ((EditText) dialog.findViewById(R.id.dialog_review_et_feedback)).setText("Thiếu lịch tuần");
        dialog.findViewById(R.id.dialog_review_tv_bt_positive).performClick();

        // The request is not counted at once, so the test waits for the count to change and then
        // requires exactly one new request.
        await("the feedback is sent", () -> SharedServer.countRequests("feedback") != sent);
        assertEquals(sent + 1, SharedServer.countRequests("feedback"));
    }

    /**
     * Simulates one visit to the day detail. The footer click must start CalendarHD; the day
     * screen is paused while that activity is built from the same intent, then resumed. The last
     * idle advances the main looper by 300 ms so that delayed work posted on resume also runs.
     */
    private static void openDetailAndComeBack(ActivityController<CalendarDay> day) {
        day.get().findViewById(R.id.calendar_footer_xem_ngay).performClick();
        idleMainLooper();
        Intent detail = shadowOf(day.get()).getNextStartedActivity();
        assertEquals(CalendarHD.class.getName(), detail.getComponent().getClassName());
        day.pause();
        Robolectric.buildActivity(CalendarHD.class, detail).setup();
        day.resume();
        idleMainLooper(300, TimeUnit.MILLISECONDS);
    }
}
