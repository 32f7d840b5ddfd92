/*
 * Collects the husband's and the wife's birth years from two spinners, shows the derived calendar
 * details of each, and asks XemTuoiVoChongActivity to show the compatibility result. The year
 * spinners cover the current year and the 85 before it. Their listeners turn a position into a
 * year, store it in ownerYear or partnerYear, and call the matching refresh method. The husband is
 * always described as male and the wife as female, and the view button stays disabled until both
 * years have been chosen.
 */
package com.valteno.app.lichvannien.extend.xemtuoi.vochong;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valteno.app.lichvannien.R;
import com.valteno.app.lichvannien.appreview.AppReviewManager;
import com.valteno.app.lichvannien.data.calendar.HumanYearDetails;
import com.valteno.app.lichvannien.view.BaseFragment;

import java.util.ArrayList;
import java.util.Calendar;

public class XemTuoiVoChongOverviewFragment extends BaseFragment {

    private View rootView;

    private XemTuoiVoChongActivity activity;

    private TextView tvBornYear;
    private TextView tvSinhMenh;
    private TextView tvCungMenh;
    private TextView tvThienMenh;
    private TextView tvMenh;
    private TextView tvBornYear2;
    private TextView tvSinhMenh2;
    private TextView tvCungMenh2;
    private TextView tvThienMenh2;
    private TextView tvMenh2;

    private Button viewButton;


    private long lastActionTime = 0;
    /**
     * Both start at -1, which the refresh methods treat as unset and showCompatibility rejects.
     * They are package-visible because the two year listeners write them directly.
     */
    int ownerYear = -1, partnerYear = -1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binding must come first, since the adapters and the ad call below read activity; the
        // cast requires the host to be a XemTuoiVoChongActivity.
        bindActivity((XemTuoiVoChongActivity) getLifecycleActivity());

        rootView = inflater.inflate(R.layout.layout_xemtuoi_vochong_overview, null);

        tvBornYear = (TextView) rootView.findViewById(R.id.xemtuoi_vochong_overview_tv_born_year);
        tvCungMenh = (TextView) rootView.findViewById(R.id.xemtuoi_vochong_overview_tv_cungmenh);
        tvThienMenh = (TextView) rootView.findViewById(R.id.xemtuoi_vochong_overview_tv_thienmenh);
        tvSinhMenh = (TextView) rootView.findViewById(R.id.xemtuoi_vochong_overview_tv_sinhmenh);
        tvMenh = (TextView) rootView.findViewById(R.id.xemtuoi_vochong_overview_tv_menh);
        tvBornYear2 = (TextView) rootView.findViewById(R.id.xemtuoi_vochong_overview_tv_born_year2);
        tvCungMenh2 = (TextView) rootView.findViewById(R.id.xemtuoi_vochong_overview_tv_cungmenh2);
        tvThienMenh2 = (TextView) rootView.findViewById(R.id.xemtuoi_vochong_overview_tv_thienmenh2);
        tvSinhMenh2 = (TextView) rootView.findViewById(R.id.xemtuoi_vochong_overview_tv_sinhmenh2);
        tvMenh2 = (TextView) rootView.findViewById(R.id.xemtuoi_vochong_overview_tv_menh2);
        viewButton = (Button) rootView.findViewById(R.id.xemtuoi_vochong_overview_bt_view);
        // This is reachable only after a refresh method has enabled the button, that is, once both
        // years have been set.
        viewButton.setOnClickListener(v -> {
            activity.reportDailyMission();
            AppReviewManager.getInstance().recordEvent(AppReviewManager.Event.OPEN_XEM_TUOI_VOCHONG_DETAIL);
            activity.showCompatibilityResult(ownerYear, partnerYear);
        });

        Calendar calendar = Calendar.getInstance();
        int maxYear = calendar.get(Calendar.YEAR);
        // The list holds 86 years, from maxYear - 85 to maxYear; minYear is passed to each
        // listener as the year at position 0.
        int minYear = maxYear - 85;

        // Year spinner
        ArrayList<String> yearData = new ArrayList<String>();
        for (int yearValue = minYear; yearValue <= maxYear; yearValue++) {
            yearData.add(String.valueOf(yearValue));
        }

        // spinner_year2 holds the wife's year, because its listener sets partnerYear.
        Spinner yearSpinner = (Spinner) rootView.findViewById(R.id.xemtuoi_vochong_overview_spinner_year2);
        ArrayAdapter<String> yearAdapter = new ArrayAdapter<String>(activity, R.layout.item_spinner_tuvi, yearData);
        yearAdapter.setDropDownViewResource(R.layout.item_spinner_tuvi_dropdown);

        yearSpinner.setAdapter(yearAdapter);
        int defaultYear = 1990;
        // A year's position is its distance from minYear; for example, with minYear 1940, 1990 is
        // position 50.
        yearSpinner.setSelection(defaultYear - minYear);
        yearSpinner.setOnItemSelectedListener(new XemTuoiVoChongPartnerYearListener(this, minYear));

        // Year spinner
        Spinner year1Spinner = (Spinner) rootView.findViewById(R.id.xemtuoi_vochong_overview_spinner_year);
        ArrayAdapter<String> year1Adapter = new ArrayAdapter<String>(activity, R.layout.item_spinner_tuvi, yearData);
        year1Adapter.setDropDownViewResource(R.layout.item_spinner_tuvi_dropdown);

        year1Spinner.setAdapter(year1Adapter);
        year1Spinner.setSelection(defaultYear - minYear);
        year1Spinner.setOnItemSelectedListener(new XemTuoiVoChongOwnerYearListener(this, minYear));

        clearResults();
        activity.loadNativeAdDefault((FrameLayout) rootView.findViewById(R.id.native_banner_ad_container));

        return rootView;
    }

    /**
     * Redraws the wife's details once partnerYear is set, then enables the button only if
     * ownerYear is set too; no path here disables it again.
     */
    final void refreshPartnerDetail() {
        if (partnerYear < 0) return;

        fillPartnerDetails(partnerYear);
        if (ownerYear < 0) return;

        viewButton.setEnabled(true);
    }

    /**
     * Does the same as refreshPartnerDetail for the husband: it redraws once ownerYear is set and
     * enables the button only when partnerYear is also set.
     */
    final void refreshOwnerDetail() {
        if (ownerYear < 0) return;

        fillOwnerDetails(ownerYear);
        if (partnerYear < 0) return;

        viewButton.setEnabled(true);
    }

    /**
     * Only the husband's five views get ---; the wife's views keep their inflated text until
     * fillPartnerDetails runs.
     */
    private void clearResults() {
        tvBornYear.setText("---");
        tvMenh.setText("---");
        tvSinhMenh.setText("---");
        tvCungMenh.setText("---");
        tvThienMenh.setText("---");

        viewButton.setEnabled(false);
    }

    @Override
    protected void saveInstanceState(Bundle savedInstanceState) {

    }

    private void bindActivity(@NonNull XemTuoiVoChongActivity activity) {
        this.activity = activity;
        this.activity.setOverviewFragment(this);
    }

    /**
     * Works like fillOwnerDetails but is fixed to FEMALE and writes the second set of views; a
     * null from describeLuck leaves those views unchanged.
     */
    private void fillPartnerDetails(int year1) {
        HumanYearDetails human = HumanYearDetails.describeLuck((year1 - 1924) % 60);
        if (human == null) return;

        human.year = year1 + "";
        human.setSex(HumanYearDetails.Sex.FEMALE);
        human.computeDerived();

        tvBornYear2.setText(human.canChi + "");
        tvSinhMenh2.setText(human.yinYangLabel() + "");
        tvMenh2.setText(human.napAm + "");
        tvThienMenh2.setText(human.branchName + "");
        tvCungMenh2.setText(human.stemName + "");
    }

    private void fillOwnerDetails(int year) {
        // For example, 1990 gives (1990 - 1924) % 60 = 6, the index passed to describeLuck; a null
        // result leaves the views as they were.
        HumanYearDetails human = HumanYearDetails.describeLuck((year - 1924) % 60);
        if (human == null) return;

        human.year = year + "";
        human.setSex(HumanYearDetails.Sex.MALE);
        human.computeDerived();

        // Appending "" turns a null field into the text "null" rather than failing.
        tvBornYear.setText(human.canChi + "");
        tvSinhMenh.setText(human.yinYangLabel() + "");
        tvMenh.setText(human.napAm + "");
        tvThienMenh.setText(human.branchName + "");
        tvCungMenh.setText(human.stemName + "");
    }

}
