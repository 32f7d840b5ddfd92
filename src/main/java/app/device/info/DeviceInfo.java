/*
 * Collects device, locale, network and app-version details into a flat object whose fields carry
 * Gson JSON names. create reads an app.device.DeviceInfo built from the Context, plus three of
 * that class's static helpers. It passes the values into a DeviceInfoBuilder through chained
 * setters, and build copies the builder's fields into a fresh instance. The constructor is
 * private, so code outside the class gets instances from create or the builder, but the fields
 * stay public and mutable afterwards. toString gives a multi-line dump of every field.
 */
package app.device.info;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

/**
 * Every field starts at null, or -1 for appVersion, so a value that create or the builder never
 * set shows up that way in toString.
 */
public class DeviceInfo {

    @SerializedName("os_name")
    public String osName = null;
    @SerializedName("platform")
    public String platform = null;
    @SerializedName("display_size")
    public String displaySize = null;
    @SerializedName("os_version")
    public String osVersion = null;
    @SerializedName("display_scale")
    public String displayScale = null;
    @SerializedName("primary_language")
    public String primaryLanguage = null;
    @SerializedName("build_version")
    public String buildVersion = null;
    @SerializedName("app_version")
    public int appVersion = -1;
    @SerializedName("app_version_name")
    public String appVersionName = null;
    @SerializedName("model_name")
    public String modelName = null;
    @SerializedName("device_name")
    public String deviceName = null;
    @SerializedName("iso_country_code")
    public String isoCountryCode = null;
    @SerializedName("mobile_network_code")
    public String mobileNetworkCode = null;
    @SerializedName("mobile_country_code")
    public String mobileCountryCode = null;

    /**
     * Source and target names differ: build_version receives the source's osVersion, os_version
     * its sdkVersion, os_name its platform, device_name its deviceId, and platform comes from the
     * static getPlatformType instead.
     */
    @NonNull
    public final static DeviceInfo create(Context context) {
        final app.device.DeviceInfo info = new app.device.DeviceInfo(context);

        DeviceInfoBuilder builder = new DeviceInfoBuilder();
        // String.valueOf turns the version, density and SDK values into text. The order of the
        // setter calls doesn't matter because each one writes only its own builder field.
        builder.setBuildVersion(String.valueOf(info.osVersion))
                .setDeviceName(info.deviceId)
                .setDisplayScale(String.valueOf(info.density))
                .setPrimaryLanguage(info.language)
                .setModelName(info.model)
                .setOsName(info.platform)
                .setOsVersion(String.valueOf(info.sdkVersion))
                .setAppVersion(info.versionCode)
                .setIsoCountryCode(info.countryIso)
                .setMobileCountryCode(info.mcc)
                .setMobileNetworkCode(info.mnc)
                .setPlatform(app.device.DeviceInfo.getPlatformType())
                .setAppVersionName(app.device.DeviceInfo.getVersionName(context))
                .setDisplaySize(app.device.DeviceInfo.getResolution(context));

        // The builder is local, so it is dropped after this call and the returned object is the
        // only holder of the values.
        return builder.build();
    }

    /**
     * Some labels don't match the JSON names: primaryLanguage prints as language, isoCountryCode
     * as networkCountryIso, mobileNetworkCode as networkCode and mobileCountryCode as countryCode.
     * Null fields print as the text null.
     */
    @Override
    public String toString() {
        return "osName = "      + osName      + "\n" +
                "platform = "        + platform        + "\n" +
                "displaySize = " + displaySize + "\n" +
                "osVersion = "       + osVersion       + "\n" +
                "displayScale = "    + displayScale    + "\n" +
                "language = " + primaryLanguage + "\n" +
                "buildVersion = "  + buildVersion  + "\n" +
                "appVersion = "  + appVersion  + "\n" +
                "appVersionName = "  + appVersionName  + "\n" +
                "networkCountryIso = "  + isoCountryCode  + "\n" +
                "networkCode = "  + mobileNetworkCode  + "\n" +
                "countryCode = "  + mobileCountryCode  + "\n" +
                "modelName = "  + modelName + "\n" +
                "deviceName = "  + deviceName;
    }

    /**
     * Private, so code outside this class obtains instances through create or
     * DeviceInfoBuilder.build.
     */
    private DeviceInfo() {
        super();
    }

    /**
     * To create a new instance of DeviceInfo
     */
    public static final class DeviceInfoBuilder {
        /**
         * These mirror the public fields of DeviceInfo with the same defaults, so a field left
         * unset reaches the built object as null, or -1 for appVersion.
         */
        private String osName = null;
        private String platform = null;
        private String displaySize = null;
        private String osVersion = null;
        private String displayScale = null;
        private String primaryLanguage = null;
        private String buildVersion = null;
        private int appVersion = -1;
        private String appVersionName = null;
        private String modelName = null;
        private String deviceName = null;
        private String isoCountryCode = null;
        private String mobileNetworkCode = null;
        private String mobileCountryCode = null;

        public DeviceInfoBuilder() {
            super();
        }

        /**
         * Each call makes a new DeviceInfo from the current builder state, so one builder can
         * produce several objects and later setter calls leave earlier ones unchanged.
         */
        public DeviceInfo build() {
            final DeviceInfo deviceInfo = new DeviceInfo();
            copyTo(deviceInfo);
            return deviceInfo;
        }
        /**
         * Every setter stores its argument as given, null included, and returns this so calls can
         * be chained.
         */
        public DeviceInfoBuilder setBuildVersion(String buildVersion) {
            this.buildVersion = buildVersion;
            return this;
        }

        public DeviceInfoBuilder setDeviceName(String deviceName) {
            this.deviceName = deviceName;
            return this;
        }

        public DeviceInfoBuilder setDisplayScale(String displayScale) {
            this.displayScale = displayScale;
            return this;
        }

        public DeviceInfoBuilder setDisplaySize(String displaySize) {
            this.displaySize = displaySize;
            return this;
        }

        public DeviceInfoBuilder setPrimaryLanguage(String primaryLanguage) {
            this.primaryLanguage = primaryLanguage;
            return this;
        }

        public DeviceInfoBuilder setMobileCountryCode(String mobileCountryCode) {
            this.mobileCountryCode = mobileCountryCode;
            return this;
        }

        public DeviceInfoBuilder setMobileNetworkCode(String mobileNetworkCode) {
            this.mobileNetworkCode = mobileNetworkCode;
            return this;
        }

        public DeviceInfoBuilder setModelName(String modelName) {
            this.modelName = modelName;
            return this;
        }

        public DeviceInfoBuilder setIsoCountryCode(String isoCountryCode) {
            this.isoCountryCode = isoCountryCode;
            return this;
        }

        public DeviceInfoBuilder setOsName(String osName) {
            this.osName = osName;
            return this;
        }

        public DeviceInfoBuilder setOsVersion(String osVersion) {
            this.osVersion = osVersion;
            return this;
        }

        public DeviceInfoBuilder setPlatform(String platform) {
            this.platform = platform;
            return this;
        }

        /**
         * Copies all fourteen fields. A field added to DeviceInfo needs a builder field, a setter
         * and a line here, or build leaves it at its default.
         */
        private void copyTo(@NonNull DeviceInfo instance) {
            instance.osName      = this.osName;
            instance.appVersion = this.appVersion;
            instance.osVersion       = this.osVersion;
            instance.buildVersion = this.buildVersion;
            instance.deviceName = this.deviceName;
            instance.displayScale    = this.displayScale;
            instance.displaySize = this.displaySize;
            instance.modelName = this.modelName;
            instance.platform        = this.platform;
            instance.primaryLanguage = this.primaryLanguage;
            instance.isoCountryCode = this.isoCountryCode;
            instance.mobileNetworkCode = this.mobileNetworkCode;
            instance.mobileCountryCode = this.mobileCountryCode;
            instance.appVersionName = this.appVersionName;
        }

        public DeviceInfoBuilder setAppVersion(int appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        public DeviceInfoBuilder setAppVersionName(String appVersionName) {
            this.appVersionName = appVersionName;
            return this;
        }
    }
}
