/*
 * Checks that on the day screen, with a signed-in Facebook user and the Facebook app present, a
 * tap on the share button ends with the thank-you toast.
 */
package app.facebook;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.content.pm.PackageInfo;

import com.facebook.AccessToken;
import com.valteno.app.lichvannien.R;
import com.valteno.app.lichvannien.calendar.CalendarDay;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class ShareDayTest {

    /**
     * Clears the process-wide current token after each test so the signed-in user set below cannot
     * carry over into later tests.
     */
    @After
    public void signOut() {
        AccessToken.setCurrentAccessToken(null);
    }

    @Test
    public void sharingTheDayOnFacebookReachesTheShareCallback() {
        // A Facebook user is signed in and the Facebook app is installed.
        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(facebook);
        // The token expires one hour (3,600,000 ms) after now, so it is still unexpired while the
        // test runs.
        AccessToken.setCurrentAccessToken(new AccessToken("token", "user-1",
                Arrays.asList("public_profile", "email"), new Date(System.currentTimeMillis() + 3600_000L)));

        CalendarDay day = Robolectric.buildActivity(CalendarDay.class).setup().get();
        // Idling the main looper after setup and again after the click runs whatever they posted,
        // so the toast is in place before it is read.
        idleMainLooper();
        day.findViewById(R.id.calendar_im_fb).performClick();
        idleMainLooper();

        assertEquals("Bài viết đã được chia sẻ trên facebook của bạn! Cám ơn bạn đã sử dụng Lịch Vạn Niên của Examplesoft!",
                ShadowToast.getTextOfLatestToast());
    }
}
