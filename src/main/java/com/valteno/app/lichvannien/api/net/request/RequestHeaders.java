/*
 * Builds the device and locale values sent with API calls, plus a signature over them. A caller
 * fills the builder field by field or through fillDefaults, which routes AccountManager values
 * into fillFrom. Then build runs applyTo on a new RequestHeaders, which copies builder fields
 * across, signs them with the API secret and returns the header.
 */
package com.valteno.app.lichvannien.api.net.request;

import androidx.annotation.NonNull;

import app.util.AppUtils;
import app.util.StringUtils;
import app.util.validate.SignatureUtils;

import com.google.gson.annotations.SerializedName;
import com.valteno.app.lichvannien.data.remoteconfig.AccountManager;

import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

public class RequestHeaders {
 
  @SerializedName("device_cd")
  public String deviceCd; //required, deviceid
  
  @SerializedName("user_agent")
  public String userAgent;

  @SerializedName("platform")
  public String platform;

  @SerializedName("os_version")
  public String osVersion;

  @SerializedName("app_version")
  public String appVersion;

  @SerializedName("language")   //language code: en, vi
  public String language;

  @SerializedName("timezone")
  public String timezone;

  
  @SerializedName("signature")
  public String signature;
  
  public static class RequestHeadersBuilder {
    private String deviceCd;
    private String osVersion;
    private String userAgent;
    private String platform;
    private String appVersion;
    private String language;
    private String timezone;
    

    public RequestHeaders build() {
      RequestHeaders h = new RequestHeaders();

      //bind data into header
      applyTo(h);
      
      return h;
    }
    
    /**
     * Reads four values from the AccountManager singleton and passes them by position to fillFrom,
     * so their order decides which builder field each one lands in.
     */
    public RequestHeadersBuilder fillDefaults() {
      fillFrom(
              AccountManager.getInstance().getDeviceId(),
              AccountManager.getInstance().getAppVersion(),
              AccountManager.getInstance().getUserInfo().getDeviceCode(),
              AccountManager.getInstance().getDeviceInfoJson()
      );

      return this;
    }


    public RequestHeadersBuilder setLanguage(String language) {
      this.language = language;
      return this;
    }

    public RequestHeadersBuilder setUserAgent(String userAgent) {
      this.userAgent = userAgent;
      return this;
    }

    public RequestHeadersBuilder setPlatform(String platform) {
      this.platform = platform;
      return this;
    }

    public RequestHeadersBuilder setTimezone(String timezone) {
      this.timezone = timezone;
      return this;
    }

    public RequestHeadersBuilder setAppVersion(String appVersion) {
      this.appVersion = appVersion;
      return this;
    }

    /**
     * Besides its four arguments, this sets a fixed user agent of android, picks vi or en from
     * AppUtils.isVietnamese, and takes the timezone id from the JVM default. The parameters land
     * in osVersion, deviceCd, platform and appVersion as written, not by their names.
     */
    public RequestHeadersBuilder fillFrom(@NonNull String deviceId,
                                          @NonNull String deviceName,
                                          @NonNull String deviceCode,
                                          @NonNull String deviceInfoJson) {
      this.setOsVersion(deviceName);
      this.setDeviceCd(deviceCode);

      this.setUserAgent("android");
      this.setPlatform(deviceId);//DeviceId
      this.setLanguage(AppUtils.isVietnamese ? "vi" : "en");
      this.setTimezone(TimeZone.getDefault().getID());

      this.setAppVersion(deviceInfoJson); //DeviceInfo
      return this;
    }

    public RequestHeadersBuilder setDeviceCd(String deviceCd) {
      this.deviceCd = deviceCd;
      return this;
    }

    public RequestHeadersBuilder setOsVersion(String osVersion) {
      this.osVersion = osVersion;
      return this;
    }

    /**
     * This also writes back to the builder. An empty deviceCd, or one equal to the API secret, is
     * replaced with the API key before it is copied, and the builder keeps that value for later
     * builds.
     */
    public RequestHeaders applyTo(RequestHeaders h) {
      // fall back to the default device code when none is set
      if (StringUtils.isEmpty(deviceCd) || AccountManager.getApiSecret().equals(deviceCd))
        deviceCd = AccountManager.getApiKey();
      
      h.deviceCd = deviceCd;//required, deviceid

      // Header fields take builder fields crosswise: appVersion gets osVersion, platform gets
      // userAgent, osVersion gets platform and userAgent gets appVersion.
      h.appVersion = osVersion;
      h.platform = userAgent;

      h.osVersion = platform;
      h.userAgent = appVersion;
      h.language = language;
      h.timezone =  timezone;


      // Each key carries the same value as the header field with that JSON name, and deviceCd is
      // not signed. Changing a mapping above without matching it here makes the signature disagree
      // with the sent values.
      Map<String, Object> sign = new HashMap<>();
      sign.put("user_agent", appVersion);
      sign.put("platform",  userAgent);
      sign.put("os_version",  platform);
      sign.put("app_version", osVersion);
      sign.put("language",  language);
      sign.put("timezone",  timezone);

      // A failure while signing is printed and swallowed, which leaves signature null while the
      // rest of the header is still returned.
      try {
        h.signature = SignatureUtils.sign(AccountManager.getApiSecret(), sign).toUpperCase();
      } catch (Throwable e) {
        e.printStackTrace();
      }
      
      return h;
    }
  }
}
