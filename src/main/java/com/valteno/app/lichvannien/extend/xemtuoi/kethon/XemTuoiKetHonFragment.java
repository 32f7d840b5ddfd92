/*
 * Builds the marriage-age overview screen with spinners for sex, birth year and two age ranges,
 * plus a button that hands the chosen values to the activity. The sex and year listeners write
 * this fragment's year and sex fields and call updateResult. Once both are set, updateResult
 * enables the button and fills the text views from MatchYearDetails. Results start as placeholders
 * with the button disabled, and saveInstanceState stores nothing.
 */
package com.valteno.app.lichvannien.extend.xemtuoi.kethon;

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
import com.valteno.app.lichvannien.extend.xemtuoi.kethon.model.MatchYearDetails;
import com.valteno.app.lichvannien.view.BaseFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class XemTuoiKetHonFragment extends BaseFragment {

    private View view;
    private XemTuoiKetHonActivity activity;

    private TextView tvBornYear;
    private TextView tvSinhMenh;
    private TextView tvCungMenh;
    private TextView tvThienMenh;
    private TextView tvMenh;
    private Button viewButton;

    private long lastTime = 0;

    /**
     * The order must match the Sex values: a spinner position is stored as sex, later read back
     * through Sex.fromValue, and the initial selection uses Sex.MALE.value as a position.
     */
    private final String[] MALE_FEMALE = new String[]{
            HumanYearDetails.Sex.MALE.getLabel(), HumanYearDetails.Sex.FEMALE.getLabel()
    };

    private void resetResults() {
        tvBornYear.setText("---");
        tvMenh.setText("---");
        tvSinhMenh.setText("---");
        tvCungMenh.setText("---");
        tvThienMenh.setText("---");
        viewButton.setEnabled(false);
    }

    private final ArrayList<String> bornYears = new ArrayList<>();

    /**
     * Both start at -1, meaning unset; the spinner listeners fill them, and updateResult waits
     * until both are valid.
     */
    int year = -1;
    int sex = -1;

    /**
     * Passed with year and sex to showCompatibility on the button tap; onCreateView sets both to 5
     * to match the age spinners' initial selection.
     */
    int greaterAge = 0;
    int lessAge = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registering with the activity first lets it reach this fragment; the cast means this
        // fragment works only inside XemTuoiKetHonActivity.
        setActivity((XemTuoiKetHonActivity) getLifecycleActivity());
        view = inflater.inflate(R.layout.layout_xemtuoi_kethon_overview, null);

        tvBornYear = (TextView) view.findViewById(R.id.xemtuoi_kethon_overview_tv_born_year);
        tvCungMenh = (TextView) view.findViewById(R.id.xemtuoi_kethon_overview_tv_cungmenh);
        tvThienMenh = (TextView) view.findViewById(R.id.xemtuoi_kethon_overview_tv_thienmenh);
        tvSinhMenh = (TextView) view.findViewById(R.id.xemtuoi_kethon_overview_tv_sinhmenh);
        tvMenh = (TextView) view.findViewById(R.id.xemtuoi_kethon_overview_tv_menh);

        viewButton = (Button) view.findViewById(R.id.xemtuoi_kethon_overview_bt_view);
        // Counts the daily mission and logs the detail event before asking the activity to show
        // compatibility for the current selection.
        viewButton.setOnClickListener(view1 -> {
            activity.reportDailyMission();
            AppReviewManager.getInstance().recordEvent(AppReviewManager.Event.OPEN_XEM_TUOI_KETHON_DETAIL);
            activity.showCompatibility(year, sex, greaterAge, lessAge);
        });

        ///////////////////////////////////////////////////
        greaterAge = 5;
        lessAge = 5;
        // Index 0 is the same-age entry and index i reads i years, so selecting index 5 below
        // matches the age value 5.
        List<String> years = new ArrayList<>();
        years.add("Cùng Tuổi");
        for (int i = 1; i <= 15; i++) {
            years.add(i + " Tuổi");
        }
        Spinner lessGreaterSpinner = (Spinner) view.findViewById(R.id.xemtuoi_kethon_overview_spinner_less);
        ArrayAdapter lessAdapter = new ArrayAdapter<>(activity, R.layout.item_spinner_tuvi, years);
        lessAdapter.setDropDownViewResource(R.layout.item_spinner_tuvi_dropdown);
        lessGreaterSpinner.setAdapter(lessAdapter);
        lessGreaterSpinner.setSelection(lessAge);
        lessGreaterSpinner.setOnItemSelectedListener(new OverviewSexSpinnerListener(this));

        lessGreaterSpinner = (Spinner) view.findViewById(R.id.xemtuoi_kethon_overview_spinner_greater);
        ArrayAdapter greaterAdapter = new ArrayAdapter<>(activity, R.layout.item_spinner_tuvi, years);
        greaterAdapter.setDropDownViewResource(R.layout.item_spinner_tuvi_dropdown);
        lessGreaterSpinner.setAdapter(greaterAdapter);
        lessGreaterSpinner.setSelection(greaterAge);
        lessGreaterSpinner.setOnItemSelectedListener(new OverviewSpinnerListener(this));

        ///////////////////////////////////////////////////

        Spinner sexSpinner = (Spinner) view.findViewById(R.id.xemtuoi_kethon_overview_spinner_sex);
        Spinner yearSpinner = (Spinner) view.findViewById(R.id.xemtuoi_kethon_overview_spinner_year);

        // Init the basic selection
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        // Birth years run from 85 years before the current year through the current year, 86
        // entries, and position 0 is fromYear.
        int fromYear = currentYear - 85;

        /**
         * Sex spinner
         */
        ArrayAdapter<String> sexAdapter = new ArrayAdapter<String>(activity, R.layout.item_spinner_tuvi, MALE_FEMALE);
        sexAdapter.setDropDownViewResource(R.layout.item_spinner_tuvi_dropdown);
        sexSpinner.setAdapter(sexAdapter);

        /**
         * Year spinner
         */
        for (int i = fromYear; i <= currentYear; i++) {
            bornYears.add(String.valueOf(i));
        }
        ArrayAdapter<String> yearAdapter = new ArrayAdapter<String>(activity, R.layout.item_spinner_tuvi, bornYears);
        yearAdapter.setDropDownViewResource(R.layout.item_spinner_tuvi_dropdown);
        yearSpinner.setAdapter(yearAdapter);

        ///////////////////////////////////////////////////
        // Pre-select Male, 1990
        sexSpinner.setSelection(HumanYearDetails.Sex.MALE.value);
        // Selections are made before the listeners are attached; a Spinner still reports its
        // selected item to the listener once it is laid out, which is how year and sex move off
        // -1.
        sexSpinner.setOnItemSelectedListener(new KetHonSexListener(this));

        // The position is the offset from fromYear, so 1990 sits at 1990 minus fromYear;
        // KetHonYearListener adds fromYear back.
        yearSpinner.setSelection(1990 - fromYear);
        yearSpinner.setOnItemSelectedListener(new KetHonYearListener(this, fromYear));

        // Running after the selections does not undo them, because the listener callbacks arrive
        // later, during layout.
        resetResults();

        activity.loadNativeAdDefault((FrameLayout) view.findViewById(R.id.native_banner_ad_container));

        return view;
    }

    final void updateResult() {
        // year > 0 and sex >= 0 reject the initial -1 values; until both pass, the button stays
        // disabled and the placeholders remain.
        if (year > 0 && sex >= 0) {
            viewButton.setEnabled(true);
            showResult(year, sex);
        }
    }

    private void setActivity(@NonNull XemTuoiKetHonActivity activity) {
        this.activity = activity;
        this.activity.setOverviewFragment(this);
    }


    private void showResult(final int year, final int sex) {

        // The index counts from 1924 in a 60-year cycle, so 1990 gives 66 % 60 = 6. Java's % keeps
        // the sign, so a year before 1924 gives a negative index. If no details come back, the
        // earlier text stays on screen.
        MatchYearDetails yearInfo = MatchYearDetails.describeLuck((year - 1924) % 60);
        if (yearInfo == null) {
            return;
        }
        // computeDerived already ran inside fromYearInfo before year and sex were known; it runs
        // again here after both are assigned.
        yearInfo.year = year + "";
        yearInfo.setSex(HumanYearDetails.Sex.fromValue(sex));
        yearInfo.computeDerived();

        tvBornYear.setText(yearInfo.canChi + "");
        tvSinhMenh.setText(yearInfo.yinYangLabel() + "");
        tvMenh.setText(yearInfo.napAm + "");
        tvThienMenh.setText(yearInfo.branchName + "");
        tvCungMenh.setText(yearInfo.stemName + "");

    }

    @Override
    protected void saveInstanceState(Bundle dataBundle) {

    }
}
