/*
 * Shows a horoscope page in a WebView, chosen by kind, birth year and sex. onCreate reads the kind
 * from the intent and fills the year spinner with a range that depends on the kind. It then
 * attaches listeners that write selectedYear and selectedSex back into this activity and call
 * reloadPage or loadPage. Those turn the choice into an asset path under the kind's folder, then
 * read and decode the asset and show it as HTML.
 */
package com.valteno.app.lichvannien.extend.tuvi;

import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.util.StringUtils;
import app.util.validate.LuhnUtil;

import com.valteno.app.lichvannien.BaseActivity;
import com.valteno.app.lichvannien.MyApplication;
import com.valteno.app.lichvannien.R;
import com.valteno.app.lichvannien.appreview.AppReviewManager;
import com.valteno.app.lichvannien.chrometab.ChromeTabHelper;
import com.valteno.utils.ads.AdManager;
import com.valteno.utils.ads.BannerAdController;

import java.util.ArrayList;

public class TuViActivity extends BaseActivity {
    private final String[] sexNames = {"Nam", "Nữ"};
    private final ArrayList<String> yearNames = new ArrayList<String>();
    private WebView webView;
    private TuViType tuViType;
    private BannerAdController adBanner;
    /**
     * Both start at -1, so a listener's first reported value never counts as unchanged; onCreate
     * then sets selectedYear, while only the sex listener sets selectedSex.
     */
    int selectedYear = -1;
    int selectedSex = -1;

    private String yearlyFileName(int year, int sex) {
        // 1952 gives 28 % 60 + 1 = 29, so the file is 29.html for index 0 (Nam) and 29x.html
        // otherwise; across 1952–2011 the ids cover 1..60 once each.
        int idNumber = ((year - 1924) % 60) + 1;
        return idNumber + (sex == 0 ? "" : "x") + ".html";
    }

    private String trondoiFileName(int year, int sex) {
        // Years before 1924 wrap around into the 60-year cycle
        int offset = year - 1924;
        // Adding 60 once lifts offsets down to -60: 1903 gives -21 + 60 = 39, so id 40, and 1990
        // gives 66 % 60 + 1 = 7.
        int idNumber = ((offset < 0 ? offset + 60 : offset) % 60) + 1;
        return idNumber + (sex == 0 ? "" : "x") + ".html";
    }

    final void reloadPage(int year, int sex) {
        // The lifetime kind and the yearly kinds use different file-name rules, so the kind picks
        // the builder.
        final String pagePath = tuViType == TuViType.TRONDOI
                ? trondoiPagePath(year, sex)
                : yearlyPagePath(year, sex);
        loadPage(pagePath);
    }

    @Override
    protected String getMissionKey() {
        // Derives a per-kind mission name, for example one ending in TuVi2022.
        return tuViType.missionClassName();
    }

    @Override
    protected boolean canShowAds() {
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle b) {
        super.onCreate(b);
        try {
            // Layout inflation can throw when the device's WebView cannot load; the activity then
            // closes, and it shows a message only if the error text mentions webview.
            setContentView(R.layout.activity_tuvi);
        } catch (Exception e) {
            e.printStackTrace();
            if (e.getMessage() != null && e.getMessage().toLowerCase().contains("webview")) {
                showOkMessage("Không thể load WebView từ thiết bị của bạn. Bạn hãy khởi động lại ứng dụng và vào lại sau!");
            }
            finish();
            return;
        }

        this.webView = (WebView) this.findViewById(R.id.tuvi_webview);
        ChromeTabHelper.configureWebView(webView);
        this.webView.setScrollbarFadingEnabled(false);
        this.webView.setBackgroundColor(0);

        final TextView tvTitle = (TextView) findViewById(R.id.tuvi_tv_title);
        final Spinner sexSpinner = (Spinner) findViewById(R.id.tuvi_spinner_sex);
        final Spinner yearSpinner = (Spinner) findViewById(R.id.tuvi_spinner_year);

        final Bundle extras = getIntent().getExtras();
        // A missing or unknown type falls through to TRONDOI below.
        final String rawType = extras.getString("type", TuViType.TRONDOI.key());
        if (TuViType.YEARLY_NEWER.key().equals(rawType)) {
            this.tuViType = TuViType.YEARLY_NEWER;
        } else if (TuViType.YEARLY_OLDER.key().equals(rawType)) {
            this.tuViType = TuViType.YEARLY_OLDER;
        } else {
            this.tuViType = TuViType.TRONDOI;
        }
        tvTitle.setText(tuViType.displayName());

        // Setup sex
        ArrayAdapter<String> sexAdapter = new ArrayAdapter<>(this, R.layout.item_spinner_tuvi, sexNames);
        sexAdapter.setDropDownViewResource(R.layout.item_spinner_tuvi_dropdown);
        sexSpinner.setAdapter(sexAdapter);
        sexSpinner.setSelection(0);
        sexSpinner.setOnItemSelectedListener(new SexSpinnerListener(this));

        if (tuViType == TuViType.TRONDOI) {
            // This is position 1990 - 1903 = 87 in the 1903–2081 list; the year listener sees 1990
            // as unchanged and loads nothing, so the first page comes from the sex listener's
            // first call.
            this.selectedYear = 1990;
            for (int i = 1903; i <= 2081; i++) {
                yearNames.add(String.valueOf(i));
            }
            ArrayAdapter<String> yearListAdapter = new ArrayAdapter<>(this, R.layout.item_spinner_tuvi, yearNames);
            yearListAdapter.setDropDownViewResource(R.layout.item_spinner_tuvi_dropdown);
            yearSpinner.setAdapter(yearListAdapter);
            yearSpinner.setSelection(selectedYear - 1903); // Default is 1990
            yearSpinner.setOnItemSelectedListener(new TrondoiYearListener(this));
        } else {
            // Holds 2021 or 2022, neither of which is in the 1952–2011 list, so the year
            // listener's first call sees a change and triggers the first reload.
            this.selectedYear = tuViType.yearValue();
            // Setup year
            for (int i = 1952; i <= 2011; i++) {
                yearNames.add(String.valueOf(i));
            }
            ArrayAdapter<String> yearListAdapter = new ArrayAdapter<>(this, R.layout.item_spinner_tuvi, yearNames);
            yearListAdapter.setDropDownViewResource(R.layout.item_spinner_tuvi_dropdown);
            yearSpinner.setAdapter(yearListAdapter);
            // Here selectedYear - 2011 is 10 or 11, so max picks 38, which is 1990.
            yearSpinner.setSelection(Math.max(38, selectedYear - 2011));
            yearSpinner.setOnItemSelectedListener(new YearSpinnerListener(this));
        }

        if (tuViType == TuViType.YEARLY_NEWER) {
            AppReviewManager.getInstance().recordEvent(AppReviewManager.Event.OPEN_TUVI_NEWER);
        }

        adBanner = AdManager.getInstance().createBanner(this, (RelativeLayout) findViewById(R.id.tuvi_ads_frame));
        reportDailyMission();
    }

    @Override
    protected void onDestroy() {
        if (adBanner != null) {
            adBanner.onStop();
        }

        if (webView != null) {
            // The null check covers onCreate returning before webView was found; the view is
            // cleared and destroyed before the base teardown.
            webView.clearCache(true);
            webView.destroyDrawingCache();
            webView.destroy();
        }
        super.onDestroy();
    }

    void loadPage(String path) {
        webView.scrollTo(0, 0);
        String content = MyApplication.readAssetText(getAssets(), path);
        // An empty or unreadable asset leaves the current page showing.
        if (StringUtils.isEmpty(content)) return;

        content = LuhnUtil.xorDecrypt(content, "qstudio.valteno");
        if (StringUtils.isEmpty(content)) return;

        webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
    }

    public String trondoiPagePath(int year, int sex) {
        // For example, TRONDOI with 1990 and 0 gives tuvi/trondoi/7.html.
        return tuViType.assetDirectory() + trondoiFileName(year, sex);
    }

    public String yearlyPagePath(int year, int sex) {
        // For example, YEARLY_NEWER with 1952 and 1 gives tuvi/2022/29x.html.
        return tuViType.assetDirectory() + yearlyFileName(year, sex);
    }

    @Override
    public boolean handleBackKey(int keyCode, KeyEvent event) {
        exitActivitySafely();
        return false;
    }
}
