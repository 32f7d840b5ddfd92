package com.valteno.app.lichvannien.data.remoteconfig;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import app.util.StringUtils;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.valteno.app.lichvannien.MyApplication;
import com.valteno.app.lichvannien.R;
import com.valteno.app.lichvannien.api.net.exception.LVNException;
import com.valteno.app.lichvannien.api.net.response.DeviceRecord;
import com.valteno.app.lichvannien.api.net.response.InitResponse;
import com.valteno.app.lichvannien.callback.InteractorCallback;
import com.valteno.app.lichvannien.data.entity.ApiToken;
import com.valteno.app.lichvannien.request.ApiManager;
import com.valteno.app.lichvannien.request.AuthInteractor;
import com.valteno.app.lichvannien.request.FcmTokenTask;
import com.valteno.app.lichvannien.request.LoginRequest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

/**
 * Session and identity: the API token pair, the server clock, the device, the profile and the
 * in-app messages. Screens hear the end of a session refresh through the ACTION_AUTH_COMPLETED
 * broadcast (int extra "code": 200001 when done, else the error code).
 */
public final class AccountManager {

    public static final String ACTION_AUTH_COMPLETED = "com.valteno.app.lichvannien.ACTION_AUTH_COMPLETED";

    /**
     * The managers AccountManager creates and keeps for the whole process.
     */
    public interface Persistable {
    }

    private static volatile AccountManager instance;

    private DeviceManager userInfo;
    private ProfileManager profile;
    private InAppMessageQueue config;
    private final MessagePoller poller = new MessagePoller();

    private InitResponse activation;
    private ApiToken token;
    /**
     * Server clock minus this device's clock, in milliseconds.
     */
    private long serverTimeOffset = 0;
    private final Random random = new Random();
    private final Gson gson = new Gson();

    private final List<InteractorCallback<Void, Void>> sessionWaiters = new ArrayList<>();
    private boolean sessionRunning = false;

    private AccountManager() {
    }

    public static AccountManager getInstance() {
        if (instance == null) {
            synchronized (AccountManager.class) {
                if (instance == null) {
                    instance = new AccountManager();
                }
            }
        }
        return instance;
    }

    /**
     * The server address: the one stored in the preferences, else the built-in one. It ends with
     * "/", as every path of LVNApi is relative.
     */
    public static String getApiBaseUrl() {
        String url = AppPreferences.getDefaultInstance().getApiBaseUrl();
        if (StringUtils.isEmpty(url)) {
            url = MyApplication.getInstance().getString(R.string.api_base_url);
        }
        return url.endsWith("/") ? url : url + "/";
    }

    public static String getApiKey() {
        return MyApplication.getInstance().getString(R.string.api_client_key);
    }

    public static String getApiSecret() {
        return MyApplication.getInstance().getString(R.string.api_client_secret);
    }

    /**
     * Real ad placements and tracking only in a release build.
     */
    public static boolean isTrackingEnabled() {
        return !MyApplication.getInstance().isDebug();
    }

    public void initManagers() {
        if (userInfo == null) userInfo = new DeviceManager();
        if (profile == null) profile = new ProfileManager();
        if (config == null) config = new InAppMessageQueue();
    }

    public ProfileManager getProfile() {
        initManagers();
        return profile;
    }

    /**
     * The device record (the account's device code, pub id and status).
     */
    public DeviceManager getUserInfo() {
        initManagers();
        return userInfo;
    }

    public InAppMessageQueue getConfig() {
        initManagers();
        return config;
    }

    public MessagePoller getPoller() {
        return poller;
    }

    public void startMessagePolling() {
        poller.start();
    }

    /**
     * The reply of the last login, null before one succeeded in this process.
     */
    public InitResponse getActivation() {
        return activation;
    }

    public void updateUserInfo(DeviceRecord device) {
        if (device == null) return;
        DeviceManager info = getUserInfo();
        info.setDeviceCode(device.deviceCode);
        info.setPubId(device.pubId);
        info.setStatus(device.status);
    }

    //<editor-fold desc="Token">

    private ApiToken getToken() {
        if (token == null) {
            try {
                String json = AppPreferences.getDefaultInstance().getApiToken();
                if (StringUtils.isNotEmpty(json)) token = gson.fromJson(json, ApiToken.class);
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
        return token;
    }

    /**
     * "Bearer" and the access token, or null while the device has none.
     */
    public String getAuthorizationHeader() {
        ApiToken t = getToken();
        return t == null || StringUtils.isEmpty(t.token) ? null : "Bearer " + t.token;
    }

    public String getRefreshToken() {
        ApiToken t = getToken();
        return t == null ? null : t.refreshToken;
    }

    /**
     * exp is in epoch seconds, like every time the server sends.
     */
    public void saveToken(String accessToken, String refreshToken, double exp) {
        token = new ApiToken(accessToken, refreshToken, (long) exp);
        AppPreferences.getDefaultInstance().setApiToken(gson.toJson(token));
    }

    //</editor-fold>

    //<editor-fold desc="Server time">

    /**
     * Takes the server's clock (epoch seconds) from a reply's timestamp.
     */
    public void setServerTime(double epochSeconds) {
        if (epochSeconds > 0) {
            serverTimeOffset = (long) (epochSeconds * 1000) - System.currentTimeMillis();
        }
    }

    public long getServerTimeMillis() {
        return System.currentTimeMillis() + serverTimeOffset;
    }

    //</editor-fold>

    //<editor-fold desc="Session">

    /**
     * Makes sure the device holds a usable token: without one it activates, else it renews the
     * token with the refresh token. Callers that come while this runs wait for the same result.
     */
    public void ensureSession(InteractorCallback<Void, Void> callback) {
        synchronized (sessionWaiters) {
            if (callback != null) sessionWaiters.add(callback);
            if (sessionRunning) return;
            sessionRunning = true;
        }

        SessionCallback done = new SessionCallback();
        ApiToken t = getToken();
        if (t == null || !t.isValid()) {
            reactivate(done);
        } else {
            AuthInteractor auth = ApiManager.getInstance().getAuth();
            auth.setCallback(done);
            auth.refreshAuth();
        }
    }

    /**
     * Registers the device again and takes the new token.
     */
    public void reactivate(InteractorCallback<Void, Void> callback) {
        ApiManager.getInstance().getActivation().setCallback(callback);
        ApiManager.getInstance().getActivation().execute(null);
    }

    /**
     * The start-up chain: a session when needed, then login, whose reply updates the profile,
     * device and messages; then the ACTION_AUTH_COMPLETED broadcast.
     */
    public void refreshSession() {
        ApiToken t = getToken();
        if (t != null && t.isValidExp(getServerTimeMillis() / 1000)) {
            login();
        } else {
            ensureSession(new Step(this::login));
        }
    }

    private void login() {
        LoginRequest request = ApiManager.getInstance().getLogin();
        request.setCallback(new LoginCallback());
        request.execute(null);
    }

    /**
     * Sends this device's push token with the app token when it is not the one last sent.
     */
    private void sendPushToken() {
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
            if (task.isSuccessful() && !task.getResult().equals(AppPreferences.getDefaultInstance().getFirebaseToken())) {
                ApiManager.getInstance().getFcmToken().execute(FcmTokenTask.FcmTokenParams.of(getToken().token, task.getResult()));
            }
        });
    }

    private void broadcastAuthCompleted(int code) {
        MyApplication app = MyApplication.getInstance();
        Intent intent = new Intent(ACTION_AUTH_COMPLETED);
        intent.setPackage(app.getPackageName());
        intent.putExtra("code", code);
        app.sendBroadcast(intent);
    }

    /**
     * 501000 stands for a network failure, so the screens offer to try again.
     */
    private static int errorCode(Throwable e) {
        if (e instanceof LVNException) return ((LVNException) e).getErrorCode();
        if (e instanceof IOException) return 501000;
        return 0;
    }

    /**
     * Hands the end of a session renewal to every caller waiting on it.
     */
    private class SessionCallback extends Step {
        SessionCallback() {
            super(null);
        }

        @Override
        public void onSuccess(Void result) {
            for (InteractorCallback<Void, Void> waiter : takeWaiters()) waiter.onSuccess(null);
        }

        @Override
        public void onError(Throwable throwable) {
            for (InteractorCallback<Void, Void> waiter : takeWaiters()) waiter.onError(throwable);
        }

        private List<InteractorCallback<Void, Void>> takeWaiters() {
            synchronized (sessionWaiters) {
                List<InteractorCallback<Void, Void>> waiters = new ArrayList<>(sessionWaiters);
                sessionWaiters.clear();
                sessionRunning = false;
                return waiters;
            }
        }
    }

    /**
     * Runs the next step once the session is there; a failure ends the chain with its code.
     */
    private class Step implements InteractorCallback<Void, Void> {
        final Runnable next;

        Step(Runnable next) {
            this.next = next;
        }

        @Override
        public void onComplete() {
        }

        @Override
        public void onSuccess(Void result) {
            next.run();
        }

        @Override
        public void onError(Throwable throwable) {
            broadcastAuthCompleted(errorCode(throwable));
        }

        @Override
        public void reload() {
        }

        @Override
        public void execute(Void params) {
        }
    }

    private class LoginCallback implements InteractorCallback<InitResponse, Void> {
        @Override
        public void onComplete() {
        }

        @Override
        public void onSuccess(InitResponse response) {
            activation = response;
            if (response.messages != null) {
                getConfig().mergeMessages(response.messages);
            }
            sendPushToken();
            broadcastAuthCompleted(200001);
        }

        @Override
        public void onError(Throwable throwable) {
            broadcastAuthCompleted(errorCode(throwable));
        }

        @Override
        public void reload() {
        }

        @Override
        public void execute(Void params) {
        }
    }

    //</editor-fold>

    //<editor-fold desc="Device and links">

    /**
     * The app's version name (what the server knows the device's build by).
     */
    public String getAppVersion() {
        return MyApplication.getInstance().getLatestVersion();
    }

    public String getDeviceId() {
        return app.device.DeviceInfo.getDeviceId();
    }

    public String getDeviceInfoJson() {
        return gson.toJson(app.device.info.DeviceInfo.create(MyApplication.getInstance()));
    }

    public Random getRandom() {
        return random;
    }

    public String getProductUrl() {
        RemoteConfigRepository.getInstance();
        return DataRoot.getInstance().webUrl;
    }

    public String getHomeUrl() {
        RemoteConfigRepository.getInstance();
        return DataRoot.getInstance().tipUrl;
    }

    public String getTermsUrl() {
        RemoteConfigRepository.getInstance();
        return DataRoot.getInstance().termsUrl;
    }

    //</editor-fold>

    /**
     * Shows the server's success messages one after another, a few seconds apart.
     */
    public static final class MessagePoller {
        private static final long INTERVAL = 3500;
        private final LinkedList<String> pending = new LinkedList<>();
        private final Handler handler = new Handler(Looper.getMainLooper());
        private boolean showing = false;

        public void showSuccessMessages(List<String> messages) {
            synchronized (pending) {
                for (String message : messages) {
                    if (StringUtils.isNotEmpty(message)) pending.add(message);
                }
            }
            start();
        }

        void start() {
            synchronized (pending) {
                if (showing || pending.isEmpty()) return;
                showing = true;
            }
            handler.post(this::showNext);
        }

        private void showNext() {
            String message;
            synchronized (pending) {
                message = pending.poll();
                if (message == null) {
                    showing = false;
                    return;
                }
            }
            MyApplication.showMessage(message);
            handler.postDelayed(this::showNext, INTERVAL);
        }
    }
}
