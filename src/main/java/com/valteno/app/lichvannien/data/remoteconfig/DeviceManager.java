/*
 * Keeps the one Device record in memory and persists it as JSON through AppPreferences. Loading
 * first tries a legacy entry in the app data store, then the AppPreferences copy, and otherwise
 * creates an empty device carrying the current app version; the result is saved back at once.
 * Setters change the in-memory record, and most save immediately. setDeviceCode(code) saves only
 * through the two-argument form with save set to true.
 */
package com.valteno.app.lichvannien.data.remoteconfig;

import app.secure.SecurePreferences;
import app.util.StringUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.valteno.app.lichvannien.MyApplication;
import com.valteno.app.lichvannien.data.entity.Device;

public final class DeviceManager implements AccountManager.Persistable {

    private Device device;
    private Gson gson;

    /* package */ DeviceManager() {
        GsonBuilder builder = new GsonBuilder();
        builder.disableHtmlEscaping();
        gson = builder.create();
        loadDevice();
    }

    private void loadDevice() {
        Device device = null;
        SecurePreferences dataStore = MyApplication.getDataStore();
        String json = dataStore.getString(AppPreferences.DEVICE_USER_INFO, "");
        // When the legacy entry exists and parses, DEVICE_INFO is not read at all. If parsing the
        // legacy entry fails, DEVICE_INFO is read instead.
        if (StringUtils.isNotEmpty(json)) {
            // migration from user info
            try {
                // If parsing throws, the legacy entry is not removed, so it is tried again on the
                // next load.
                device = gson.fromJson(json, Device.class);
                // remove
                dataStore.remove(AppPreferences.DEVICE_USER_INFO);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        if (device == null) {
            try {
                json = AppPreferences.getDefaultInstance().getDeviceInfo();
                if (StringUtils.isNotEmpty(json)) {
                    device = gson.fromJson(json, Device.class);
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }

        if (device == null) {
            device = new Device(
                    "",
                    "",
                    AccountManager.getInstance().getAppVersion());
        }
        // One fixed stored code is cleared before the record is saved. The match is exact, so
        // every other code passes through unchanged.
        if ("GJZIKGCQ23XUFN9C-1491130295651".equals(device.deviceCode)) {
            // Reset this specific device code
            device.deviceCode = "";
        }
        // Saving here writes a migrated or new record into AppPreferences, so later loads find it
        // under DEVICE_INFO.
        AppPreferences.getDefaultInstance().saveDevice(device);
        this.device = device;
    }

    /**
     * Changes only the in-memory record; call saveDevice or pass save as true to persist it.
     */
    public DeviceManager setDeviceCode(String code) {
        return setDeviceCode(code, false);
    }

    public String getDeviceCode() {
        return device.deviceCode;
    }

    public DeviceManager setPubId(String pubId) {
        device.pubId = pubId;
        return this;
    }

    public String getPubId() {
        return device.pubId;
    }

    /**
     * Keeps the device code and pubId and changes only the status.
     */
    public void logout() {
        device.status = "user_logout";
        saveDevice();
    }

    /**
     * Clears all three identifying fields and persists them at once; lastVersion is kept.
     */
    public void resetDevice() {
        device.deviceCode = "";
        device.pubId = "";
        device.status = "";
        saveDevice();
    }

    public void saveDevice() {
        AppPreferences.getDefaultInstance().saveDevice(device);
    }

    public DeviceManager setDeviceCode(String code, boolean save) {
        device.deviceCode = code;
        if (save) {
            saveDevice();
        }
        return this;
    }

    public DeviceManager setLastVersion(String versionName) {
        device.lastVersion = versionName;
        saveDevice();
        return this;
    }

    public String getLastVersion() {
        return device.lastVersion;
    }

    public DeviceManager setStatus(String status) {
        device.status = status;
        saveDevice();
        return this;
    }

    public void markDeleted() {
        device.status = "user_deleted";
        saveDevice();
    }
}
