/*
 * Turns a host and optional path, taken from a custom-scheme link or a FeatureHost constant, into
 * a HomeMenuItem that names a target screen, then opens it as an activity or shows it as a dialog.
 * open sorts URLs: web links go to a Chrome tab, market links go to an ACTION_VIEW intent, and
 * everything else is split into host and path for resolveRoute. resolveRoute reuses items cached
 * per host. Otherwise buildRoute maps known FeatureHost values to items and falls back to a
 * rich-info topic looked up by slug. A route can also be parked as pending and fired once later by
 * openPendingRoute, and launch builds an explicit intent carrying title, host, path and extras.
 */
package com.valteno.app.lichvannien.scheme;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.util.DebugLog;
import app.util.StringUtils;

import com.valteno.app.lichvannien.BaseActivity;
import com.valteno.app.lichvannien.MyApplication;
import com.valteno.app.lichvannien.R;
import com.valteno.app.lichvannien.billing.BuyVipActivity;
import com.valteno.app.lichvannien.billing.VipActivity;
import com.valteno.app.lichvannien.calendar.CalendarHD;
import com.valteno.app.lichvannien.calendar.MonthActivity;
import com.valteno.app.lichvannien.chrometab.ChromeTabHelper;
import com.valteno.app.lichvannien.counter_event.CounterEventActivity;
import com.valteno.app.lichvannien.counter_event.EventActivity;
import com.valteno.app.lichvannien.data.CalendarCenter;
import com.valteno.app.lichvannien.data.RichInfoDatabase;
import com.valteno.app.lichvannien.data.remoteconfig.RemoteConfigRepository;
import com.valteno.app.lichvannien.data.remoteconfig.SettingsManager;
import com.valteno.app.lichvannien.data.entity.Topic;
import com.valteno.app.lichvannien.dialog.color.ColorPickerDialog;
import com.valteno.app.lichvannien.dialog.solarlunar.SolarLunarDialog;
import com.valteno.app.lichvannien.extend.LichXuatHanhActivity;
import com.valteno.app.lichvannien.extend.XemSaoActivity;
import com.valteno.app.lichvannien.extend.advance.AdvanceActivity;
import com.valteno.app.lichvannien.extend.advance.MissionListActivity;
import com.valteno.app.lichvannien.extend.advance.TransactionActivity;
import com.valteno.app.lichvannien.extend.advance.view.UserInfoDialog;
import com.valteno.app.lichvannien.extend.boique.BoiQueActivity;
import com.valteno.app.lichvannien.extend.currency.CurrencyActivity;
import com.valteno.app.lichvannien.extend.cutesms.CuteSmsActivity;
import com.valteno.app.lichvannien.extend.dailyhoro.DailyHoroscopeActivity;
import com.valteno.app.lichvannien.extend.dailyzodiac.DailyZodiacActivity;
import com.valteno.app.lichvannien.extend.hoatay.HoatayActivity;
import com.valteno.app.lichvannien.extend.lottery.LotteryActivity;
import com.valteno.app.lichvannien.extend.setting.SettingActivity;
import com.valteno.app.lichvannien.extend.tet.TetActivity;
import com.valteno.app.lichvannien.extend.thocung.ThoCungActivity;
import com.valteno.app.lichvannien.extend.tuvi.TuViActivity;
import com.valteno.app.lichvannien.extend.tuvi.TuViType;
import com.valteno.app.lichvannien.extend.vankhan.VankhanActivity;
import com.valteno.app.lichvannien.extend.xemhuong.XemHuongNhaActivity;
import com.valteno.app.lichvannien.extend.xemtuoi.kethon.XemTuoiKetHonActivity;
import com.valteno.app.lichvannien.extend.xemtuoi.laman.XemTuoiLamAnActivity;
import com.valteno.app.lichvannien.extend.xemtuoi.vochong.XemTuoiVoChongActivity;
import com.valteno.app.lichvannien.extend.xemtuoi.xaynha.XemTuoiXayNhaActivity;
import com.valteno.app.lichvannien.extend.xongdat.XongdatActivity;
import com.valteno.app.lichvannien.login.LoginActivity;
import com.valteno.app.lichvannien.ngaytot.view.NgayTotActivity;
import com.valteno.app.lichvannien.note.NoteActivity;
import com.valteno.app.lichvannien.note.NoteEditActivity;
import com.valteno.app.lichvannien.photo.PhotoSelectionActivity;
import com.valteno.app.lichvannien.richinfo.RichInfoOverViewActivity;
import com.valteno.utils.color.MaterialColor;

import java.util.HashMap;
import java.util.Map;

/**
 * One process-wide instance from getInstance holds both the route cache and the single pending
 * route, so every caller sees and changes the same state.
 */
public final class DeepLinkRouter {
    private static final String TAG = DeepLinkRouter.class.getSimpleName();

    /**
     * volatile so that the double-checked creation in getInstance publishes a fully constructed
     * router to threads that read it without the lock.
     */
    private static volatile DeepLinkRouter instance = null;

    /**
     * Set by setPendingRoute or setPendingHost, and read then cleared by openPendingRoute. A later
     * set replaces an earlier one, and null means nothing is waiting.
     */
    private HomeMenuItem pendingRoute = null;
    /**
     * Keyed by host alone; the note host is built anew each time, since its path picks the screen.
     */
    private Map<String, HomeMenuItem> routeCache = new HashMap<>();

    /**
     * Private so getInstance is the only way to get a router.
     */
    private DeepLinkRouter() {
    }

    /**
     * The outer check avoids locking once the instance exists. The inner check stops two threads
     * that both saw null from each creating an instance.
     */
    public static DeepLinkRouter getInstance() {
        if (instance == null) {
            synchronized (DeepLinkRouter.class) {
                if (instance == null) {
                    instance = new DeepLinkRouter();
                }
            }
        }

        return instance;
    }

    @Nullable
    private HomeMenuItem buildRoute(String host, String path) {
        // A host that matches no FeatureHost is treated as a topic slug in the rich info database,
        // and an unknown slug yields null.
        FeatureHost featureHost = FeatureHost.findByHost(host);
        if (featureHost == null) {
            return findRouteByName(host);
        }

        HomeMenuItem router = null;

        // Each case picks the target class name, titles, icon and flags for one host. A constant
        // with no case here leaves router null, so null is returned for it.
        switch (featureHost) {
            case VAN_KHAN:
                router = new HomeMenuItem(featureHost.getTitle(), featureHost.getTitle(), VankhanActivity.class.getName(), 0, featureHost.host);
                break;
            case VIPS:
                router = new HomeMenuItem(VipActivity.class.getName(), featureHost.host);
                break;
            case CALENDAR_HD:
                router = new HomeMenuItem(featureHost.getTitle(), featureHost.getTitle(), CalendarHD.class.getName(), 0, featureHost.host);
                break;
            case CALENDAR_MONTH:
                router = new HomeMenuItem(featureHost.getTitle(), featureHost.getTitle(), MonthActivity.class.getName(), 0, featureHost.host);
                break;
            case NOTE:
                // With no path the note host opens the note list. With any non-empty path it opens
                // the editor, and the item takes NOTE_EDIT's title and host, not NOTE's.
                if (StringUtils.isEmpty(path)) {
                    router = new HomeMenuItem(featureHost.getTitle(),
                        featureHost.getTitle(), NoteActivity.class.getName(), R.drawable.ic_main_note, featureHost.host, path);
                } else {
                    router = new HomeMenuItem(FeatureHost.NOTE_EDIT.getTitle(),
                        FeatureHost.NOTE_EDIT.getTitle(), NoteEditActivity.class.getName(), R.drawable.ic_main_note, FeatureHost.NOTE_EDIT.host, path);
                }
                break;

            case ADVANCE:
                router = new HomeMenuItem(featureHost.getTitle(), featureHost.getTitle(), AdvanceActivity.class.getName(), 0, featureHost.host);
                break;
            case XEM_NGAY_TOT:
                router = new HomeMenuItem(featureHost.getTitle(), featureHost.getTitle(), NgayTotActivity.class.getName(), featureHost.host, R.drawable.ic_ngaytot, true, false);
                break;
            case BOI_QUE:
                // The VIP flag is read from remote config when the item is built. Because
                // resolveRoute caches items by host, a later config change is not seen by an item
                // already cached.
                router = new HomeMenuItem(featureHost.getTitle(), featureHost.getTitle(), BoiQueActivity.class.getName(), featureHost.host, R.drawable.ic_tuvi_boi_que,
                    RemoteConfigRepository.getInstance().isQueKhongMinhVip(), false);
                break;
            // Both daily horoscope hosts share one VIP flag and one display title and differ only
            // in target activity and icon.
            case TU_VI_HANG_NGAY_12_CUNG_HOANG_DAO:
                router = new HomeMenuItem(featureHost.getTitle(), "Tử Vi Hàng ngày",
                    DailyHoroscopeActivity.class.getName(), featureHost.host,
                    R.drawable.ic_tuvi_horoscope, RemoteConfigRepository.getInstance().isTuViDailyVip(), true);
                break;
            case TU_VI_HANG_NGAY_12_CON_GIAP:
                router = new HomeMenuItem(featureHost.getTitle(), "Tử Vi Hàng ngày",
                    DailyZodiacActivity.class.getName(), featureHost.host,
                    R.drawable.ic_tuvi_12_congiap, RemoteConfigRepository.getInstance().isTuViDailyVip(), true);
                break;
            case TU_VI_TRON_DOI:
                router = new HomeMenuItem(TuViType.TRONDOI.displayNameWithBreak(),
                    TuViActivity.class.getName(), TuViType.TRONDOI.iconResId(), featureHost.host);
                break;
            case TU_VI_YEAR_OLDER:
                router = new HomeMenuItem(TuViType.YEARLY_OLDER.displayNameWithBreak(),
                    TuViActivity.class.getName(), TuViType.YEARLY_OLDER.iconResId(), featureHost.host);
                break;
            case TU_VI_YEAR_NEWER:
                // Integer division by 10000 drops the month and day digits of a yyyyMMdd key,
                // leaving its year. Because keys compare as integers, a smaller key is an earlier
                // day. The flag is true only while both conditions hold, and it is fixed into the
                // cached item when built.
                int todayDate = CalendarCenter.getTodayLunarKey();
                // The configured date's year (yyyyMMdd / 10000) must match the newer year and still lie ahead of today
                boolean isNewerExpired = (RemoteConfigRepository.getInstance().getTuViYearlyNewerToLunar() / 10000 == TuViType.YEARLY_NEWER.yearValue())
                    && todayDate < RemoteConfigRepository.getInstance().getTuViYearlyNewerToLunar();
                router = new HomeMenuItem(TuViType.YEARLY_NEWER.displayNameWithBreak(),
                    TuViActivity.class.getName(), TuViType.YEARLY_NEWER.iconResId(), isNewerExpired, featureHost.host);
                break;

            case DEM_XUOI_DEM_NGUOC:
                router = new HomeMenuItem(featureHost.getTitle(), featureHost.getTitle(), EventActivity.class.getName(), R.drawable.ic_tuvi_xongdat, featureHost.host);
                break;
            case COUNTER_EVENT:
                router = new HomeMenuItem(featureHost.getTitle(), featureHost.getTitle(), CounterEventActivity.class.getName(), R.drawable.ic_counter_event, featureHost.host);
                break;
            case DOI_HINH_NEN:
                router = new HomeMenuItem(featureHost.getTitle(), featureHost.getTitle(), PhotoSelectionActivity.class.getName(), R.drawable.ic_arc_im_gallery, featureHost.host);
                break;
            // The colour picker and the date converter are dialogs, not activities; launch passes
            // them to openDialog before any intent is built.
            case DOI_MAU_THEME:
                router = new HomeMenuItem(featureHost.getTitle(), featureHost.getTitle(), ColorPickerDialog.class.getName(), R.drawable.ic_arc_im_color_board, featureHost.host);
                break;
            case DOI_NGAY_AM_DUONG:
                router = new HomeMenuItem(featureHost.getTitle(), featureHost.getTitle(), SolarLunarDialog.class.getName(), R.drawable.ic_date_convert, featureHost.host);
                break;
            case XONG_DAT:
                router = new HomeMenuItem(featureHost.getTitle(), featureHost.getTitle(), XongdatActivity.class.getName(), R.drawable.ic_tuvi_xongdat, featureHost.host);
                break;
            case XEM_TUOI_KET_HON:
                router = new HomeMenuItem(featureHost.getTitle(), featureHost.getTitle(), XemTuoiKetHonActivity.class.getName(), R.drawable.ic_tuvi_xem_tuoi_ket_hon, featureHost.host);
                break;
            case XEM_TUOI_VO_CHONG:
                router = new HomeMenuItem(featureHost.getTitle(),
                    featureHost.getTitle(), XemTuoiVoChongActivity.class.getName(), R.drawable.ic_tuvi_xem_tuoi_vo_chong, featureHost.host);
                break;
            case XEM_TUOI_LAM_AN:
                router = new HomeMenuItem(featureHost.getTitle(),
                    "Xem Hợp Tuổi", XemTuoiLamAnActivity.class.getName(), R.drawable.ic_tuvi_hoptuoi, featureHost.host);
                break;
            case XEM_HUONG_XAY_NHA:
                router = new HomeMenuItem(featureHost.getTitle(),
                    featureHost.getTitle(), XemHuongNhaActivity.class.getName(), R.drawable.ic_tuvi_xem_huong_nha, featureHost.host);
                break;
            case XEM_TUOI_XAY_NHA:
                router = new HomeMenuItem(featureHost.getTitle(),
                    "Xem Tuổi Xây Nhà", XemTuoiXayNhaActivity.class.getName(), R.drawable.ic_tuvi_xemtuoi_xaynha, featureHost.host);
                break;
            case XEM_SAO_GIAI_HAN:
                router = new HomeMenuItem(featureHost.getTitle(),
                    "Xem Sao Giải Hạn", XemSaoActivity.class.getName(), R.drawable.ic_tuvi_xemsao, featureHost.host);
                break;
            case MISSION:
                router = new HomeMenuItem(featureHost.getTitle(), featureHost.getTitle(),
                    MissionListActivity.class.getName(), featureHost.host, R.drawable.ic_tuvi_boi_que, false, true);
                break;
            case TRANSACTION:
                router = new HomeMenuItem(featureHost.getTitle(), featureHost.getTitle(),
                    TransactionActivity.class.getName(), featureHost.host, R.drawable.ic_tuvi_boi_que, false, true);
                break;
            case USER_INFO:
                router = new HomeMenuItem(featureHost.getTitle(), featureHost.getTitle(),
                    UserInfoDialog.class.getName(), featureHost.host, R.drawable.ic_tuvi_boi_que, false, true);
                break;
            case SETTING:
                router = new HomeMenuItem(featureHost.getTitle(), featureHost.getTitle(), SettingActivity.class.getName(), R.drawable.ic_advance_setting, featureHost.host);
                break;

            case XEM_HOA_TAY:
                router = new HomeMenuItem(featureHost.getTitle(), featureHost.getTitle(), HoatayActivity.class.getName(), R.drawable.ic_utility_hoatay, featureHost.host);
                break;

            case LOGIN:
                // This short form carries only the target class and host.
                router = new HomeMenuItem(LoginActivity.class.getName(), featureHost.host);
                break;
            case PURCHASE:
                router = new HomeMenuItem(BuyVipActivity.class.getName(), featureHost.host);
                break;
            // Same target as PURCHASE; only the host differs, so the opened screen can tell the
            // two apart through the "host" extra.
            case PURCHASE_ZEPOINT:
                router = new HomeMenuItem(BuyVipActivity.class.getName(), featureHost.host);
                break;

            case XO_SO:
                router = new HomeMenuItem(featureHost.getTitle(), featureHost.getTitle(),
                    LotteryActivity.class.getName(), featureHost.host,
                    R.drawable.ic_utility_lottery, false, true);
                break;
            case TY_GIA_NGOAI_TE:
                router = new HomeMenuItem(featureHost.getTitle(), featureHost.getTitle(),
                    CurrencyActivity.class.getName(), featureHost.host,
                    R.drawable.ic_utility_currency, false, true);
                break;
            case LICH_XUAT_HANH:
                router = new HomeMenuItem(featureHost.getTitle(), featureHost.getTitle(),
                    LichXuatHanhActivity.class.getName(), R.drawable.ic_utility_go_out, featureHost.host);
                break;
            case THO_CUNG:
                router = new HomeMenuItem(featureHost.getTitle(), featureHost.getTitle(),
                    ThoCungActivity.class.getName(), R.drawable.ic_utility_thocung_thantai, featureHost.host);
                break;
            case CAM_NANG_NGAY_TET:
                // Both Tet hosts open the same activity and differ only in the second constructor
                // argument and the icon.
                router = new HomeMenuItem(featureHost.getTitle(), "CAMNANG",
                    TetActivity.class.getName(), R.drawable.ic_utility_handbook, featureHost.host);
                break;
            case PHONG_TUC_NGAY_TET:
                router = new HomeMenuItem(featureHost.getTitle(), "PHONGTUC",
                    TetActivity.class.getName(), R.drawable.ic_utility_tet_manner, featureHost.host);
                break;
            case TIN_NHAN_CHUC_MUNG:
                router = new HomeMenuItem(featureHost.getTitle(),
                    CuteSmsActivity.class.getName(), R.drawable.ic_utility_sms, featureHost.host);
                break;
        }

        // The path is copied onto every item built by the switch so that launch passes it as the
        // "path" extra. Topic routes return earlier and never get the path here.
        if (router != null) {
            router.path = path;
        }

        return router;
    }

    @Nullable
    public HomeMenuItem resolveRoute(String host, String path) {
        // An empty or null host resolves to nothing, and nothing is cached.
        if (StringUtils.isEmpty(host)) {
            return null;
        }

        HomeMenuItem router;
        // A cached item is shared, and its path is overwritten on every hit, so an item handed out
        // earlier also shows the latest path. The note host always rebuilds, since its target
        // depends on whether a path is given.
        if (routeCache.containsKey(host) && !FeatureHost.NOTE.host.equals(host)) {
            router = routeCache.get(host);
            router.path = path;
        } else {
            router = buildRoute(host, path);
            // Null results are not cached, so an unknown host repeats the enum and topic-database
            // lookups on every call.
            if (router != null) {
                routeCache.put(host, router);
            }
        }

        return router;
    }

    public void setPendingRoute(String host, String path) {
        // Builds a fresh item without reading or filling the cache, so the pending item's path
        // cannot be changed by later resolveRoute calls.
        pendingRoute = StringUtils.isEmpty(host) ? null : buildRoute(host, path);
    }

    public void setPendingHost(String host) {
        // Goes through the cache with a null path, which also clears the path on the cached item
        // for this host.
        pendingRoute = resolveRoute(host, null);
    }

    public static String buildUri(String host, String path) {
        return StringUtils.format("zglichvanien://%s/%s", host, path);
    }

    @Nullable
    public HomeMenuItem findRoute(FeatureHost feature) {
        // The null path also resets the path of the cached item for this host.
        return resolveRoute(feature.host, null);
    }

    public boolean openPendingRoute(Activity fromActivity) {
        // The field is cleared before launching, so a pending route fires at most once. The method
        // returns true whenever one was pending, even if launch then fails and catches an
        // exception.
        if (pendingRoute != null) {
            HomeMenuItem router = pendingRoute;
            pendingRoute = null;

            launch(fromActivity, router);

            return true;
        }

        return false;
    }

    public boolean openFeature(Activity fromActivity, FeatureHost feature) {
        // Delegates with no extras, and the chain ends at the four-argument form with no request
        // code.
        return openFeature(fromActivity, feature, null);
    }

    public boolean openFeature(Activity fromActivity, FeatureHost feature, Bundle extras) {
        return openFeature(fromActivity, feature, null, extras);
    }


    /**
     * A true result means a non-null feature was handed to launch, not that a screen actually
     * opened.
     */
    public boolean openFeature(Activity fromActivity, FeatureHost feature, @Nullable Integer requestCode, Bundle extras) {
        if (feature == null) {
            return false;
        }
        HomeMenuItem router = findRoute(feature);

        launch(fromActivity, router, requestCode, extras);

        return true;
    }


    /**
     * Plain start with no request code and no extras.
     */
    public void launch(Activity activity, HomeMenuItem router) {
        launch(activity, router, null);
    }

    public void launch(Activity activity, HomeMenuItem router, Bundle extras) {
        launch(activity, router, null, extras);
    }

    public void launch(Activity activity, HomeMenuItem router, @Nullable Integer requestCode, Bundle extras) {
        // Any exception, such as ClassNotFoundException for a bad class name, is caught and
        // printed, so a failed launch never reaches the caller.
        try {
            // Dialog targets are checked first, because their class names are not activities to
            // start.
            if (openDialog(activity, router)) {
                return;
            }

            // The intent is explicit: the class is loaded by the fully qualified name stored in
            // the item.
            Intent intent = new Intent(activity, Class.forName(router.targetClassName));
            // Target screens read these keys: "title" gets rawTitle and "displayTitle" gets title,
            // and extras travel nested under "bundle".
            intent.putExtra("title", router.rawTitle);
            intent.putExtra("displayTitle", router.title);
            intent.putExtra("host", router.host);
            intent.putExtra("path", router.path);
            if (extras != null) {
                intent.putExtra("bundle", extras);
            }

            // Three hosts share TuViActivity, so the screen also gets a type key derived from
            // rawTitle to know which reading to show.
            if (TuViActivity.class.getName().equals(router.targetClassName)) {
                intent.putExtra("type", TuViType.keyFromRaw(router.rawTitle));
            }

            // With a request code the result comes back to the calling activity; otherwise nothing
            // is returned.
            if (requestCode != null) {
                activity.startActivityForResult(intent, requestCode);
            } else {
                activity.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Three routes name a dialog, not a screen: the user info, the theme colour picker and the
     * date converter. They open over the current screen; the last two need a BaseActivity.
     */
    private boolean openDialog(Activity activity, HomeMenuItem router) {
        // Checked before the BaseActivity test, so the user info dialog opens from any Activity.
        if (UserInfoDialog.class.getName().equals(router.targetClassName)) {
            UserInfoDialog.show(activity);
            return true;
        }
        // Returning false here sends the other two dialog names on to the intent path in launch.
        if (!(activity instanceof BaseActivity)) {
            return false;
        }
        BaseActivity screen = (BaseActivity) activity;
        if (ColorPickerDialog.class.getName().equals(router.targetClassName)) {
            // Selecting saves the hex and applies it, while previewing only applies it. Dismissing
            // reapplies the saved colour, so an unconfirmed preview is undone.
            screen.showColorPicker(new ColorPickerDialog.ColorPickerListener() {
                @Override
                public void onColorSelected(String hex) {
                    SettingsManager.getInstance().setThemeColor(hex);
                    screen.applyColorTheme(MaterialColor.fromHex(hex));
                }

                @Override
                public void onColorPreview(String hex) {
                    screen.applyColorTheme(MaterialColor.fromHex(hex));
                }

                @Override
                public void onDialogDismissed() {
                    screen.applyThemeColorFromSettings();
                }
            });
            return true;
        }
        if (SolarLunarDialog.class.getName().equals(router.targetClassName)) {
            // getToday is day, month, year; the builder and the listener take year, month, day.
            int[] today = CalendarCenter.getToday();
            SolarLunarDialog.Builder builder = new SolarLunarDialog.Builder();
            builder.setDate(today[2], today[1], today[0]);
            builder.setListener(new SolarLunarDialog.SolarLunarListener() {
                @Override
                public void onToday() {
                    // Today's date is captured once when the dialog is built, and pressing today
                    // confirms with that captured date.
                    onConfirm(today[2], today[1], today[0]);
                }

                @Override
                public void onConfirm(int year, int month, int day) {
                    // Dismisses the dialog first, then opens the calendar screen at the chosen
                    // date through the year, month and day extras.
                    screen.dismissDialog();
                    Intent intent = new Intent(screen, CalendarHD.class);
                    intent.putExtra("year", year);
                    intent.putExtra("month", month);
                    intent.putExtra("day", day);
                    screen.startActivity(intent);
                }

                @Override
                public void destroy() {
                    screen.dismissDialog();
                }
            });
            screen.showDialog(builder.build(screen));
            return true;
        }
        return false;
    }

    public HomeMenuItem findRouteByName(String name) {
        // Looks up the topic by slug; a missing topic gives null through routeForTopic.
        return routeForTopic(RichInfoDatabase.getInstance().getTopicBySlug(name));
    }

    public HomeMenuItem routeForTopic(Topic topic) {
        if (topic == null) {
            return null;
        }

        // Names of four or more words wrap onto a second line after the second word
        String[] splitedStrings = topic.name.split("[ ]");
        String splittedName = topic.name;
        if (splitedStrings.length >= 4) {
            splittedName = splitedStrings[0] + " " + splitedStrings[1] + "\n" + splitedStrings[2];
            for (int i = 3; i < splitedStrings.length; i++) {
                splittedName += " " + splitedStrings[i];
            }
        }
        // The image name is resolved to a drawable id; 0 means no match, and the stub icon is used
        // instead.
        int drawableId = MyApplication.getInstance().getDrawableId(topic.image);
        // The topic slug sits where the other seven-argument builds put the host.
        return new HomeMenuItem(splittedName, topic.name, RichInfoOverViewActivity.class.getName(), topic.slug, drawableId == 0 ? R.drawable.stub : drawableId, false, false);
    }


    public void open(Activity activity, String url) {
        // Web links open in a Chrome custom tab and market links in whatever app handles
        // ACTION_VIEW. Only the remaining URLs are routed here.
        if (url.startsWith("https://") || url.startsWith("http://")) {
            ChromeTabHelper.openUrl(activity, url);
        } else if (url.startsWith("market://")) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } else {
            Uri uri = Uri.parse(url);
            if (uri == null) {
                return;
            }

            String host = uri.getHost();
            String path = uri.getPath();
            if (!TextUtils.isEmpty(path) && path.startsWith("/")) {
                path = path.substring(1);
            }

            DebugLog.logDebugErrorTagged(TAG, "host: " + host + ", path: " + path);

            // An empty host, or a host that resolves to no route, leaves the call doing nothing
            // beyond the log line.
            if (!StringUtils.isEmpty(host)) {
                HomeMenuItem item = resolveRoute(host, path);
                if (item != null) {
                    launch(activity, item);
                }
            }
        }
    }
}
