/*
 * Ranks possible first guests for a householder's birth year and sex in a chosen year, and shows
 * them on a two-page pager: page 0 is the overview input and page 1 is the detail list. The two
 * fragments hand themselves to this activity through the setters when their views are created, and
 * showResults relies on the detail fragment having done so. buildResults describes the chosen
 * year, the owner and 110 candidates, scores each candidate with computeScores, sorts them with
 * insertionSort and scoreComparator, and keeps at most 25 of the best. The back key first returns
 * from the detail page to the overview page, and only then leaves the activity.
 */
package com.valteno.app.lichvannien.extend.xongdat;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.annotation.Nullable;

import com.valteno.app.lichvannien.BaseActivity;
import com.valteno.app.lichvannien.R;
import com.valteno.app.lichvannien.analytics.AnalyticsLogger;
import com.valteno.app.lichvannien.analytics.Screen;
import com.valteno.app.lichvannien.data.calendar.CanChiYear;
import com.valteno.app.lichvannien.data.calendar.HumanYearDetails;
import com.valteno.app.lichvannien.extend.xongdat.adapter.XongdatPagerAdapter;
import com.valteno.app.lichvannien.extend.xongdat.model.XongdatDetail;
import com.valteno.app.lichvannien.extend.xongdat.model.XongdatDetailGroup;
import com.valteno.utils.widget.pagers.ZViewPager;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class XongdatActivity extends BaseActivity {

    private XongdatOverviewFragment overviewFragment;
    private XongdatDetailFragment detailFragment;
    private ZViewPager pager;

    private final int zodiacDrawables[] = {
            R.drawable.ty,
            R.drawable.suu,
            R.drawable.dan,
            R.drawable.mao,

            R.drawable.thin,
            R.drawable.tyj,
            R.drawable.ngo,
            R.drawable.mui,

            R.drawable.than,
            R.drawable.dau,
            R.drawable.tuat,
            R.drawable.hoi,
    };

    @Override
    protected String getMissionKey() {
        return "com.valteno.app.lichvannien.mission.XongDatDauNam";
    }

    /**
     * Builds the groups shown on the detail page. The viewed year, the owner and each candidate
     * are each described from their offset into a 60-year cycle counted from 1924. Each then gets
     * its year and sex set before computeDerived runs on it.
     */
    private List<XongdatDetailGroup> buildResults(int bornYear, int viewYear, int sex) {
        // For example, viewYear 2025 gives (2025 - 1924) % 60 = 101 % 60 = 41.
        XongdatDetail newYear = XongdatDetail.describeLuck((viewYear - 1924) % 60);
        XongdatDetail owner = XongdatDetail.describeLuck((bornYear - 1924) % 60);

        newYear.year = viewYear + "";
        owner.year = bornYear + "";
        owner.setSex(HumanYearDetails.Sex.fromValue(sex));

        newYear.computeDerived();
        owner.computeDerived();

        ArrayList<XongdatDetail> results = new ArrayList<>();
        // Candidate birth years run from viewYear - 70 up to viewYear - 16. That is 55 years, each
        // tried once for sex value 0 and once for 1, giving 110 candidates before filtering.
        for (int loopyear = viewYear - 70; loopyear < viewYear - 15; loopyear++) {
            for (int sexiter = 0; sexiter < 2; sexiter++) {
                XongdatDetail xd = XongdatDetail.describeLuck((loopyear - 1924) % 60);

                // Parses the year that describeLuck filled in, moves it back two whole cycles,
                // then raises it by 60 while the age is above 70. For example, if it held "1990"
                // with viewYear 2025, 1870 (age 155) becomes 1930 (age 95) and then 1990 (age 35),
                // which is kept.
                int xdYearIter = Integer.valueOf(xd.year);
                xdYearIter -= 120;

                // Shift the guest's birth year by whole cycles so the age lands between 15 and 70
                while (viewYear - xdYearIter > 70) {
                    xdYearIter += 60;
                }
                // The while loop leaves an age from 11 to 70. Ages 11 to 14 are moved back one
                // cycle here: with viewYear 2025, 2011 (age 14) becomes 1951 (age 74).
                if (viewYear - xdYearIter < 15) {
                    xdYearIter -= 60;
                }
                xd.year = xdYearIter + "";
                xd.setSex(HumanYearDetails.Sex.fromValue(sexiter));

                xd.computeDerived();
                results.add(xd);
            }
        }

        // Every rate is filled in before sorting, because scoreComparator orders by rate.
        for (int xIter = 0; xIter < results.size(); xIter++) {
            computeScores(results.get(xIter), owner, newYear);
        }

        // Higher rates come first and ties are ordered by sex value, so each selection pass below
        // takes its matches in that order.
        insertionSort(results, 0, results.size(), scoreComparator);

        List<XongdatDetailGroup> bestResults = new ArrayList<>();
        int rate = 9;
        // Scans from rate 9 down to 7 and stops once 25 groups are collected. If nothing reaches
        // 7, the list is empty and showResults stays on the overview page. The first pass takes
        // every rate from 9 up, each later pass only its own rate, so no candidate is added twice.
        while (bestResults.size() <= 25 && rate > 6) {
            for (XongdatDetail xdd : results) {
                if (xdd.rate < rate || (rate < 9 && xdd.rate > rate)) continue;
                if (bestResults.size() >= 25) break;
                // Every group shares the same newYear and owner objects; only the guest differs.
                XongdatDetailGroup groupd = new XongdatDetailGroup();
                groupd.guest = xdd;
                groupd.newYear = newYear;
                groupd.owner = owner;

                bestResults.add(groupd);
            } // end for inter array
            rate--;
        }

        return bestResults;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xongdat);
        AnalyticsLogger.logScreen(Screen.Xongdat);

        pager = findViewById(R.id.xongdat_pager);

        XongdatPagerAdapter pagerAdapter = new XongdatPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(pagerAdapter);
    }

    /**
     * Puts the higher rate first. With lhs rate 8 and rhs rate 7, 7 - 8 = -1, so lhs sorts ahead.
     * Equal rates fall back to ascending sex value, placing 0 before 1.
     */
    final Comparator<XongdatDetail> scoreComparator = (lhs, rhs) -> {
        if (rhs.rate == lhs.rate) {
            return lhs.getSex().value - rhs.getSex().value;
        } else {
            return rhs.rate - lhs.rate;
        }
    };

    /**
     * Sorts arr in place over the half-open range left to right - 1. An element that compares
     * strictly below its left neighbour is lifted out, larger elements shift one slot right, and
     * it is written into the gap. Equal elements are never passed, so their order is kept.
     */
    public void insertionSort(ArrayList<XongdatDetail> arr, int left, int right,
                              Comparator<XongdatDetail> comparator) {
        for (int i = left + 1; i < right; i++) {
            XongdatDetail temp = arr.get(i);
            XongdatDetail iVal = arr.get(i - 1);
            if (comparator.compare(temp, iVal) < 0) {
                int j = i;
                // The first pass copies arr[i - 1] into slot i. Each later pass copies the element
                // just loaded by the while test. Shifting stops at left, or at the first element
                // that temp does not precede.
                do                                // Move bigger left one position to write in
                    arr.set(j--, iVal);
                while (j > left &&
                        comparator.compare(temp, (iVal = arr.get(j - 1))) < 0);
                arr.set(j, temp);
            }
        }
    }

    /**
     * Sums eight relation scores into detail.rate. Five compare the guest with the owner (element,
     * stem, branch, stemName pairing and branchName) and three compare the guest with the new year
     * (element, stem and branch). Each relation's text is stored in the matching display field of
     * detail.
     */
    private static final void computeScores(XongdatDetail detail, XongdatDetail owner,
                                            XongdatDetail newYear) {
        int ownerRate = 0, newYearRate = 0;
        // #1: Year
        CanChiYear.Pair<Integer, String> pairRelation = CanChiYear.elementRelation(owner.element, detail.element, 3);
        detail.ownerElement = String.format("● Bạn: %s - Khách: %s\n=> %s", owner.yinYangLabel(), detail.yinYangLabel(), pairRelation.getSecond());
        ownerRate += pairRelation.getFirst();
        // #2: Stem
        pairRelation = CanChiYear.stemRelation(owner.stem, detail.stem);

        detail.ownerStem = String.format("● Bạn: %s - Khách: %s\n=> %s", owner.stem, detail.stem, pairRelation.getSecond());
        ownerRate += pairRelation.getFirst();
        // #3: Branch
        pairRelation = CanChiYear.branchRelation(owner.branch, detail.branch);
        detail.ownerBranch = String.format("● Bạn: %s - Khách: %s\n=> %s", owner.branch, detail.branch, pairRelation.getSecond());
        ownerRate += pairRelation.getFirst();

        CanChiYear.Pair<Integer, String> palaceRelation = CanChiYear.mansionCompatibility(owner.stemName, detail.stemName);
        detail.ownerPalace = String.format("● Bạn : %s - Khách: %s\n=> %s + %s => %s",
                owner.stemName, detail.stemName, owner.stemName, detail.stemName, palaceRelation.getSecond());
        ownerRate += palaceRelation.getFirst();

        pairRelation = CanChiYear.elementRelation(owner.branchName, detail.branchName, 3);
        detail.ownerDestiny = String.format("● Bạn : %s - Khách: %s\n=> %s", owner.branchName, detail.branchName, pairRelation.getSecond());
        ownerRate += pairRelation.getFirst();

        /** ------ NĂM: ---------- **/

        // #1: Year
        pairRelation = CanChiYear.elementRelation(newYear.element, detail.element, 2);
        detail.newYearElement = String.format("● Năm %s: %s - Khách: %s\n=> %s", newYear.canChi, newYear.yinYangLabel(), detail.yinYangLabel(), pairRelation.getSecond());
        newYearRate += pairRelation.getFirst();
        // #2: Stem
        pairRelation = CanChiYear.stemRelation(newYear.stem, detail.stem);
        detail.newYearStem = String.format("● Năm %s: %s - Khách: %s\n=> %s", newYear.canChi, newYear.stem, detail.stem, pairRelation.getSecond());
        newYearRate += pairRelation.getFirst();
        // #3: Branch
        pairRelation = CanChiYear.branchRelation(newYear.branch, detail.branch);
        detail.newYearBranch = String.format("● Năm %s: %s - Khách: %s\n=> %s", newYear.canChi, newYear.branch, detail.branch, pairRelation.getSecond());
        newYearRate += pairRelation.getFirst();

        // buildResults only keeps candidates whose total reaches 7.
        detail.rate = ownerRate + newYearRate;
    }

    /**
     * The detail fragment calls this from onCreateView. showResults uses detailFragment, so this
     * must have run first.
     */
    public void setDetailFragment(XongdatDetailFragment detailFragment) {
        this.detailFragment = detailFragment;
    }

    public void setOverviewFragment(XongdatOverviewFragment overviewFragment) {
        this.overviewFragment = overviewFragment;
    }

    /**
     * Called from the overview page's button. An empty result leaves the pager on page 0 and the
     * detail list unchanged. Otherwise it pages to 1 with animation and hands over the items.
     */
    public void showResults(int bornYear, int viewYear, int sex) {
        List<XongdatDetailGroup> items = buildResults(bornYear, viewYear, sex);
        if (items == null || items.isEmpty()) {
            return;
        }

        pager.setCurrentItem(1, true);
        detailFragment.showItems(items);
    }

    @Override
    public boolean handleBackKey(int keyCode, KeyEvent event) {
        // On the detail page, back returns to the overview page; on the overview page it exits.
        if (pager.getCurrentItem() == 1) {
            pager.setCurrentItem(0, true);
        } else {
            exitActivitySafely();
        }
        return false;
    }
}
