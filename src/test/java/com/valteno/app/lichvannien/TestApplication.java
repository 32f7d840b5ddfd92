package com.valteno.app.lichvannien;

import app.device.DeviceInfo;
import app.util.DebugLog;

import com.google.firebase.FirebaseApp;
import com.valteno.app.lichvannien.data.remoteconfig.AccountManager;
import com.valteno.utils.retrofit.RetrofitFactory;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * The application the tests run on: it holds what MyApplication.onCreate sets up after the
 * signature check (which a test build cannot pass), and the host reports the store as installer,
 * as for a store install. Test code only.
 */
public class TestApplication extends MyApplication {

    @Override
    public void onCreate() {
        try {
            set(null, "instance", this);
            DebugLog.enabled = false;

            FirebaseApp.initializeApp(this);

            ResumedActivityTracker tracker = new ResumedActivityTracker(new MainActivityCreatedHandler(this));
            set(this, "lifecycleTracker", tracker);
            registerActivityLifecycleCallbacks(tracker);

            RetrofitFactory.debug = false;
            RetrofitFactory.connectTimeout = 30 * 1000;
            RetrofitFactory.readTimeout = 30 * 1000;

            AccountManager.getInstance().initManagers();

            set(this, "appConfig", new DeviceInfo(this));
            Method initScreenMetrics = MyApplication.class.getDeclaredMethod("initScreenMetrics");
            initScreenMetrics.setAccessible(true);
            initScreenMetrics.invoke(this);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }

        getPackageManager().setInstallerPackageName(getPackageName(), "com.android.vending");
    }

    private static void set(Object target, String name, Object value) throws ReflectiveOperationException {
        Field field = MyApplication.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }
}
