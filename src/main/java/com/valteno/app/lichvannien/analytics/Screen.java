/*
 * Lists the screens the app reports as viewed. AnalyticsLogger.logScreen sends each one as a
 * parameterless Firebase Analytics event named "screen_" plus the constant name, so renaming a
 * constant changes its event name.
 */
package com.valteno.app.lichvannien.analytics;

public enum Screen {

    Main,
    CalendarHD,
    CalendarMonth,
    DateConvert,
    ColorPicker,

    VankhanOverView,
    VankhanDetail,


    VanMenh_TuviOverView,
    TuviTrondoi,
    TuviYear_Older,
    TuviYear_Newer,


    Horoscope,
    DailyHoroscopeOverView,
    DailyHoroscopeDetail,
    DailyZodiacOverView,
    DailyZodiacDetail,

    BoiqueKhongMinhOverView,
    BoiqueKhongMinhDetail,
    Boiten,

    PhotoSelection,
    Setting,
    SmsOverView,
    SmsDetail,
    Note,
    NoteEdit,

    LichXuatHanh,
    Currency,
    LotteryOverView,
    LotteryDetail,

    TetMannerOverView,
    TetMannerDetail,
    HandbookPhongTucOverView,
    HandbookPhongTucDetail,
    HandbookCamnangOverView,
    HandbookCamnangDetail,
    HandbookChucTetOverView,
    HandbookChucTetDetail,


    Advance,
    SnackbarAdvance,

    GuidePage,
    MissionListView,
    TransactionHistory,
    VipListView,
    BuyVip,
    UserInfoView,

    Thocung,
    ThanTai,
    Hoatay,
    LocalWebView,

    Xongdat,
    XemSao,
    XemHuongNha,
    XemTuoiKetHon,
    XemTuoiVoChong,
    XemTuoiLamAn,
    XemTuoiXayNha,
    TuViOverView,

    NgayTot,

    VipFeatureAlert,

    CounterEvent;

    public String getScreenName() {
        return toScreenName(name());
    }

    /**
     * Accepts any string, not only constant names, so the constant Main and the string "Main" both
     * give "screen_Main". A null argument gives "screen_null" through string concatenation.
     */
    public static String toScreenName(String name) {
        return "screen_" + name;
    }
}
