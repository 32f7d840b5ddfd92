/*
 * Shows the house-direction result page for one birth year and gender. When its view is created,
 * the fragment registers itself with the hosting XemHuongNhaActivity, which later forwards the
 * user's choice to showDirection. That method works out a column index from AlmanacTables for the
 * year and gender. It then writes the group sentence, eight direction lines from rows 1 to 8 of
 * directionTable, and a list of years built from getSafeAges. The view fields are assigned in
 * onCreateView, so showDirection needs that method to have run first.
 */
package com.valteno.app.lichvannien.extend.xemhuong;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valteno.app.lichvannien.R;
import com.valteno.app.lichvannien.data.calendar.AlmanacTables;
import com.valteno.app.lichvannien.data.calendar.HumanYearDetails;
import com.valteno.app.lichvannien.view.BaseFragment;
import com.valteno.utils.widget.ZScrollView;

public class XemHuongDetailFragment extends BaseFragment {
    private View rootView;
    private XemHuongNhaActivity activity;
    private ZScrollView scrollView;
    /**
     * These are filled only by showDirection and stay null until onCreateView looks them up.
     */
    private TextView sinhKhiText, thienYText, dienNienText, phucViText, recommendYearText,
        resultText, tuyetMenhText, nguQuyText, lucSatText, hoaHaiText;

    @Override
    protected void saveInstanceState(Bundle savedInstanceState) {

    }

    /**
     * Registering here is what lets the activity reach this fragment; before it runs, the activity
     * has no detail fragment to forward showDirection to.
     */
    private void bindActivity(@NonNull XemHuongNhaActivity activity) {
        this.activity = activity;
        this.activity.setDetailFragment(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The cast requires the host to be a XemHuongNhaActivity; any other host throws
        // ClassCastException.
        bindActivity(((XemHuongNhaActivity) getLifecycleActivity()));

        rootView = inflater.inflate(R.layout.layout_xem_huong_nha_detail, null);

        scrollView = (ZScrollView) rootView.findViewById(R.id.xem_huong_nha_detail_scrollview);
        resultText = (TextView) rootView.findViewById(R.id.xem_huong_nha_detail_tv_result);
        sinhKhiText = (TextView) rootView.findViewById(R.id.xem_huong_nha_detail_tv_sinhkhi);
        thienYText = (TextView) rootView.findViewById(R.id.xem_huong_nha_detail_tv_thieny);
        dienNienText = (TextView) rootView.findViewById(R.id.xem_huong_nha_detail_tv_diennien);
        phucViText = (TextView) rootView.findViewById(R.id.xem_huong_nha_detail_tv_phucvi);
        recommendYearText = (TextView) rootView.findViewById(R.id.xem_huong_nha_detail_tv_recommend_year);
        tuyetMenhText = (TextView) rootView.findViewById(R.id.xem_huong_nha_detail_tv_tuyetmenh);
        nguQuyText = (TextView) rootView.findViewById(R.id.xem_huong_nha_detail_tv_nguquy);
        lucSatText = (TextView) rootView.findViewById(R.id.xem_huong_nha_detail_tv_lucsat);
        hoaHaiText = (TextView) rootView.findViewById(R.id.xem_huong_nha_detail_tv_hoahai);

        initViews();
        return rootView;
    }

    private void initViews() {
    }

    public void showDirection(int bornYear, int gender) {
        // Scrolling happens before the input check, so the page returns to the top even when the
        // call then returns early.
        scrollView.scrollTo(0, 0);

        // -1 is the value the overview fragment holds for a year or gender not yet chosen; with
        // either unset, the texts keep whatever they showed before.
        if (bornYear == -1 || gender == -1) return;

        // Position of the year in the 60-year cycle.
        final int cycle = (bornYear - 1924) % 60;
        // For 1990 the cycle index is (1990 - 1924) % 60 = 6; Java's remainder is negative for
        // years before 1924, so 1900 gives -24. A null description stops the method with the texts
        // unchanged.
        HumanYearDetails details = HumanYearDetails.describeLuck(cycle);
        if(details == null) return;

        details.year = "" + bornYear;
        details.setSex(HumanYearDetails.Sex.fromValue(gender));
        details.computeDerived();

        // This column index is shared by every directionTable lookup below and depends on both
        // year and gender.
        final int cungDienIdx = AlmanacTables.getElementIndex(bornYear, gender);

        // Row 0 of directionTable holds the group name, which the sentence uses twice.
        resultText.setText("Gia chủ thuộc " + AlmanacTables.directionTable[0][cungDienIdx] + " tứ trạch thì cửa chính cần đặt tại các vị trí " + AlmanacTables.directionTable[0][cungDienIdx] + " tứ trạch bao gồm:");
        // Each type has a fixed row in directionTable, from 1 to 8, in the order passed here;
        // changing a number shows another type's direction under this label.
        sinhKhiText.setText(formatDirectionLine("Sinh Khí", 1, cungDienIdx));
        thienYText.setText(formatDirectionLine("Thiên Y", 2, cungDienIdx));
        dienNienText.setText(formatDirectionLine("Diên Niên", 3, cungDienIdx));
        phucViText.setText(formatDirectionLine("Phục Vị", 4, cungDienIdx));
        hoaHaiText.setText(formatDirectionLine("Họa Hại", 5, cungDienIdx));
        lucSatText.setText(formatDirectionLine("Lục Sát", 6, cungDienIdx));
        nguQuyText.setText(formatDirectionLine("Ngũ Quỷ", 7, cungDienIdx));
        tuyetMenhText.setText(formatDirectionLine("Tuyệt Mệnh", 8, cungDienIdx));

        final int[] safeAges = AlmanacTables.getSafeAges(bornYear);

        StringBuilder safeAgesStr = new StringBuilder("● ");

        // Entries are joined with ", " and the last one ends with "."; for example, offsets {25,
        // 28} with bornYear 1990 give "● 2015, 2018.". An empty array leaves only the bullet.
        for (int j = 0; j < safeAges.length; j++) {
            safeAgesStr.append(safeAges[j]+bornYear);
            if (j != safeAges.length-1) {
                safeAgesStr.append(", ");
            } else {
                safeAgesStr.append(".");
            }
        }

        recommendYearText.setText(safeAgesStr.toString());
    }

    /**
     * Looks up the direction name at the given row and column, then uses that name as the key into
     * directionRanges for the text shown in parentheses.
     */
    private String formatDirectionLine(String directionType, int typeIdx, int cungDienIdx) {
        return String.format("Hướng %s => %s (%s):", directionType, AlmanacTables.directionTable[typeIdx][cungDienIdx], AlmanacTables.directionRanges.get(AlmanacTables.directionTable[typeIdx][cungDienIdx]));
    }
}
