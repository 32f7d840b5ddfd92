/*
 * Renders the full building-year check for a born year and a planned view year. showYearInfo,
 * reached through the activity's showDetail, derives tuoiMu and fills CanChiYear data for both
 * years. It then runs three AlmanacTables checks (Tam Tai, Kim Lâu, Hoang Ốc), recording each hit
 * as a bit in testResult, and maps the combined bits to one verdict. It also picks a suggested
 * year with binarySearch over the born year's safe ages and lists those ages and their calendar
 * years. onCreateView registers the fragment with the host activity and shows placeholders until
 * the first call.
 */
package com.valteno.app.lichvannien.extend.xemtuoi.xaynha;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util.StringUtils;

import com.valteno.app.lichvannien.R;
import com.valteno.app.lichvannien.data.calendar.AlmanacTables;
import com.valteno.app.lichvannien.data.calendar.CanChiYear;
import com.valteno.app.lichvannien.view.BaseFragment;
import com.valteno.utils.widget.ZScrollView;

public class XemTuoiXayNhaDetailFragment extends BaseFragment {

    @Override
    protected void saveInstanceState(Bundle savedInstance) {

    }

    private View rootView;
    private XemTuoiXayNhaActivity activity;

    /**
     * Registering here is what lets the activity's showDetail reach this fragment; the cast in
     * onCreateView requires the host to be XemTuoiXayNhaActivity.
     */
    private void attachActivity(@NonNull XemTuoiXayNhaActivity activity) {
        this.activity = activity;
        this.activity.setDetailFragment(this);
    }

    private ZScrollView scrollView;
    private TextView bornYearText;
    private TextView lunarYearOldText;
    private TextView tuoiMuText;
    private TextView nguHanhText;
    private TextView menhText;
    private TextView tamTaiText;

    private TextView compareHoangOcText;
    private TextView compareKimLauText;
    private TextView compareTamTaiText;

    private TextView recommendText;
    private TextView recommendYearText;

    private TextView compareResultText;
    private TextView compareResultTitleText;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        attachActivity((XemTuoiXayNhaActivity) getLifecycleActivity());

        rootView = inflater.inflate(R.layout.layout_xemtuoi_xaynha_detail, null);

        scrollView = rootView.findViewById(R.id.xemtuoi_xaynha_detail_scrollview);
        bornYearText = rootView.findViewById(R.id.xemtuoi_xaynha_detail_tv_born_year);
        lunarYearOldText = rootView.findViewById(R.id.xemtuoi_xaynha_detail_tv_lunar_year_old);
        tuoiMuText = rootView.findViewById(R.id.xemtuoi_xaynha_detail_tv_tuoimu);
        nguHanhText = rootView.findViewById(R.id.xemtuoi_xaynha_detail_tv_nguhanh);
        menhText = rootView.findViewById(R.id.xemtuoi_xaynha_detail_tv_menh);
        tamTaiText = rootView.findViewById(R.id.xemtuoi_xaynha_detail_tv_tamtai);

        compareResultText = rootView.findViewById(R.id.xemtuoi_xaynha_detail_tv_compare_result);
        compareResultTitleText = rootView.findViewById(R.id.xemtuoi_xaynha_detail_tv_compare_result_title);
        compareHoangOcText = rootView.findViewById(R.id.xemtuoi_xaynha_detail_tv_compare_hoangoc);
        compareKimLauText = rootView.findViewById(R.id.xemtuoi_xaynha_detail_tv_compare_kimlau);
        compareTamTaiText = rootView.findViewById(R.id.xemtuoi_xaynha_detail_tv_compare_tamtai);

        recommendText = rootView.findViewById(R.id.xemtuoi_xaynha_detail_tv_recommend);
        recommendYearText = rootView.findViewById(R.id.xemtuoi_xaynha_detail_tv_recommend_year);

        resetViews();

        return rootView;
    }

    private void resetViews() {
        bornYearText.setText("---");
        lunarYearOldText.setText("---");
        menhText.setText("---");
        nguHanhText.setText("---");
        tuoiMuText.setText("---");

        compareHoangOcText.setText("---");
        compareKimLauText.setText("---");
        compareTamTaiText.setText("---");
        recommendText.setText("---");
    }

    public void showYearInfo(int selectedBornYear, int selectedViewYear) {
        // Scrolls back to the top so each new result is read from its start, even if the previous
        // one had been scrolled down.
        scrollView.scrollTo(0, 0);

        // Counts both the born year and the view year: born 1990, view 2024 gives 35, and the
        // other age shown below is one less, 34.
        int tuoiMu = selectedViewYear - selectedBornYear + 1;

        // Each year becomes an index from its offset to 1924 modulo 60, which is 0 to 59 for years
        // from 1924 on. A null for the born year returns early and leaves the views as they were.
        CanChiYear bornCanChi = CanChiYear.fromYear((selectedBornYear - 1924) % 60);
        CanChiYear viewCanChi = CanChiYear.fromYear((selectedViewYear - 1924) % 60);

        if (bornCanChi == null) {
            return;
        }

        // Each CanChiYear gets its actual year as a string before computeDerived is called;
        // canChi, element and napAm are only read after that call.
        bornCanChi.year = selectedBornYear + "";
        bornCanChi.computeDerived();
        viewCanChi.year = selectedViewYear + "";
        viewCanChi.computeDerived();

        bornYearText.setText(bornCanChi.canChi + "");
        lunarYearOldText.setText((tuoiMu - 1) + "");
        tuoiMuText.setText(tuoiMu + "");
        nguHanhText.setText(bornCanChi.element + "");
        menhText.setText(bornCanChi.napAm + "");

        // testResult is a bit set: 1 marks Tam Tai, 2 Hoang Ốc and 4 Kim Lâu. For example, Tam Tai
        // plus Kim Lâu gives 5, which selects the "Kim Lâu và Tam Tai" verdict below.
        int testResult = 0;
        String[] tamTai = AlmanacTables.getBranchTriad(selectedBornYear);
        // The view year's branch is its offset to 1924 modulo 12; Math.abs keeps the array index
        // non-negative for years before 1924.
        String viewChi = AlmanacTables.earthlyBranches[Math.abs(selectedViewYear - 1924) % 12];
        tamTaiText.setText(tamTai[0] + " - " + tamTai[1] + " - " + tamTai[2]);

        // TamTai
        if (!(viewChi.equals(tamTai[0]) || viewChi.equals(tamTai[1]) || viewChi.equals(tamTai[2]))) {
            // Reached when the view year's branch matches none of the three branches for the born
            // year; the else branch marks a hit and sets bit 1.
            compareTamTaiText.setText(tamTaiMessage(selectedBornYear + "", tamTai, selectedViewYear + "", viewCanChi.canChi, true));
        } else {
            compareTamTaiText.setText(tamTaiMessage(selectedBornYear + "", tamTai, selectedViewYear + "", viewCanChi.canChi, false));
            testResult |= 1;
        }

        // KimLau
        String kimLauMessage = AlmanacTables.getMetalTaboo(tuoiMu);
        // A non-empty string from getMetalTaboo means Kim Lâu is hit for this tuoiMu; that string
        // is appended to the sentence as the detail.
        if (!StringUtils.isEmpty(kimLauMessage)) {
            compareKimLauText.setText(kimLauMessage(selectedViewYear, tuoiMu, false) + kimLauMessage);
            testResult |= 1 << 2;
        } else {
            compareKimLauText.setText(kimLauMessage(selectedViewYear, tuoiMu, true));
        }

        // HoangOc
        String starName = AlmanacTables.getStarNameIfSpecial(tuoiMu);
        // A non-empty special star name means Hoang Ốc is hit (value 2). Otherwise the star for
        // this tuoiMu comes from getStarNameByYear and is shown as safe. Both cases append the
        // star's entry from starDescriptions.
        if (!StringUtils.isEmpty(starName)) {
            compareHoangOcText.setText(hoangOcMessage(selectedViewYear, tuoiMu, false) + starName + ": " + AlmanacTables.starDescriptions.get(starName));
            testResult |= 1 << 1;
        } else {
            starName = AlmanacTables.getStarNameByYear(tuoiMu);
            compareHoangOcText.setText(hoangOcMessage(selectedViewYear, tuoiMu, true) + starName + ": " + AlmanacTables.starDescriptions.get(starName));
        }

        int[] safeAges = AlmanacTables.getSafeAges(selectedBornYear);
        // The key is tuoiMu - 1, the plain difference of the years. For example, born 1990 and
        // view 2024 give key 34; with safe ages {33, 36, 38}, binarySearch returns 36, so the
        // suggested year becomes 1990 + 36 = 2026.
        int safeSuggestion = binarySearch(tuoiMu - 1, safeAges, 0, safeAges.length - 1);
        safeSuggestion += selectedBornYear;

        // Combine
        String testResultTitle = "Năm khởi công " + selectedViewYear + " Tức năm " + viewCanChi.canChi + ":";
        String testResultText = "";
        // There is no default case: testResult only combines the values 1, 2 and 4, so cases 0 to
        // 7 cover every value it can take.
        switch (testResult) {
            case 0:
                testResultText = "Tốt với gia chủ - Có thể tiến hành xây dựng, sửa chữa nhà cửa.";
                break;
            case 1:
                testResultText = "Phạm phải Tam Tai nhưng vẫn có thể tiến hành xây dựng, sửa chữa nhà cửa vì không phạm phải Hoang Ốc hoặc Kim Lâu.";
                break;
            case 2:
                testResultText = badYearMessage("Hoang Ốc", safeSuggestion);
                break;
            case 4:
                testResultText = badYearMessage("Kim Lâu", safeSuggestion);
                break;
            case 3:
                testResultText = badYearMessage("Hoang Ốc và Tam Tai", safeSuggestion);
                break;
            case 5:
                testResultText = badYearMessage("Kim Lâu và Tam Tai", safeSuggestion);
                break;
            case 6:
                testResultText = badYearMessage("Hoang Ốc và Kim Lâu", safeSuggestion);
                break;
            case 7:
                testResultText = badYearMessage("Hoang Ốc, Kim Lâu và Tam Tai", safeSuggestion);
                break;
        }
        compareResultText.setText(testResultText);
        compareResultTitleText.setText(testResultTitle);

        // The first line lists the safe ages themselves, separated by commas, with no separator
        // after the last one.
        String safeAgeTemp = "";
        for (int i = 0; i < safeAges.length; i++) {
            safeAgeTemp += safeAges[i];
            if (i != safeAges.length - 1)
                safeAgeTemp += ", ";
        }
        safeAgeTemp += " (không tính tuổi Mụ).";
        recommendText.setText(safeAgeTemp);

        safeAgeTemp = "";
        for (int i = 0; i < safeAges.length; i++) {
            // Compound assignment adds the two ints before appending, so each entry is a calendar
            // year (born year plus age), not the two numbers written side by side.
            safeAgeTemp += selectedBornYear + safeAges[i];
            if (i != safeAges.length - 1)
                safeAgeTemp += ", ";
        }

        recommendYearText.setText(safeAgeTemp);
    }

    /**
     * Builds the Tam Tai sentence from the born year, the three branches and the view year with
     * its can-chi; isSafe only picks the closing clause. tamTai must hold at least three entries.
     */
    private String tamTaiMessage(String bornYear, String[] tamTai, String viewYear, String viewYearChi, boolean isSafe) {
        String result = String.format("● Gia chủ tuổi %s, cần tránh các năm tam tai: %s, %s, %s. Năm dự kiến xây nhà là năm %s tức năm %s, như vậy sẽ ",
                bornYear, tamTai[0], tamTai[1], tamTai[2], viewYear, viewYearChi);
        if (isSafe)
            result += "không phạm tam tai. ";
        else
            result += "phạm vào tam tai. ";
        return result;
    }

    /**
     * Shares its lead-in with kimLauMessage (year and manAge); only the closing clause differs,
     * and the caller appends the star name and description.
     */
    private String hoangOcMessage(int year, int manAge, boolean isSafe) {
        String result = String.format("● Năm %d, gia chủ %d tuổi (tính tuổi Mụ), nếu năm này tiến hành xây nhà sẽ ", year, manAge);

        if (isSafe)
            result += "không phạm Hoang ốc. ";
        else
            result += "phạm vào Hoang ốc. ";

        return result;
    }

    private String kimLauMessage(int year, int manAge, boolean isSafe) {
        String result = String.format("● Năm %d, gia chủ %d tuổi (tính tuổi Mụ), nếu năm này tiến hành xây nhà sẽ ", year, manAge);

        if (isSafe)
            result += "không phạm kim lâu. ";
        else
            result += "phạm vào kim lâu. ";
        return result;
    }

    /**
     * Used for every verdict that includes Hoang Ốc or Kim Lâu; the second line gives
     * safeSuggestion as the year to move construction to.
     */
    private String badYearMessage(String badTitle, int safeSuggestion) {
        String result = "";
        result += "● Xấu với gia chủ - Không thể tiến hành xây dựng, sửa chữa nhà cửa vì tuổi của gia chủ đã phạm phải " + badTitle + ".";
        result += "\n● Nên đẩy lùi việc xây dựng đến năm " + safeSuggestion + " (không phạm cả Kim Lâu và Hoang Ốc). ";
        return result;
    }

    /**
     * Recursive search over arr[left..right] that needs a non-empty range. It narrows down to one
     * index and returns that element, not its position. With an ascending arr the result is the
     * smallest element greater than key, or the last element when none is greater. For example,
     * {3, 5, 8} with key 4 goes left to [0..1], then right to index 1, and returns 5.
     */
    private int binarySearch(int key, int[] arr, int left, int right) {
        if (left == right)
            return arr[left];
        int mid = (left + right) / 2;
        if (key < arr[mid])
            return binarySearch(key, arr, left, mid);
        return binarySearch(key, arr, mid + 1, right);
    }
}
