/*
 * Collects a birth year and a gender through two roll pickers and shows a short summary of them.
 * Each picker sits behind a tap-to-edit layout; tapping one reveals it and marks it edited.
 * refreshDetail does nothing until both are marked, so the summary stays at placeholders and the
 * confirm button stays disabled until then. Every later roll change goes through refreshDetail,
 * which records the new pair, re-syncs the rolls and redraws the summary. The confirm button,
 * throttled by isClickAllowed, hands the recorded pair to XemHuongNhaActivity.showDirection.
 */
package com.valteno.app.lichvannien.extend.xemhuong;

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
import com.valteno.app.lichvannien.data.calendar.AlmanacTables;
import com.valteno.app.lichvannien.data.calendar.HumanYearDetails;
import com.valteno.app.lichvannien.view.BaseFragment;
import com.valteno.utils.widget.roll.ZSimpleRollView;
import com.valteno.utils.widget.roll.ZVnDateRollView;

import java.util.Calendar;

public class XemHuongOverviewFragment extends BaseFragment {
    private View rootView;
    private XemHuongNhaActivity activity;

    // current state
    private volatile boolean bornYearEdited = false;
    /**
     * Both flags are set only by the toggle click handlers, and nothing in this class clears them.
     */
    private volatile boolean genderEdited = false;
    /**
     * -1 means nothing has been recorded yet; refreshDetail replaces these values only after both
     * pickers have been opened.
     */
    private int selectedYear = -1;
    private int selectedSex = -1;

    // views
    private TextView bornYearText, sexText, nguHanhText, menhText, batTrachText;
    private ZVnDateRollView bornYearRoll;
    private ZSimpleRollView genderRoll;

    private Button confirmButton;

    // layer
    private View bornYearToggleLayout, genderToggleLayout;

    /**
     * Holds the time in milliseconds of the last confirm click that isClickAllowed accepted; it
     * starts at 0, so the first click passes.
     */
    private long lastClickTime;


    @Override
    protected void saveInstanceState(Bundle savedInstanceState) {

    }

    private void bindActivity(@NonNull XemHuongNhaActivity activity) {
        this.activity = activity;
        this.activity.setOverviewFragment(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        bindActivity(((XemHuongNhaActivity) getLifecycleActivity()));

        rootView = inflater.inflate(R.layout.layout_xem_huong_nha_overview, null);

        bornYearText = (TextView) rootView.findViewById(R.id.xem_huong_nha_overview_tv_born_year);
        sexText = (TextView) rootView.findViewById(R.id.xem_huong_nha_overview_tv_sex);
        nguHanhText = (TextView) rootView.findViewById(R.id.xem_huong_nha_overview_tv_nguhanh);
        menhText = (TextView) rootView.findViewById(R.id.xem_huong_nha_overview_tv_menh);
        batTrachText = (TextView) rootView.findViewById(R.id.xem_huong_nha_overview_tv_battrach);

        bornYearRoll = (ZVnDateRollView) rootView.findViewById(R.id.xem_huong_nha_overview_roll_born_year);
        // The callback's values are not used; refreshDetail reads the year back from the roll
        // itself.
        bornYearRoll.setChangedListener((year, month, day, lunarYear) -> {
            refreshDetail();
        });

        genderRoll = (ZSimpleRollView) rootView.findViewById(R.id.xem_huong_nha_roll_gender);
        genderRoll.setChangedListener(index -> {
            refreshDetail();
        });

        // Layer
        bornYearToggleLayout = rootView.findViewById(R.id.xem_huong_nha_overview_layout_born_year_text);
        // The flag is set before refreshDetail is called, so if the gender picker was opened
        // earlier, this tap already fills the summary.
        bornYearToggleLayout.setOnClickListener(view -> {
            if (bornYearRoll != null) {
                bornYearEdited = true;
                bornYearRoll.setVisibility(View.VISIBLE);
                bornYearToggleLayout.setVisibility(View.GONE);
                refreshDetail();
            }
        });

        genderToggleLayout = rootView.findViewById(R.id.xem_huong_nha_layout_gender_text);
        genderToggleLayout.setOnClickListener(view -> {
            if (genderRoll != null) {
                genderEdited = true;
                genderRoll.setVisibility(View.VISIBLE);
                genderToggleLayout.setVisibility(View.GONE);
                refreshDetail();
            }
        });

        confirmButton = (Button) rootView.findViewById(R.id.xem_huong_nha_overview_bt_donkhach);
        confirmButton.setEnabled(false);
        // Only refreshDetail enables the button, and it does so after recording a pair, so the
        // values sent here are never the initial -1.
        confirmButton.setOnClickListener(view -> {
            if (isClickAllowed()) {
                activity.showDirection(selectedYear, selectedSex);
            }
        });

        // The year roll reaches back 85 years from the current year; the initial position is that
        // oldest year or 1990, whichever is later.
        final int yearOffset = 85;
        final int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        bornYearRoll.setYearOldest(currentYear - yearOffset);
        // Placeholders are set and the button is disabled before the rolls are positioned; since
        // neither edited flag is set yet, any change callback raised by that positioning returns
        // at once in refreshDetail.
        clearResults();
        scrollRollsTo(Math.max(1990, currentYear - yearOffset), HumanYearDetails.Sex.MALE.value);

        activity.loadNativeAdDefault((FrameLayout) rootView.findViewById(R.id.native_banner_ad_container));

        return rootView;
    }

    private void refreshDetail() {
        if (!genderEdited || !bornYearEdited)
            return;

        final int curGender = genderRoll.getCurrentInt();
        final int curYear = bornYearRoll.getYear();

        // The pair is recorded before scrollRollsTo, so a change callback raised by repositioning
        // finds the same values and stops; an unchanged pick leaves the summary and button as they
        // are.
        if (selectedYear != curYear || selectedSex != curGender) {
            confirmButton.setEnabled(true);
            selectedYear = curYear;
            selectedSex = curGender;

            scrollRollsTo(selectedYear, selectedSex);
            showOverview(selectedYear, selectedSex);
        }
    }

    private void clearResults() {
        bornYearText.setText("---");
        batTrachText.setText("---");
        menhText.setText("---");
        nguHanhText.setText("---");
        sexText.setText("---");

        confirmButton.setEnabled(false);
    }

    /**
     * Moves the year roll to the given year with month and day 0, and moves the gender roll to the
     * given index, passed as both arguments.
     */
    private void scrollRollsTo(int bornYear, int selectedGender) {
        bornYearRoll.selectDate(bornYear, 0, 0, 0);
        bornYearRoll.setSelectedDate(bornYear, 0, 0);

        genderRoll.setSelection(selectedGender, selectedGender);
    }

    private void showOverview(int bornYear, int selectedGender) {
        // Negative values, such as the initial -1, leave the summary untouched.
        if (bornYear < 0 || selectedGender < 0) return;

        // Position of the year in the 60-year cycle.
        final int cycle = (bornYear - 1924) % 60;
        // For 1990 the index is 66 % 60 = 6; a null description leaves the previous summary in
        // place.
        HumanYearDetails details = HumanYearDetails.describeLuck(cycle);
        if(details == null) return;

        details.year = "" + bornYear;
        details.setSex(HumanYearDetails.Sex.fromValue(selectedGender));
        details.computeDerived();

        final int cungDienIdx = AlmanacTables.getElementIndex(bornYear, selectedGender);

        sexText.setText(details.getSex().getLabel());
        bornYearText.setText(details.year + " tức năm " + details.canChi);

        nguHanhText.setText("" + details.element);
        menhText.setText("" + details.napAm);

        // Gender 0 shows yearCycleName and any other value shows yearCycleElement, followed by the
        // group name from row 0 of directionTable.
        batTrachText.setText((selectedGender == 0 ? details.yearCycleName : details.yearCycleElement)
            + " (thuộc " + AlmanacTables.directionTable[0][cungDienIdx] + " tứ trạch)");
    }

    public boolean isClickAllowed() {
        // A click is accepted only if more than 500 ms have passed since the last accepted one:
        // with the last at 1000, a click at 1400 is refused and one at 1501 is accepted. Refused
        // clicks do not move lastClickTime.
        if (lastClickTime + 500 < System.currentTimeMillis()) {
            lastClickTime = System.currentTimeMillis();
            return true;
        }
        return false;
    }
}
