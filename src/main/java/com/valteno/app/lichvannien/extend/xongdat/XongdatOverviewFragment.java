/*
 * Collects the householder's birth year, the viewed year and sex through three rollers, each
 * hidden behind a text row until it is tapped, and shows that person's details once all three are
 * chosen. refreshResult runs on every roller change or tap. It checks that all three were picked
 * and that the birth year is not after the viewed year, then caches the values, enables the button
 * and fills the text views. The button passes the cached values to the activity's showResults,
 * which builds and shows the candidate list.
 */
package com.valteno.app.lichvannien.extend.xongdat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valteno.app.lichvannien.R;
import com.valteno.app.lichvannien.appreview.AppReviewManager;
import com.valteno.app.lichvannien.data.calendar.AlmanacTables;
import com.valteno.app.lichvannien.data.calendar.HumanYearDetails;
import com.valteno.app.lichvannien.extend.xongdat.model.XongdatDetail;
import com.valteno.app.lichvannien.view.BaseFragment;
import com.valteno.utils.widget.roll.ZSimpleRollView;
import com.valteno.utils.widget.roll.ZVnDateRollView;

import java.util.Calendar;

public class XongdatOverviewFragment extends BaseFragment {

    private View rootView;
    private TextView tvBornYear, tvSex, tvAge, tvCungMenh, tvThienMenh, tvSinhMenh, tvMenh, tvTamTai;
    private Button btnOpen;

    private ZVnDateRollView bornYearRoll;
    private ZVnDateRollView viewYearRoll;
    private ZSimpleRollView genderRoll;

    private View layoutBornYearText, layoutViewYearText, layoutGenderText;

    /**
     * Each flag turns true when its text row is tapped and is never reset. refreshResult does
     * nothing until all three are true.
     */
    private volatile boolean genderChosen = false;
    private volatile boolean bornYearChosen = false;
    private volatile boolean viewYearChosen = false;

    private XongdatActivity activity;

    // Cache
    private int bornYear = -1;
    /**
     * Together with bornYear, -1 here marks "no accepted selection". All three are reset together
     * when the birth year is after the viewed year.
     */
    private int viewYear = -1;
    private int gender = -1;
    private long timestamp = 0;

    private void attachActivity(@NonNull XongdatActivity xongdatActivity) {
        this.activity = xongdatActivity;
        this.activity.setOverviewFragment(this);
    }

    @Override
    protected void saveInstanceState(Bundle bundle) {

    }

    /**
     * Resets all eight outputs to placeholders and disables the button, so showResults cannot be
     * reached while the cache holds -1.
     */
    private void clearResults() {
        tvBornYear.setText("---");
        tvSex.setText("---");
        tvAge.setText("---");
        tvMenh.setText("---");
        tvSinhMenh.setText("---");
        tvCungMenh.setText("---");
        tvThienMenh.setText("---");
        tvTamTai.setText("---");
        btnOpen.setEnabled(false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        attachActivity((XongdatActivity) getLifecycleActivity());
        rootView = inflater.inflate(R.layout.layout_xongdat_overview, null);

        tvBornYear = rootView.findViewById(R.id.xongdat_overview_tv_born_year);
        tvSex = rootView.findViewById(R.id.xongdat_overview_tv_sex);
        tvAge = rootView.findViewById(R.id.xongdat_overview_tv_tuoimu);
        tvCungMenh = rootView.findViewById(R.id.xongdat_overview_tv_cungmenh);
        tvThienMenh = rootView.findViewById(R.id.xongdat_overview_tv_thienmenh);
        tvSinhMenh = rootView.findViewById(R.id.xongdat_overview_tv_sinhmenh);
        tvMenh = rootView.findViewById(R.id.xongdat_overview_tv_menh);
        tvTamTai = rootView.findViewById(R.id.xongdat_overview_tv_tamtai);

        btnOpen = rootView.findViewById(R.id.xongdat_overview_bt_donkhach);
        // Sends the cached fields rather than the rollers' current values, so the request uses the
        // last selection that refreshResult accepted.
        btnOpen.setOnClickListener((l) -> {
            activity.recordUserInteraction();
            AppReviewManager.getInstance().recordEvent(AppReviewManager.Event.OPEN_XONGDAT_DETAIL);
            activity.showResults(bornYear, viewYear, gender);
        });

        bornYearRoll = rootView.findViewById(R.id.xongdat_overview_roll_born_year);
        // Every roller change re-runs refreshResult, which returns at once until all three choice
        // flags are set.
        bornYearRoll.setChangedListener((year, month, day, isNonEnded) -> refreshResult());

        viewYearRoll = rootView.findViewById(R.id.xongdat_overview_roll_view_year);
        viewYearRoll.setChangedListener((year, month, day, isNonEnded) -> refreshResult());

        genderRoll = rootView.findViewById(R.id.xongdat_overview_roll_gender);
        genderRoll.setChangedListener(selected -> refreshResult());

        layoutBornYearText = rootView.findViewById(R.id.xongdat_overview_layout_born_year_text);
        // Tapping a text row reveals its roller and marks that value as chosen. The refresh may
        // then find all three inputs complete.
        layoutBornYearText.setOnClickListener((l) -> {
            if (bornYearRoll != null) {
                bornYearChosen = true;
            // Update UIs
                bornYearRoll.setVisibility(View.VISIBLE);
                layoutBornYearText.setVisibility(View.GONE);

                refreshResult();
            }
        });

        layoutViewYearText = rootView.findViewById(R.id.xongdat_overview_layout_view_year_text);
        layoutViewYearText.setOnClickListener((l) -> {
            if (viewYearRoll != null) {
                viewYearChosen = true;
                // Update UIs
                viewYearRoll.setVisibility(View.VISIBLE);
                layoutViewYearText.setVisibility(View.GONE);

                refreshResult();
            }
        });

        layoutGenderText = rootView.findViewById(R.id.xongdat_overview_layout_gender_text);
        layoutGenderText.setOnClickListener((l) -> {
            if (genderRoll != null) {
                genderChosen = true;
                // Update UIs
                genderRoll.setVisibility(View.VISIBLE);
                layoutGenderText.setVisibility(View.GONE);

                refreshResult();
            }
        });

        // For 2025, the birth-year roller gets 1940 as its oldest year, and the viewed-year roller
        // gets 2025 as oldest and 2035 as its limit.
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        int oldestYear = currentYear - 85;
        bornYearRoll.setYearOldest(oldestYear);
        viewYearRoll.setYearOldest(currentYear);
        viewYearRoll.setYearLimited(currentYear + 10);

        clearResults();

        // The defaults are 1990, unless that is older than the oldest birth year, then the current
        // year and male. This runs while all flags are false, so any listener-triggered refresh
        // returns immediately.
        setRollValues(Math.max(1990, oldestYear), currentYear, HumanYearDetails.Sex.MALE.value);

        activity.loadNativeAdDefault((FrameLayout) rootView.findViewById(R.id.native_banner_ad_container));

        return rootView;
    }

    private void refreshResult() {
        if (!(genderChosen && viewYearChosen && bornYearChosen)) return;
        int sex = genderRoll.getCurrentInt();
        int mViewYear = viewYearRoll.getYear();
        int mBornYear = bornYearRoll.getYear();
        // Skips work when nothing changed. This also ends the chain if setRollValues below fires
        // the change listeners with the same values.
        if (bornYear == mBornYear && gender == sex && viewYear == mViewYear) return;
        // Check
        if (mBornYear > mViewYear) {
            bornYear = -1;
            viewYear = -1;
            gender = -1;
            clearResults();
            return;
        }
        btnOpen.setEnabled(true);
        bornYear = mBornYear;
        viewYear = mViewYear;
        gender = sex;
        // Writes the accepted values back into the rollers before the details are shown.
        setRollValues(bornYear, viewYear, gender);
        showOverview(bornYear, viewYear, gender);
    }

    private void setRollValues(int bornYear, int viewYear, int sex) {
        bornYearRoll.selectDate(bornYear, 0, 0, 0);
        bornYearRoll.setSelectedDate(bornYear, 0, 0);

        viewYearRoll.selectDate(viewYear, 0, 0, 0);
        viewYearRoll.setSelectedDate(viewYear, 0, 0);

        genderRoll.setSelection(sex, sex);
    }

    private void showOverview(int bornYear, int viewYear, int sex) {
        // Age counts both end years: born 1990 and viewed 2025 gives 36.
        int age = viewYear - bornYear + 1;
        XongdatDetail detail = XongdatDetail.describeLuck((bornYear - 1924) % 60);
        // If describeLuck returns null, the text views keep their previous contents.
        if (detail == null) return;

        detail.year = bornYear + "";
        detail.setSex(HumanYearDetails.Sex.fromValue(sex));
        detail.computeDerived();

        tvBornYear.setText(detail.canChi + "");
        tvAge.setText(age + "");
        tvSex.setText(detail.getSex().getLabel() + "");
        tvSinhMenh.setText(detail.yinYangLabel() + "");
        tvMenh.setText(detail.napAm + "");
        tvThienMenh.setText(detail.branchName + "");
        tvCungMenh.setText(detail.stemName + "");
        tvAge.setText(age + "");
        String triads[] = AlmanacTables.getBranchTriad(bornYear);
        // Joins the three entries returned for the birth year with dashes.
        tvTamTai.setText(triads[0] + " - " + triads[1] + " - " + triads[2]);
    }
}
