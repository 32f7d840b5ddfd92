/*
 * Runs the account flows through the app's screens against a LocalApiServer started for each test:
 * login, logout, account deletion, missions and zepoints, VIP purchases and VIP-only features.
 * AccountManager and AdManager are singletons that outlive each test's application. freshInstall
 * clears them before and after every test, and the API base URL is pointed at the local server.
 * Server work finishes after clicks return, so tests wait with await or settle and then check both
 * the profile and server.countRequests. The Play purchase path reads the PaidBilling flag, which
 * tearDown clears.
 */
package com.valteno.app.lichvannien.extend.advance;

import static com.valteno.app.lichvannien.Screens.await;
import static com.valteno.app.lichvannien.Screens.row;
import static com.valteno.app.lichvannien.Screens.text;
import static com.valteno.app.lichvannien.data.remoteconfig.AccountSyncTest.into;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.PaidBilling;
import com.valteno.app.lichvannien.R;
import com.valteno.app.lichvannien.api.net.response.RewardInfo;
import com.valteno.app.lichvannien.billing.BuyVipActivity;
import com.valteno.app.lichvannien.data.remoteconfig.AccountManager;
import com.valteno.app.lichvannien.data.remoteconfig.AppPreferences;
import com.valteno.app.lichvannien.data.remoteconfig.ProfileManager;
import com.valteno.app.lichvannien.dialog.vipfeature.VipFeatureDialog;
import com.valteno.app.lichvannien.extend.advance.view.UserInfoDialog;
import com.valteno.app.lichvannien.login.LoginActivity;
import com.valteno.app.lichvannien.request.ApiManager;
import com.valteno.app.lichvannien.tuvi.TuviOverView;
import com.valteno.stub.server.LocalApiServer;
import com.valteno.utils.ads.AdManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The account jobs through the app's own screens, against the local server replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * A new server for each test, so request counts start at zero in every test.
     */
    private LocalApiServer server;

    /**
     * A fresh install: no device, token, profile, VIP or ad state held over from another test
     * (these singletons outlive the test's application).
     */
    private static void freshInstall() throws ReflectiveOperationException {
        // The profile is reset on the current instance first. The static instance fields are then
        // nulled, so the next getInstance builds new singletons with none of the earlier state.
        AccountManager.getInstance().getProfile().reset();
        for (Class<?> singleton : new Class<?>[]{AccountManager.class, AdManager.class}) {
            Field instance = singleton.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    @Before
    public void setUp() throws Exception {
        freshInstall();
        // The base URL is read back from the running server and stored before any request is made.
        // clearRequests drops requests still queued in ApiManager from an earlier test.
        server = LocalApiServer.start(0);
        AppPreferences.getDefaultInstance().setApiBaseUrl(server.getBaseUrl());
        ApiManager.getInstance().clearRequests();
    }

    @After
    public void tearDown() throws Exception {
        // The paid flag is cleared and pending requests are dropped before the server stops, so
        // nothing queued goes to a stopped server. The singletons are then cleared again for the
        // next test.
        PaidBilling.set(false);
        ApiManager.getInstance().clearRequests();
        server.stop();
        freshInstall();
    }

    /**
     * For checks that something did not happen, when there is no condition to wait for. It runs 25
     * rounds of idling the main looper and sleeping 20 ms, about half a second, so callbacks from
     * background work can reach the main thread.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 25; i++) {
            idleMainLooper();
            Thread.sleep(20);
        }
    }

    private static ProfileManager profile() {
        return AccountManager.getInstance().getProfile();
    }

    /**
     * Passing a null intent builds the activity with a default launch intent.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Facebook login on the login screen, as its button does it. */
    private static void logIn(Intent loginIntent) {
        LoginActivity login = open(LoginActivity.class, loginIntent);
        login.findViewById(R.id.login_bt_facebook).performClick();
        // The login screen finishes only after the server has answered, so once this returns the
        // profile is logged in.
        await("the login screen closes once the server answered", login::isFinishing);
    }

    private static void clickRow(RecyclerView list, int position) {
        row(list, position).performClick();
    }

    @Test
    public void loginFromTheHubSignsInAndTheHubShowsTheProfile() throws Exception {
        ActivityController<AdvanceActivity> hub = Robolectric.buildActivity(AdvanceActivity.class).setup();
        AdvanceActivity a = hub.get();
        // Logged out, the hub shows the login button and hides the avatar.
        assertEquals(View.VISIBLE, a.findViewById(R.id.advance_bt_login).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.advance_im_avatar).getVisibility());

        a.findViewById(R.id.advance_bt_login).performClick();
        // The click only records the started intent. logIn then opens LoginActivity with that same
        // intent.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        logIn(next);

        assertTrue(profile().isLoggedIn());
        // The hub refreshes its views on resume, so pause and resume stand in for coming back from
        // the login screen.
        hub.pause().resume();
        assertEquals(View.GONE, a.findViewById(R.id.advance_bt_login).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.advance_im_avatar).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.advance_layout_zepoint).getVisibility());
        // A fresh account starts at zero zepoints. The device line uses the device code from the
        // current user info.
        assertEquals("0", text(a, R.id.advance_tv_zepoint));
        assertEquals("Mã Thiết bị: " + AccountManager.getInstance().getUserInfo().getDeviceCode(),
                text(a, R.id.advance_tv_device_pubId));
    }

    @Test
    public void logoutAndAccountDeletionReachTheServer() throws Exception {
        // Logs in without going through the hub, using a null login intent.
        logIn(null);
        ActivityController<AdvanceActivity> hub = Robolectric.buildActivity(AdvanceActivity.class).setup();
        AdvanceActivity a = hub.get();

        // The avatar opens the user-action panel. Idling lets it show before its logout row is
        // clicked.
        a.findViewById(R.id.advance_im_avatar).performClick();
        idleMainLooper();
        a.findViewById(R.id.fragment_user_action_layout_logout).performClick();
        // Logout must both reach the server once and clear the local login state.
        await("logged out", () -> server.countRequests("logout") == 1 && !profile().isLoggedIn());
        await("the hub offers the login again",
                () -> a.findViewById(R.id.advance_bt_login).getVisibility() == View.VISIBLE);

        // Logs in again and refreshes the hub so the avatar, and through it the delete row, is
        // available.
        logIn(null);
        hub.pause().resume();
        a.findViewById(R.id.advance_im_avatar).performClick();
        idleMainLooper();
        a.findViewById(R.id.fragment_user_action_layout_delete).performClick();
        await("account deleted", () -> server.countRequests("delete-account") == 1 && !profile().isLoggedIn());
    }

    @Test
    public void aCompletedMissionAddsItsZepointsAndShowsInTheHistory() throws Exception {
        logIn(null);
        MissionListActivity missions = open(MissionListActivity.class, null);
        RecyclerView list = missions.findViewById(R.id.mission_recyclerview);
        // The mission list comes from the server, so the test waits until it is filled.
        await("missions listed", () -> missions.missions.size() > 0);

        int video = -1;
        // The loop does not break, so if several missions have the rewarded action, the last one
        // is used.
        for (int i = 0; i < missions.missions.size(); i++) {
            if ("rewarded".equals(missions.missions.get(i).action)) video = i;
        }
        assertTrue("a rewarded-video mission is listed", video >= 0);
        int gift = missions.missions.get(video).points;
        String title = missions.missions.get(video).title;
        clickRow(list, video);
        // Zepoints start at zero after freshInstall, so after one completion the balance equals
        // that mission's points.
        await("zepoints added", () -> profile().getZepoint() == gift);
        // Another video right away is refused (the wait between rewarded videos).
        clickRow(list, video);
        // There is nothing to wait for on a refusal, so settle runs queued work and the test then
        // checks that only one completion reached the server and the balance did not change.
        settle();
        assertEquals(1, server.countRequests("mission-completed"));
        assertEquals(gift, profile().getZepoint());

        TransactionActivity history = open(TransactionActivity.class, null);
        RecyclerView rows = history.findViewById(R.id.transaction_recyclerview);
        // The single transaction is the mission just completed, shown with its title and a plus
        // sign before its points.
        await("history listed", () -> rows.getAdapter().getItemCount() == 1);
        View item = row(rows, 0);
        assertEquals(title, text(item, R.id.item_transaction_tv_title));
        assertEquals("+" + gift, text(item, R.id.item_transaction_tv_zepoint));
    }

    @Test
    public void buyingAVipPackageWithZepointsUpdatesTheVipDates() throws Exception {
        logIn(null);
        AtomicReference<Object> earned = new AtomicReference<>();
        // Completes the mission through ApiManager directly, with no screen involved. into fills
        // the reference with the result, and the wait ends once that result is a RewardInfo.
        ApiManager.completeMission("com.valteno.app.lichvannien.mission.RewardedVideo", into(earned));
        await("zepoints earned", () -> earned.get() instanceof RewardInfo);
        assertFalse(profile().isVip());

        // The vip_zepoint extra makes the screen list the packages paid with zepoints. This server
        // offers two of them.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BuyVipActivity.class).putExtra("SkuTypeKey", "vip_zepoint");
        BuyVipActivity buy = open(BuyVipActivity.class, intent);
        RecyclerView grid = buy.findViewById(R.id.buy_vip_layout_common_recyclerview);
        await("zepoint packages listed", () -> grid.getAdapter().getItemCount() == 2);
        // Sorted by price: the 10-ZePoint package (1 day) comes first.
        clickRow(grid, 0);
        await("VIP granted", () -> profile().isVip());

        // VIP dates are in seconds. The one-day package gives vipTo minus vipFrom of 86400, within
        // a delta of 1.
        assertEquals(86400, profile().getVipTo() - profile().getVipFrom(), 1);
        // After the purchase the screen shows the user-info dialog, and it shows the VIP user
        // type.
        assertTrue(buy.dialog instanceof UserInfoDialog && buy.dialog.isShowing());
        assertEquals("Thành viên VIP", ((TextView) buy.dialog.findViewById(R.id.dialog_user_infor_tv_user_type)).getText().toString());
    }

    @Test
    public void aLifetimeVipBuysNoMore() throws Exception {
        logIn(null);
        // A lifetime membership as the server sends it: a hundred years of VIP.
        long now = System.currentTimeMillis() / 1000;
        profile().setVipFrom(now);
        profile().setVipTo(now + 100L * 365 * 24 * 3600);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BuyVipActivity.class).putExtra("SkuTypeKey", "vip_zepoint");
        BuyVipActivity buy = open(BuyVipActivity.class, intent);
        RecyclerView grid = buy.findViewById(R.id.buy_vip_layout_common_recyclerview);
        await("zepoint packages listed", () -> grid.getAdapter().getItemCount() == 2);
        clickRow(grid, 0);
        settle();

        // The screen refuses on its own, so no purchase request reaches the server and the dialog
        // shows the lifetime message instead.
        assertEquals(0, server.countRequests("vip-purchase"));
        assertEquals("Bạn đang là thành viên VIP trọn đời. bạn không cần thanh toán thêm bất kỳ lần nào nữa!",
                ((TextView) buy.dialog.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void aPlayPurchaseIsRefusedUnpaidAndStopsAtTheSignatureCheckWhenPaid() throws Exception {
        // With no SkuTypeKey extra the screen lists the store packages, and one is offered here.
        ActivityController<BuyVipActivity> controller = Robolectric.buildActivity(BuyVipActivity.class).setup();
        BuyVipActivity buy = controller.get();
        RecyclerView grid = buy.findViewById(R.id.buy_vip_layout_common_recyclerview);
        await("store packages listed", () -> grid.getAdapter().getItemCount() == 1);

        // Logged out: the tap asks for the login first, and the purchase waits for it.
        clickRow(grid, 0);
        // The purchase is not refused while logged out. The tap opens the login screen with an
        // intent that logIn then uses.
        Intent next = shadowOf(buy).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        logIn(next);
        // Back on the screen the waiting purchase starts; the store answers unpaid (not bought).
        controller.pause().resume();
        settle();
        assertEquals(0, server.countRequests("vip-purchase"));
        assertFalse(buy.dialog != null && buy.dialog.isShowing());

        // Paid (test only): the store's purchase is unsigned, so the signature check refuses it.
        PaidBilling.set(true);
        clickRow(grid, 0);
        // The refusal happens on the device. The error dialog shows, no request reaches the server
        // and VIP is not granted.
        await("the purchase error shows", () -> buy.dialog != null && buy.dialog.isShowing());
        assertEquals(0, server.countRequests("vip-purchase"));
        assertFalse(profile().isVip());
    }

    @Test
    public void aVipFeatureAsksForVipWhenNotVip() throws Exception {
        // Position 0 of this list is a VIP feature. For a user who is not VIP it shows
        // VipFeatureDialog instead of starting an activity.
        TuviOverView tuvi = open(TuviOverView.class, null);
        clickRow(tuvi.findViewById(R.id.tuvi_over_view_recyclerview), 0);

        assertTrue(tuvi.dialog instanceof VipFeatureDialog && tuvi.dialog.isShowing());
        // peekNextStartedActivity reads without consuming, so the later getNextStartedActivity
        // still sees only the upgrade button's intent.
        assertNull(shadowOf(tuvi).peekNextStartedActivity());
        tuvi.dialog.findViewById(R.id.dialog_vip_feature_alert_tv_bt_upgrade_vip).performClick();
        assertEquals(BuyVipActivity.class.getName(), shadowOf(tuvi).getNextStartedActivity().getComponent().getClassName());
    }
}
