/*
 * Exercises account flows through the app's own managers and request classes against a
 * LocalApiServer started for each test, with the app's API base URL pointed at it. Requests report
 * through InteractorCallback or NoteSyncManager.Listener adapters that put their outcome into an
 * AtomicReference. Each test polls that reference with await before asserting, since answers
 * arrive asynchronously. The login helper signs in first where a session is needed, and the
 * server's request counters and token expiry show what the app sent. ApiManager's requests are
 * cleared before and after each test.
 */
package com.valteno.app.lichvannien.data.remoteconfig;

import static com.valteno.app.lichvannien.Screens.await;
import static com.valteno.app.lichvannien.Screens.dayScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.firebase.messaging.FirebaseMessaging;
import com.valteno.app.lichvannien.api.net.response.DeviceRecord;
import com.valteno.app.lichvannien.api.net.response.InitResponse;
import com.valteno.app.lichvannien.api.net.response.RewardInfo;
import com.valteno.app.lichvannien.api.net.response.UserProfile;
import com.valteno.app.lichvannien.api.net.response2.FeatureResponse;
import com.valteno.app.lichvannien.callback.InteractorCallback;
import com.valteno.app.lichvannien.data.NoteDatabase;
import com.valteno.app.lichvannien.extend.currency.model.CurrencyRate;
import com.valteno.app.lichvannien.note.model.NoteItem;
import com.valteno.app.lichvannien.request.ApiManager;
import com.valteno.app.lichvannien.request.CurrencyTask;
import com.valteno.app.lichvannien.request.FirebaseAuthTask;
import com.valteno.app.lichvannien.request.LoginRequest;
import com.valteno.stub.server.LocalApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Session, login, note sync and settings through the app's own classes against the local server.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountSyncTest {

    private LocalApiServer server;

    @Before
    public void setUp() throws Exception {
        // A new server per test keeps the request counts asserted below, such as exactly one
        // activate, from including other tests' traffic.
        server = LocalApiServer.start(0);
        // Set before any request is made, so every call in the test reaches this server.
        AppPreferences.getDefaultInstance().setApiBaseUrl(server.getBaseUrl());
        ApiManager.getInstance().clearRequests();
    }

    @After
    public void tearDown() {
        // Cleared before the server stops, as ApiManager is a singleton that outlives the test.
        ApiManager.getInstance().clearRequests();
        server.stop();
    }

    /**
     * Collects what an interactor hands its callback: the result, or the error.
     */
    public static <R, P> InteractorCallback<R, P> into(AtomicReference<Object> result) {
        return new InteractorCallback<R, P>() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onSuccess(R r) {
                // A null result is stored as "ok" because callers wait for a non-null value and
                // would otherwise time out on a success with no body.
                result.set(r == null ? "ok" : r);
            }

            @Override
            public void onError(Throwable throwable) {
                // The error itself is stored, so the caller's instanceof check fails and its
                // message shows the throwable.
                result.set(throwable);
            }

            @Override
            public void reload() {
            }

            @Override
            public void execute(P params) {
            }
        };
    }

    /** A Facebook login with the token, as the app sends it; fails unless the server accepts it. */
    public static InitResponse login(String idToken) {
        AtomicReference<Object> result = new AtomicReference<>();
        FirebaseAuthTask task = ApiManager.getInstance().getFirAuth();
        // The callback is attached before execute, so an answer cannot arrive with no one to
        // receive it.
        task.setCallback(into(result));
        task.execute(FirebaseAuthTask.FirebaseAuthParams.of(idToken, "facebook.com"));
        await("no answer from the server", () -> result.get() != null);
        assertTrue("login failed: " + result.get(), result.get() instanceof InitResponse);
        return (InitResponse) result.get();
    }

    @Test
    public void loginActivatesTheDeviceAndStoresTheProfile() throws Exception {
        InitResponse init = login("local-user-1");

        ProfileManager profile = AccountManager.getInstance().getProfile();
        assertEquals(init.user.pubId, profile.getPubId());
        assertTrue(profile.isLoggedIn());
        assertFalse(profile.isVip());
        // Stored, not only held: a manager built from the preferences reads it back.
        assertEquals(init.user.pubId, new ProfileManager().getPubId());
        assertEquals(init.device.deviceCode, AccountManager.getInstance().getUserInfo().getDeviceCode());
        // Exactly one activate request is expected: the login activates the device once and
        // nothing repeats it.
        assertEquals(1, server.countRequests("activate"));
    }

    @Test
    public void aReplyForADeviceWithNoAccountYetStillEndsTheLogin() {
        FeatureResponse reply = new FeatureResponse();
        reply.data = new InitResponse();
        reply.data.user = new UserProfile();
        reply.data.device = new DeviceRecord();
        reply.data.device.deviceCode = "DEVICE-NO-ACCOUNT";

        AtomicReference<Object> result = new AtomicReference<>();
        LoginRequest refresh = ApiManager.getInstance().getLogin();
        refresh.setCallback(into(result));
        // Called directly with a hand-built reply, so no request reaches the server; the user
        // profile is empty, as for a device with no account.
        refresh.onSuccess(reply);
        // assertSame checks that the reply's own data object is handed on, not a rebuilt response.
        assertSame(reply.data, result.get());
        assertEquals("DEVICE-NO-ACCOUNT", AccountManager.getInstance().getUserInfo().getDeviceCode());

        // Reset so the next assertion sees only what the sign-in task delivers.
        result.set(null);
        FirebaseAuthTask signIn = ApiManager.getInstance().getFirAuth();
        signIn.setCallback(into(result));
        signIn.onSuccess(reply);
        assertSame(reply.data, result.get());
    }

    @Test
    public void theAppsStartSendsThisDevicesPushToken() {
        dayScreen(2, 9, 2024);
        String pushToken = FirebaseMessaging.getInstance().getToken().getResult();

        // The device code is read again on each poll, since it may only be known once the start-up
        // activation has answered.
        await("the server holds the push token", () -> pushToken.equals(
                server.getFirebaseToken(AccountManager.getInstance().getUserInfo().getDeviceCode())));
    }

    @Test
    public void anExpiredSessionIsRenewedAndTheCallReplayed() throws Exception {
        login("local-user-2");
        // The auth count is taken after login, so the renewal can be counted on its own.
        int auths = server.countRequests("auth");
        server.expireTokens();

        AtomicReference<Object> result = new AtomicReference<>();
        CurrencyTask task = ApiManager.getInstance().getCurrency();
        task.setCallback(into(result));
        task.execute(null);

        await("no answer from the server", () -> result.get() != null);
        assertTrue("currency failed: " + result.get(), result.get() instanceof ArrayList);
        assertEquals("USD", ((ArrayList<CurrencyRate>) result.get()).get(0).code);
        // Worked through: with n auths before, the expired token forces one renewal, giving n + 1,
        // and currency is requested twice, once for the rejected call and once for its replay.
        assertEquals(auths + 1, server.countRequests("auth"));
        assertEquals(2, server.countRequests("currency"));

        // A completed mission is replayed with its own parameters.
        server.expireTokens();
        AtomicReference<Object> reward = new AtomicReference<>();
        ApiManager.completeMission("com.valteno.app.lichvannien.mission.RewardedVideo", into(reward));
        await("no answer to the mission", () -> reward.get() != null);
        assertTrue("mission failed: " + reward.get(), reward.get() instanceof RewardInfo);
        // Two mission-completed requests mean the mission was sent again after the session was
        // renewed.
        assertEquals(2, server.countRequests("mission-completed"));
    }

    @Test
    public void aPushedNoteComesBackOnPull() throws Exception {
        login("local-user-3");
        NoteItem note = new NoteItem();
        note.content = "Giỗ ông nội";
        note.setDate(12, 3, 2024);
        note.hour = 9;
        note.minute = 30;
        note.createdAt = 1710000000000L;
        note.updatedAt = note.createdAt;
        note.syncSource = "cloud";
        NoteDatabase.getInstance().saveNote(note);

        AtomicReference<Long> pushed = new AtomicReference<>();
        NoteSyncManager.getInstance().pushNote(note, listener(pushed));
        await("no answer from the server", () -> pushed.get() != null);

        // The local copy is deleted, so the note found after the pull can only come from the
        // server.
        NoteDatabase.getInstance().deleteNote(note);
        // The sync mark goes back to 0 so the pull is not limited to changes made after the push.
        SettingsManager.getInstance().setNoteSyncedAt(0);
        AtomicReference<Long> pulled = new AtomicReference<>();
        NoteSyncManager.getInstance().syncFromCloud(listener(pulled));
        await("no answer from the server", () -> pulled.get() != null);

        // Looked up by createdAt, the value set here and carried through the round trip.
        NoteItem back = NoteDatabase.getInstance().getNoteByCreated(note.createdAt);
        assertNotNull(back);
        assertEquals("Giỗ ông nội", back.content);
        assertEquals(12, back.day);
        assertEquals(9, back.hour);
        assertEquals(30, back.minute);
    }

    /** Collects a note sync's time; an error fails the test. */
    public static NoteSyncManager.Listener listener(AtomicReference<Long> result) {
        return new NoteSyncManager.Listener() {
            @Override
            public void onSuccess(long syncedAt) {
                result.set(syncedAt);
            }

            @Override
            public void onError(Throwable e) {
                throw new AssertionError("note sync failed", e);
            }
        };
    }

    @Test
    public void settingsAreStoredAndReadBack() {
        SettingsManager settings = SettingsManager.getInstance();
        settings.setNotifyHour(9);
        settings.setMonthHacdao(false);
        settings.setThemeColor("#FF5722");

        SettingsManager.SettingsData stored = AppPreferences.getDefaultInstance().getSettingModel();
        assertEquals(9, stored.notifyHour);
        assertFalse(stored.monthHacdao);
        assertEquals("#FF5722", stored.themeColor);

        // After reset, the notify hour and month hắc đạo return to 7 and true, while the theme
        // colour keeps its set value, so resetSettings leaves it alone.
        settings.resetSettings();
        assertEquals(7, settings.getNotifyHour());
        assertTrue(settings.isMonthHacdao());
        assertEquals("#FF5722", settings.getThemeColor());
    }

    @Test
    public void remoteConfigStartsFromItsDefaults() {
        // No fetch runs here, so each getter gives its built-in default.
        RemoteConfigRepository config = RemoteConfigRepository.getInstance();
        assertEquals("Đánh giá 5 sao", config.getRatingButtonText());
        assertEquals(2, config.getNativeAdClickableAreaType());
        assertFalse(config.isQueKhongMinhVip());
        assertEquals("https://vendor.example/terms", AccountManager.getInstance().getTermsUrl());
    }
}
