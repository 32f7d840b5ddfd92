/*
 * Works out how well each birth year in a range matches a given person for marriage.
 * showCompatibility builds one opposite-gender candidate per year from bornYear - greaterAge to
 * bornYear + lesserAge. computeCompatibility scores each candidate against the base person with
 * the CanChiYear relation checks, and insertionSort orders them with compatibilityComparator. The
 * sorted list goes to the detail fragment on page 1 of the pager, which relies on the detail
 * fragment having registered through setDetailFragment. The back key returns from page 1 to page 0
 * and otherwise exits.
 */
package com.valteno.app.lichvannien.extend.xemtuoi.kethon;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.annotation.Nullable;

import com.valteno.app.lichvannien.BaseActivity;
import com.valteno.app.lichvannien.R;
import com.valteno.app.lichvannien.analytics.AnalyticsLogger;
import com.valteno.app.lichvannien.analytics.Screen;
import com.valteno.app.lichvannien.data.calendar.CanChiYear;
import com.valteno.app.lichvannien.data.calendar.CanChiYear.Pair;
import com.valteno.app.lichvannien.data.calendar.HumanYearDetails;
import com.valteno.app.lichvannien.extend.xemtuoi.kethon.adapter.KetHonPagerAdapter;
import com.valteno.app.lichvannien.extend.xemtuoi.kethon.model.MatchYearDetails;
import com.valteno.utils.widget.pagers.ZViewPager;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class XemTuoiKetHonActivity extends BaseActivity {

    private ZViewPager viewPager;
    private XemTuoiKetHonFragment overviewFragment;
    private XemTuoiKetHonDetailFragment detailFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xemtuoi_kethon);

        AnalyticsLogger.logScreen(Screen.XemTuoiKetHon);

        viewPager = (ZViewPager) findViewById(R.id.xemtuoi_kethon_pager);
        KetHonPagerAdapter pager = new KetHonPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pager);
    }

    // Higher rate first; equal rates are ordered by year, direction depending on sex.
    final Comparator<MatchYearDetails> compatibilityComparator = (o1, o2) -> {
        // Rates 8 and 5 give 5 - 8 = -3, so the rate-8 entry comes first. On equal rates, a male
        // o1 sorts by ascending year (1990 before 1992) and any other by descending year. Only
        // o1's sex is read, which stays consistent here because every list entry gets the same
        // sex.
        final int rate1 = o1.rate;
        final int rate2 = o2.rate;

        return rate1 == rate2 ?
                (o1.getSex() == HumanYearDetails.Sex.MALE ?
                        // split into 2 groups of gender.
                        o1.yearAsInt() - o2.yearAsInt()
                        :
                        o2.yearAsInt() - o1.yearAsInt()
                )
                :
                rate2 - rate1;
    };

    /**
     * Sorts the specified range of the specified list into
     * ascending order, according to the
     * an explicit comparator.
     *
     * @param a     the list to be sorted
     * @param left  the index of the first element, inclusive, to be sorted
     * @param right the index of the last element, exclusive, to be sorted
     * @param c     the comparator that determines the order
     */
    public void insertionSort(ArrayList<MatchYearDetails> a, int left, int right, Comparator<MatchYearDetails> c) {
        // Each element from left + 1 on is held aside while the sorted elements before it that
        // compare greater are shifted one slot right; it then goes into the gap. Only a strictly
        // negative compare moves anything, so equal entries keep their order.
        for (int i = left + 1; i < right; i++) {
            MatchYearDetails ai = a.get(i);
            MatchYearDetails ai1 = a.get(i - 1);

            // Trace with [A rate 5, B rate 8]: at i = 1, compare(B, A) = -3, so A is copied to
            // slot 1, j becomes 0, the loop breaks at left, and B goes into slot 0.
            if (c.compare(ai, ai1) < 0) {
                int j = i;
                do {
                    a.set(j--, ai1);

                    // Stopping at left keeps the scan from reading index left - 1, which lies
                    // outside the range being sorted.
                    if (j <= left) break;

                    ai1 = a.get(j-1);
                } while (c.compare(ai, ai1) < 0);
                a.set(j, ai);
            }
        }
    }

    public void setDetailFragment(XemTuoiKetHonDetailFragment detailFragment) {
        this.detailFragment = detailFragment;
    }

    public void setOverviewFragment(XemTuoiKetHonFragment xemTuoiKetHonFragment) {
        this.overviewFragment = xemTuoiKetHonFragment;
    }

    private List<MatchYearDetails> buildCompatibilityList(int bornYear, int bornGender, int greaterAge, int lesserAge) {
        final int baseCycle = (bornYear - 1924) % 60;
        // This is the base person's description, built the same way as each candidate but with the
        // user's own year and gender.
        MatchYearDetails baseDetails = MatchYearDetails.describeLuck(baseCycle);

        baseDetails.year = "" + bornYear;
        baseDetails.setSex(HumanYearDetails.Sex.fromValue(bornGender));
        baseDetails.computeDerived();

        final ArrayList<MatchYearDetails> matchList = new ArrayList<>();

        // Candidates have the opposite gender.
        final int matchGender = 1 - bornGender;
        // Both ends are inclusive: bornYear 1990 with greaterAge 3 and lesserAge 2 gives the six
        // years 1987 to 1992, the base year among them.
        for (int targetYear = bornYear - greaterAge; targetYear <= bornYear + lesserAge; targetYear++) {
            final int cycleIndex = (targetYear - 1924) % 60;

            MatchYearDetails details = MatchYearDetails.describeLuck(cycleIndex);

            details.year = "" + targetYear;
            details.setSex(HumanYearDetails.Sex.fromValue(matchGender));
            details.computeDerived();

            matchList.add(details);
        }

        // Score each candidate against the base.
        for (int i = 0; i < matchList.size(); i++) {
            computeCompatibility(matchList.get(i), baseDetails);
        }

        // right is exclusive, so passing size() covers every entry.
        insertionSort(matchList, 0, matchList.size(), compatibilityComparator);

        return matchList;
    }

    public void showCompatibility(int bornYear, int bornGender, int greaterAge, int lesserAge) {
        List<MatchYearDetails> matchList = buildCompatibilityList(bornYear, bornGender, greaterAge, lesserAge);

        // buildCompatibilityList returns an empty list only when bornYear - greaterAge is above
        // bornYear + lesserAge; in that case the page stays as it is.
        if (matchList == null || matchList.isEmpty()) return;

        // Uses the detail fragment that registered through setDetailFragment.
        viewPager.setCurrentItem(1,true);
        detailFragment.showResults(matchList);
    }

    /**
     * Fills the comparison texts and the total rate of target against base.
     * The male side's values are passed first to each relation check.
     */
    private final static void computeCompatibility(MatchYearDetails target, MatchYearDetails base) {
        // Branching on the base's sex puts the male side's values first into every check.
        // Candidates from buildCompatibilityList always have the other sex, so the male side is
        // the base in this branch and the target in the else branch. The displayed lines keep the
        // user's values first either way.
        if (base.getSex() == HumanYearDetails.Sex.MALE) {
            Pair<Integer, String> nguHanhPair = CanChiYear.elementRelation(base.element, target.element, 0);
            target.vsSinhMenh = String.format("● Bạn: %s - Người ấy: %s\n=> %s",
                    base.canChi, target.canChi, nguHanhPair.getSecond());

            Pair<Integer, String> thienCanPair = CanChiYear.stemRelation(base.stem, target.stem);
            target.vsThienCan = String.format("● Bạn: %s - Người ấy: %s\n=> %s", base.stem, target.stem, thienCanPair.getSecond());

            Pair<Integer, String> branchPair = CanChiYear.branchRelation(base.branch, target.branch);
            target.vsDiaChi = String.format("● Bạn: %s - Người ấy: %s\n=> %s", base.branch, target.branch, branchPair.getSecond());

            // mansionCompatibility receives stemName values, and the text shows them joined with "
            // + " before the result.
            Pair<Integer, String> cungMenhPair = CanChiYear.mansionCompatibility(base.stemName, target.stemName);
            target.vsCungMenh = String.format("● Bạn : %s - Người ấy: %s\n=> %s + %s => %s", base.stemName, target.stemName, base.stemName, target.stemName, cungMenhPair.getSecond());

            Pair<Integer, String> thienMenhPair = CanChiYear.elementRelation(base.branchName, target.branchName, 0);
            target.vsThienMenh = String.format("● Bạn : %s - Người ấy: %s\n=> %s", base.branchName, target.branchName, thienMenhPair.getSecond());

            // The rate is the sum of the five integer parts, and compatibilityComparator orders by
            // this value.
            target.rate = nguHanhPair.getFirst() + thienCanPair.getFirst() + branchPair.getFirst()
                    + cungMenhPair.getFirst() + thienMenhPair.getFirst();
        } else {
            Pair<Integer, String> nguHanhPair = CanChiYear.elementRelation(target.element, base.element, 0);
            target.vsSinhMenh = String.format("● Bạn: %s - Người ấy: %s\n=> %s",
                    base.canChi, target.canChi, nguHanhPair.getSecond());

            Pair<Integer, String> thienCanPair = CanChiYear.stemRelation(target.stem, base.stem);
            target.vsThienCan = String.format("● Bạn: %s - Người ấy: %s\n=> %s", base.stem, target.stem, thienCanPair.getSecond());

            Pair<Integer, String> branchPair = CanChiYear.branchRelation(target.branch, base.branch);
            target.vsDiaChi = String.format("● Bạn: %s - Người ấy: %s\n=> %s", base.branch, target.branch, branchPair.getSecond());

            Pair<Integer, String> cungMenhPair = CanChiYear.mansionCompatibility(target.stemName, base.stemName);
            // The line shows base + target even though the check received target first.
            target.vsCungMenh = String.format("● Bạn : %s - Người ấy: %s\n=> %s + %s => %s", base.stemName, target.stemName, base.stemName, target.stemName, cungMenhPair.getSecond());

            Pair<Integer, String> thienMenhPair = CanChiYear.elementRelation(target.branchName, base.branchName, 0);
            target.vsThienMenh = String.format("● Bạn : %s - Người ấy: %s\n=> %s", base.branchName, target.branchName, thienMenhPair.getSecond());

            target.rate = nguHanhPair.getFirst() + thienCanPair.getFirst() + branchPair.getFirst()
                    + cungMenhPair.getFirst() + thienMenhPair.getFirst();
        }
    }


    @Override
    public boolean handleBackKey(int i, KeyEvent keyEvent) {
        // The page handling matches the house-direction activity: page 1 goes back to page 0, and
        // other pages exit.
        if (viewPager.getCurrentItem() == 1) {
            viewPager.setCurrentItem(0,true);
        } else {
            exitActivitySafely();
        }

        return false;
    }

    @Override
    protected String getMissionKey() {
        return "com.valteno.app.lichvannien.mission.XemTuoiKetHon";
    }
}
