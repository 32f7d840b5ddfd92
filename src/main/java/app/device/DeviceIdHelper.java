package app.device;

import android.os.Build;

import java.util.UUID;

/**
 * An id for this device built from its build fields, so it stays the same across installs and
 * needs no permission.
 */
public final class DeviceIdHelper {

    public static String getDeviceId() {
        String fields = Build.BOARD + "/" + Build.BRAND + "/" + Build.DEVICE + "/" + Build.MANUFACTURER
                + "/" + Build.MODEL + "/" + Build.PRODUCT + "/" + Build.HARDWARE;
        return UUID.nameUUIDFromBytes(fields.getBytes()).toString();
    }
}
