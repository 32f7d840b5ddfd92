/*
 * Enumerates the user interactions, API loads and errors the app reports. Each constant becomes an
 * analytics event name by prefixing its name with "action_". AnalyticsLogger passes that name to
 * Firebase Analytics, so renaming a constant changes the reported event name, while reordering
 * constants changes nothing.
 */
package com.valteno.app.lichvannien.analytics;

public enum Action {

    AppStart,
    AppReviewDisplay,
    AppReviewRating,
    AppReviewFeedback,
    AppReviewSharing,
    AppReviewIgnore,
    AppSharingDisplay,
    AppSharingShare,
    AppSharingIgnore,

    MainToday,
    MainDateConvert,
    AdvanceDateConvert,
    MainShare,
    MainMenu,
    Main2Note,

    WeekSwipe,
    MainSwipe,
    MainWeather,

    BoiQueKhongMinhTap,
    BoiQueKhongMinhView,

    CalendarMonth2CalendarHD,
    CalendarMonth2Note,
    CalendarMonthItem,
    CalendarMonthSwipe,

    DateConvert2Note,
    DateConvert2CalendarHD,

    MenuDrawerShare,
    Rate,
    Contact,

    // Note
    NoteCreated,
    NoteDeleted,
    NoteEdited,

    // API Loading
    HoroDailyLoadSuccess,
    HoroDailyLoadError,
    CurrencyLoadSuccess,
    CurrencyLoadError,
    LotteryLoadSuccess,
    LotteryLoadError,

    ActivationSuccess,
    ActivationError,
    FetchRemoteConfigError,
    AuthenticateSuccess,
    AuthenticateError,

    // Error
    AdError,
    JobError,
    DBCommonError,
    DBQuoteError,
    DBRichInfoError,
    DBHelperError,
    InitFBAdsError,
    ActiveAdsError,
    HandbookXMLError,

    SendTokenSuccess,
    SendTokenError,


    VankhanToLocalWebView,
    XemSaoToLocalWebView,


    MissionFacebook,
    MissionRewardedVideo,

    SnackbarAdvanceVIP,
    SnackbarAdvanceZePoint,
    SnackbarAdvanceLogin,

    ChangeWallPhoto,
    AdvanceChangeWallPhoto,
    ChangeColorTheme,
    AdvanceChangeColorTheme,

    DailyZodiacSubscribe,
    DailyZodiacUnsubscribe,
    DailyHoroscopeSubscribe,
    DailyHoroscopeUnsubscribe,
    SnackbarDailyZodiacSubscribe,
    SnackbarDailyHoroscopeSubscribe,

    // Ad
    NativeAdClicked_Main,
    NativeAdClicked_CalendarHD,
    NativeAdClicked_Month,
    NativeAdClicked_TuViOverView,
    NativeAdClicked_Advance,
    NativeAdClicked_BoiQue,
    NativeAdClicked_Main_OnCreated,
    NativeAdClicked_Main_OnResume,
    NativeAdClicked_Main_AdHub,
    NativeBannerAdClicked_CalendarHD,
    NativeBannerAdClicked_Month,
    NativeBannerAdClicked_BoiQue,

    // Main ad swipe
    AdMainSwipe_Close,
    AdMainSwipe_Clicked,

    // Feature Alert
    RecommendedFeatureAvance,
    RecommendedFeatureCalendarHD,
    RecommendedFeatureTuViOverView,
    VipFeatureAlert_OpenRewardedVideo,
    VipFeatureAlert_UpgradeVip,

    // NgayTot
    NgayTot_ShowDetail,
    NgayTot_SelectDuration,
    XemNgayTot_Clicked,
    WatchVideo_XemNgayTot_Clicked,


    AmoAdClicked_Banner,
    AmoAdClicked_Promotion,
    AmoAdClicked_Icon,

    Installer,

    /**
     * The semicolon ends the constant list. New constants go before it, and their names must be
     * short enough for getEventName.
     */
    TetDataError;

    /**
     * Built from name(), so NoteCreated becomes "action_NoteCreated". Firebase Analytics accepts
     * event names of at most 40 characters, which leaves 33 for a constant name.
     * VipFeatureAlert_OpenRewardedVideo is 33 characters and reaches that limit exactly.
     */
    public String getEventName() {
        return "action_" + name();
    }

    /**
     * Returns the fixed label "error", which does not depend on any constant.
     */
    public static String getErrorCategory() { return "error"; }
}
