/*
 * Holds the ad settings that AdManager keeps a private copy of: which networks banners,
 * interstitials and rewarded ads try, in what rotation, and the timing and count limits that gate
 * showing. AdManager.applyConfig copies a caller's config in through copyFrom, and loaders read
 * the partner arrays and loader types when a controller is built.
 */
package com.valteno.utils.ads;

import com.valteno.app.lichvannien.MyApplication;

/**
 * Tunable ad limits, with all times in milliseconds. The defaults are a 45 s timeout, 5 load
 * attempts, a 15-minute session reset and maxActiveCount 2. AdManager.applyConfig bounds some of
 * these outside debug mode.
 */
public class AdConfig {
    public static final String[] EMPTY_PARTNERS = {};
    public static final String[] DEFAULT_PARTNERS = {"facebook", "admob"};
    public static final String[] DEFAULT_REWARDED_PARTNERS = {"admob"};

    /**
     * Length of an ad session; once this much time passes since the last reset,
     * AdManager.checkReset starts a new session and counts another activation.
     */
    public long resetIntervalMillis;
    public long timeoutMillis;
    /**
     * AdManager compares shownCount against this, so it caps interstitial shows per session.
     */
    public int maxLoadAttempts;

    public String[] bannerPartners;
    public String[] interstitialPartners;
    public String[] rewardedPartners;

    /**
     * Copied to each controller's rotationMode; "loop" alternates walk direction between loads,
     * and any other value, such as "first_last", starts from the first partner every time.
     */
    public String bannerLoaderType = "loop";
    public String interstitialLoaderType = "loop";
    public String rewardedLoaderType = "first_last";

    /**
     * Count limit for activations during which AdManager keeps ads off; with 2, ads stay disabled
     * for the first three activations.
     */
    public int maxActiveCount = 2;

    public AdConfig() {
        reset();
    }

    public AdConfig reset() {
        bannerPartners = DEFAULT_PARTNERS;
        interstitialPartners = DEFAULT_PARTNERS;
        rewardedPartners = DEFAULT_REWARDED_PARTNERS;
        timeoutMillis = 45000L;
        maxLoadAttempts = 5;
        resetIntervalMillis = 900000L;
        bannerLoaderType = "loop";
        interstitialLoaderType = "loop";
        rewardedLoaderType = "first_last";
        maxActiveCount = 2;
        return this;
    }

    /**
     * A null list restores the shared default array rather than leaving the field null.
     */
    public void setPartners(String[] partners) {
        if (null != partners) {
            this.bannerPartners = MyApplication.copyArray(partners);
        } else {
            this.bannerPartners = DEFAULT_PARTNERS;
        }
    }

    public void setInterstitialPartners(String[] partners) {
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
            this.rewardedPartners = DEFAULT_REWARDED_PARTNERS;
        }
    }

    /**
     * Partner lists go through the setters so a null list becomes the default; scalar fields and
     * loader types are taken as they are, including a null loader type.
     */
    void copyFrom(AdConfig config) {
        this.resetIntervalMillis = config.resetIntervalMillis;
        this.timeoutMillis = config.timeoutMillis;
        this.maxLoadAttempts = config.maxLoadAttempts;
        setPartners(config.bannerPartners);
        setInterstitialPartners(config.interstitialPartners);
        setRewardedPartners(config.rewardedPartners);
        this.bannerLoaderType = config.bannerLoaderType;
        this.interstitialLoaderType = config.interstitialLoaderType;
        this.rewardedLoaderType = config.rewardedLoaderType;
        this.maxActiveCount = config.maxActiveCount;
    }
}
