/*
 * Lets the user pick a birth year and a sex for each of two people, shows the derived calendar
 * details of each, and passes the four choices to XemTuoiLamAnActivity to show the result.
 * onCreateView binds to the host activity first, because the adapters and the ad call use it. It
 * then fills two year spinners with the current year and the 85 before it, and two sex spinners
 * with the male and female labels. The four package-visible choice fields start unset and are read
 * by the refresh methods and the view button. Each refresh method redraws one side and enables the
 * button once all four choices are set.
 */
package com.valteno.app.lichvannien.extend.xemtuoi.laman;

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

public class XemTuoiLamAnOverviewFragment extends BaseFragment {

    private View rootView;
    private XemTuoiLamAnActivity activity;

    private TextView tvBornYear;
    private TextView tvSinhMenh;
    private TextView tvCungMenh;
    private TextView tvThienMenh;
    private TextView tvMenh;
    private TextView tvBornYear2;
    private TextView tvCungMenh2;
    private TextView tvThienMenh2;
    private TextView tvSinhMenh2;
    private TextView tvMenh2;

    private Button viewButton;

    private long lastActionTime = 0;
    /**
     * Each choice starts at -1, meaning not chosen; the refresh methods treat any negative value
     * as unset, and the view button passes all four to showResult as they stand.
     */
    int ownerYear = -1, ownerSex = -1, partnerYear = -1, partnerSex = -1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binding must come first: the adapters and the ad call below read activity, and
        // setInputFragment registers this fragment with the host. The cast requires the host to be
        // a XemTuoiLamAnActivity.
        bindActivity((XemTuoiLamAnActivity) getLifecycleActivity());

        rootView = inflater.inflate(R.layout.layout_xemtuoi_laman_overview, null);

        tvBornYear = (TextView) rootView.findViewById(R.id.xemtuoi_laman_overview_tv_born_year);
        tvCungMenh = (TextView) rootView.findViewById(R.id.xemtuoi_laman_overview_tv_cungmenh);
        tvThienMenh = (TextView) rootView.findViewById(R.id.xemtuoi_laman_overview_tv_thienmenh);
        tvSinhMenh = (TextView) rootView.findViewById(R.id.xemtuoi_laman_overview_tv_sinhmenh);
        tvMenh = (TextView) rootView.findViewById(R.id.xemtuoi_laman_overview_tv_menh);
        tvBornYear2 = (TextView) rootView.findViewById(R.id.xemtuoi_laman_overview_tv_born_year2);
        tvCungMenh2 = (TextView) rootView.findViewById(R.id.xemtuoi_laman_overview_tv_cungmenh2);
        tvThienMenh2 = (TextView) rootView.findViewById(R.id.xemtuoi_laman_overview_tv_thienmenh2);
        tvSinhMenh2 = (TextView) rootView.findViewById(R.id.xemtuoi_laman_overview_tv_sinhmenh2);
        tvMenh2 = (TextView) rootView.findViewById(R.id.xemtuoi_laman_overview_tv_menh2);
        viewButton = (Button) rootView.findViewById(R.id.xemtuoi_laman_overview_bt_view);
        // The button starts disabled through clearResults and is enabled only by a refresh method
        // after it has seen all four choices set.
        viewButton.setOnClickListener(v -> {
            activity.reportDailyMission();
            AppReviewManager.getInstance().recordEvent(AppReviewManager.Event.OPEN_XEM_TUOI_LAMAN_DETAIL);
            activity.showResult(ownerYear, ownerSex, partnerYear, partnerSex);
        });

        // Sex spinner
        final String[] sexStr = new String[] { HumanYearDetails.Sex.MALE.getLabel(), HumanYearDetails.Sex.FEMALE.getLabel() };
        Calendar calendar = Calendar.getInstance();
        int maxYear = calendar.get(Calendar.YEAR);
        // The range covers 86 years, from maxYear - 85 to maxYear; minYear is also handed to the
        // year listeners as the year at position 0.
        int minYear = maxYear - 85;

        Spinner sexSpinner = (Spinner) rootView.findViewById(R.id.xemtuoi_laman_overview_spinner_sex2);
        ArrayAdapter<String> sexAdapter = new ArrayAdapter<String>(activity, R.layout.item_spinner_tuvi, sexStr);
        sexAdapter.setDropDownViewResource(R.layout.item_spinner_tuvi_dropdown);
        sexSpinner.setAdapter(sexAdapter);
        // Sex.MALE.value is used as a spinner position, which relies on sexStr listing the labels
        // in the order MALE, FEMALE.
        sexSpinner.setSelection(HumanYearDetails.Sex.MALE.value);
        sexSpinner.setOnItemSelectedListener(new LaManSexListener(this));

        // Year spinner
        ArrayList<String> yearData = new ArrayList<String>();
        for (int yearValue = minYear; yearValue <= maxYear; yearValue++) {
            yearData.add(String.valueOf(yearValue));
        }

        Spinner yearSpinner = (Spinner) rootView.findViewById(R.id.xemtuoi_laman_overview_spinner_year2);
        ArrayAdapter<String> yearAdapter = new ArrayAdapter<String>(activity, R.layout.item_spinner_tuvi, yearData);
        yearAdapter.setDropDownViewResource(R.layout.item_spinner_tuvi_dropdown);

        yearSpinner.setAdapter(yearAdapter);
        int defaultYear = 1990;
        // A year's position is its distance from minYear; for example, if minYear is 1940 then
        // 1990 sits at position 50. This needs 1990 to lie inside the range.
        yearSpinner.setSelection(defaultYear - minYear);
        yearSpinner.setOnItemSelectedListener(new LaManYearListener(this, minYear));

        // Sex spinner
        Spinner sex1Spinner = (Spinner) rootView.findViewById(R.id.xemtuoi_laman_overview_spinner_sex);
        ArrayAdapter<String> sex1Adapter = new ArrayAdapter<String>(activity, R.layout.item_spinner_tuvi, sexStr);
        sex1Adapter.setDropDownViewResource(R.layout.item_spinner_tuvi_dropdown);
        sex1Spinner.setAdapter(sex1Adapter);
        sex1Spinner.setSelection(HumanYearDetails.Sex.MALE.value);
        sex1Spinner.setOnItemSelectedListener(new LaManAgeListener(this));

        // Year spinner
        Spinner year1Spinner = (Spinner) rootView.findViewById(R.id.xemtuoi_laman_overview_spinner_year);
        // Both year adapters read the same yearData list.
        ArrayAdapter<String> year1Adapter = new ArrayAdapter<String>(activity, R.layout.item_spinner_tuvi, yearData);
        year1Adapter.setDropDownViewResource(R.layout.item_spinner_tuvi_dropdown);

        year1Spinner.setAdapter(year1Adapter);
        year1Spinner.setSelection(defaultYear - minYear);
        year1Spinner.setOnItemSelectedListener(new LaManBirthYearListener(this, minYear));

        clearResults();

        activity.loadNativeAdDefault((FrameLayout) rootView.findViewById(R.id.native_banner_ad_container));

        return rootView;
    }

    /**
     * Redraws the partner side only when both partner choices are set, then enables the button if
     * the owner side is set too; nothing here disables it again.
     */
    final void refreshPartnerDetail() {
        if (partnerYear < 0 || this.partnerSex < 0) return;

        fillPartnerDetails(partnerYear, partnerSex);
        if (ownerYear < 0 || ownerSex < 0) return;

        viewButton.setEnabled(true);
    }

    /**
     * Does the same as refreshPartnerDetail for the owner side: it redraws only when both owner
     * choices are set and enables the button only when the partner side is also set.
     */
    final void refreshOwnerDetail() {
        if (ownerYear < 0 || this.ownerSex < 0) return;

        fillOwnerDetails(ownerYear, ownerSex);
        if (partnerYear < 0 || partnerSex < 0) return;

        viewButton.setEnabled(true);
    }

    /**
     * Only the first person's five views get ---; the views ending in 2 keep their inflated text
     * until fillPartnerDetails runs.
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

    private void bindActivity(@NonNull XemTuoiLamAnActivity activity) {
        this.activity = activity;
        this.activity.setInputFragment(this);
    }

    private void fillPartnerDetails(int year, int sexIndex) {
        // Position of the year in the 60-year cycle counted from 1924
        HumanYearDetails human = HumanYearDetails.describeLuck((year - 1924) % 60);
        // A null from describeLuck leaves the partner views showing their previous text.
        if (human == null) return;

        human.year = year + "";
        human.setSex(HumanYearDetails.Sex.fromValue(sexIndex));
        // computeDerived runs after year and sex are set and before any label below is read.
        human.computeDerived();

        // Appending "" turns a null field into the text "null" rather than failing.
        tvBornYear2.setText(human.canChi + "");
        tvSinhMenh2.setText(human.yinYangLabel() + "");
        tvMenh2.setText(human.napAm + "");
        tvThienMenh2.setText(human.branchName + "");
        tvCungMenh2.setText(human.stemName + "");
    }

    /**
     * Follows the same steps as fillPartnerDetails but writes to the first set of views.
     */
    private void fillOwnerDetails(int year, int sexIndex) {
        HumanYearDetails human = HumanYearDetails.describeLuck((year - 1924) % 60);
        if (human == null) return;

        human.year = year + "";
        human.setSex(HumanYearDetails.Sex.fromValue(sexIndex));
        human.computeDerived();

        tvBornYear.setText(human.canChi + "");
        tvSinhMenh.setText(human.yinYangLabel() + "");
        tvMenh.setText(human.napAm + "");
        tvThienMenh.setText(human.branchName + "");
        tvCungMenh.setText(human.stemName + "");
    }

}
