package com.valteno.utils.ads;

import com.valteno.app.lichvannien.MyApplication;

/**
 * Tunable ad limits, with all times in milliseconds. The defaults are a 45 s timeout, 5 load
 * attempts, a 15-minute session reset and maxActiveCount 2. AdManager.setConfig bounds some of
 * these outside debug mode.
 */
public class AdConfig {
    public static final String[] DEFAULT_PARTNERS = {"facebook", "admob"};
    public static final String[] DEFAULT_NATIVE_PARTNERS = {"admob"};

    public long resetIntervalMillis;
    public long timeoutMillis;
    public int maxLoadAttempts;

    public String[] rewardedPartners;
    public String[] interstitialPartners;
    public String[] nativePartners;

    public String bannerRotation = "loop";
    public String interstitialRotation = "loop";
    public String nativeRotation = "first_last";

    public int maxActiveCount = 2;

    public AdConfig() {
        reset();
    }

    public AdConfig reset() {
        // reset assigns the shared default arrays themselves, while the setters store copyArray
        // results of non-null input.
        interstitialPartners = DEFAULT_PARTNERS;
        rewardedPartners = DEFAULT_PARTNERS;
        nativePartners = DEFAULT_NATIVE_PARTNERS;
        timeoutMillis = 45000L;
        maxLoadAttempts = 5;
        resetIntervalMillis = 900000L;
        bannerRotation = "loop";
        interstitialRotation = "loop";
        nativeRotation = "first_last";
        maxActiveCount = 2;
        return this;
    }

    public void setPartners(String[] partners) {
        // Null input restores the defaults instead of being stored, so the partner arrays are
        // never null after these setters.
        if (null != partners) {
            this.interstitialPartners = MyApplication.copyArray(partners);
        } else {
            this.interstitialPartners = DEFAULT_PARTNERS;
        }
    }

    public void setRewardedPartners(String[] partners) {
        if (null != partners) {
            this.rewardedPartners = MyApplication.copyArray(partners);
        } else {
            this.rewardedPartners = DEFAULT_PARTNERS;
        }
    }

    public void setNativePartners(String[] partners) {
        if (null != partners) {
            this.nativePartners = MyApplication.copyArray(partners);
        } else {
            this.nativePartners = DEFAULT_NATIVE_PARTNERS;
        }
    }

    /**
     * Partner arrays go through the setters, so null lists in the source become defaults. All
     * other fields are copied as they are.
     */
    void copyFrom(AdConfig config) {
        this.resetIntervalMillis = config.resetIntervalMillis;
        this.timeoutMillis = config.timeoutMillis;
        this.maxLoadAttempts = config.maxLoadAttempts;
        setPartners(config.interstitialPartners);
        setRewardedPartners(config.rewardedPartners);
        setNativePartners(config.nativePartners);
        this.bannerRotation = config.bannerRotation;
        this.interstitialRotation = config.interstitialRotation;
        this.nativeRotation = config.nativeRotation;
        this.maxActiveCount = config.maxActiveCount;
    }
}
