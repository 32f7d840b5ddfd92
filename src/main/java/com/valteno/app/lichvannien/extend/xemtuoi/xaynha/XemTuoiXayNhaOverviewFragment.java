/*
 * Lets the user pick a born year and a planned view year on two roll pickers and previews the born
 * year's basic data before the full check. Each roll stays hidden behind a tappable layout;
 * tapping it marks that year as chosen. Every tap or roll change goes through refreshResult, which
 * acts only once both years are chosen. A valid pair (born not after view) is stored, pushed back
 * into both rolls and shown; an invalid pair clears the preview and disables confirm. Confirm
 * hands the stored pair to the activity's showDetail.
 */
package com.valteno.app.lichvannien.extend.xemtuoi.xaynha;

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
import com.valteno.app.lichvannien.data.calendar.CanChiYear;
import com.valteno.app.lichvannien.view.BaseFragment;
import com.valteno.utils.widget.roll.ZVnDateRollView;

import java.util.Calendar;

public class XemTuoiXayNhaOverviewFragment extends BaseFragment {
    @Override
    protected void saveInstanceState(Bundle savedInstance) {

    }

    private View overviewView;

    private View bornYearLayout;
    private View viewYearLayout;

    private ZVnDateRollView bornYearRoll;
    private ZVnDateRollView viewYearRoll;

    private TextView bornYearText;
    private TextView lunarYearOldText;
    private TextView tuoiMuText;
    private TextView nguHanhText;
    private TextView menhText;
    private TextView tamTaiText;

    private Button confirmButton;

    private XemTuoiXayNhaActivity activity;

    /**
     * Neither roll counts until its cover layout has been tapped, so the preview waits until both
     * years have been chosen explicitly.
     */
    private volatile boolean bornYearSelected = false;
    private volatile boolean viewYearSelected = false;

    /**
     * -1 means no valid pair has been accepted yet; these are the values the confirm button sends
     * to the detail page.
     */
    private int selectedBornYear = -1;
    private int selectedViewYear = -1;

    private void attachActivity(@NonNull XemTuoiXayNhaActivity activity) {
        this.activity = activity;
        this.activity.setOverviewFragment(this);
    }

    private void refreshResult() {
        if (viewYearSelected && bornYearSelected) {

            int newViewYear = viewYearRoll.getYear();

            int newBornYear = bornYearRoll.getYear();

            // Skips the work when the pair is unchanged and already accepted; an enabled button
            // means the stored pair passed the check below.
            if (selectedBornYear == newBornYear && selectedViewYear == newViewYear
                    && confirmButton.isEnabled()) {
                return;
            }

            // A born year after the view year is rejected: the preview is cleared and confirm
            // disabled, while the stored fields keep the last valid pair.
            if (newBornYear > newViewYear) {
                resetResult();
                return;
            } else {
                confirmButton.setEnabled(true);
            }

            selectedBornYear = newBornYear;
            selectedViewYear = newViewYear;

            updateRollRanges(selectedBornYear, selectedViewYear);
            showResult(selectedBornYear, selectedViewYear);
        }
    }

    private void resetResult() {
        bornYearText.setText("---");
        lunarYearOldText.setText("---");
        menhText.setText("---");
        nguHanhText.setText("---");
        tuoiMuText.setText("---");
        tamTaiText.setText("---");
        confirmButton.setEnabled(false);
    }

    private long lastClickTime = 0;

    public boolean isClickAllowed() {
        // Allows at most one click per 500 ms window, so a quick double tap on confirm calls
        // showDetail only once.
        if (lastClickTime + 500 < System.currentTimeMillis()) {
            lastClickTime = System.currentTimeMillis();
            return true;
        } else {
            return false;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        attachActivity((XemTuoiXayNhaActivity) getLifecycleActivity());

        overviewView = inflater.inflate(R.layout.layout_xemtuoi_xaynha_overview, null);

        bornYearText = overviewView.findViewById(R.id.xemtuoi_xaynha_overview_tv_born_year);
        lunarYearOldText = overviewView.findViewById(R.id.xemtuoi_xaynha_overview_tv_lunar_year_old);
        tuoiMuText = overviewView.findViewById(R.id.xemtuoi_xaynha_overview_tv_tuoimu);
        nguHanhText = overviewView.findViewById(R.id.xemtuoi_xaynha_overview_tv_nguhanh);
        menhText = overviewView.findViewById(R.id.xemtuoi_xaynha_overview_tv_menh);
        tamTaiText = overviewView.findViewById(R.id.xemtuoi_xaynha_overview_tv_tamtai);

        bornYearRoll = overviewView.findViewById(R.id.xemtuoi_xaynha_overview_roll_born_year);
        bornYearRoll.setChangedListener((year, month, day, lunarYear) -> {
            refreshResult();
        });

        viewYearRoll = overviewView.findViewById(R.id.xemtuoi_xaynha_overview_roll_view_year);
        viewYearRoll.setChangedListener((year, month, day, lunarYear) -> {
            refreshResult();
        });

        bornYearLayout = overviewView.findViewById(R.id.xemtuoi_xaynha_overview_layout_born_year_text);
        bornYearLayout.setOnClickListener(v -> {
            if (bornYearRoll != null) {
                bornYearSelected = true;
                bornYearRoll.setVisibility(View.VISIBLE);
                bornYearLayout.setVisibility(View.GONE);
                refreshResult();
            }
        });

        viewYearLayout = overviewView.findViewById(R.id.xemtuoi_xaynha_overview_layout_view_year_text);
        viewYearLayout.setOnClickListener(v -> {
            if (viewYearRoll != null) {
                viewYearSelected = true;
                viewYearRoll.setVisibility(View.VISIBLE);
                viewYearLayout.setVisibility(View.GONE);
                refreshResult();
            }
        });

        confirmButton = overviewView.findViewById(R.id.xemtuoi_xaynha_overview_bt_donkhach);
        confirmButton.setEnabled(false);
        confirmButton.setOnClickListener(v -> {
            if (isClickAllowed()) {
                activity.showDetail(selectedBornYear, selectedViewYear);
            }
        });

        Calendar calendar = Calendar.getInstance();
        final int currentYear = calendar.get(Calendar.YEAR);
        // The born roll reaches back 85 years from today; the view roll spans the current year to
        // ten years ahead.
        int oldYear = currentYear - 85;

        bornYearRoll.setYearOldest(oldYear);

        viewYearRoll.setYearOldest(currentYear);
        viewYearRoll.setYearLimited(currentYear + 10);

        resetResult();

        // Sets the initial roll positions: born year 1990, or the oldest allowed year if that is
        // later, and the current year as view year. The preview keeps its placeholders because
        // neither year is marked as chosen yet.
        updateRollRanges(Math.max(1990, oldYear), currentYear);

        FrameLayout admobNative = overviewView.findViewById(R.id.native_banner_ad_container);

        // Uses the activity reference stored by attachActivity at the top of onCreateView.
        activity.loadNativeAdDefault(admobNative);

        return overviewView;
    }

    private void updateRollRanges(int selectedBornYear, int selectedViewYear) {
        bornYearRoll.selectDate(selectedBornYear, 0, 0, 0);
        bornYearRoll.setSelectedDate(selectedBornYear, 0, 0);

        viewYearRoll.selectDate(selectedViewYear, 0, 0, 0);
        viewYearRoll.setSelectedDate(selectedViewYear, 0, 0);
    }

    private void showResult(int selectedBornYear, int selectedViewYear) {
        // Same derivation as the detail page: born 1990 and view 2024 give tuoiMu 35, shown next
        // to 34. A null CanChiYear leaves the fields unchanged.
        int tuoiMu = selectedViewYear - selectedBornYear + 1;

        CanChiYear bornCanChi = CanChiYear.fromYear((selectedBornYear - 1924) % 60);

        if (bornCanChi == null) {
            return;
        }

        bornCanChi.year = selectedBornYear + "";
        bornCanChi.computeDerived();

        bornYearText.setText(bornCanChi.canChi + "");
        lunarYearOldText.setText((tuoiMu - 1) + "");
        tuoiMuText.setText(tuoiMu + "");

        nguHanhText.setText(bornCanChi.element + "");
        menhText.setText(bornCanChi.napAm + "");

        // getBranchTriad must return at least three entries; the first three are joined with
        // dashes.
        String[] tamTai = AlmanacTables.getBranchTriad(selectedBornYear);
        tamTaiText.setText(tamTai[0] + " - " +
                tamTai[1] + " - " +
                tamTai[2]);
    }
}
