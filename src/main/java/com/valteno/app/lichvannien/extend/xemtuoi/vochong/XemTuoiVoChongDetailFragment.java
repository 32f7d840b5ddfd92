/*
 * Shows the husband and wife compatibility result. showCompatibility derives the details of both
 * birth years, always reading the first as the husband (male) and the second as the wife (female).
 * It scores five pairwise criteria through CanChiYear, prints each criterion's text, and sums
 * their marks into one total with a verdict. onCreateView must run first, because it registers
 * this fragment with the activity and finds every view the method writes to.
 */
package com.valteno.app.lichvannien.extend.xemtuoi.vochong;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valteno.app.lichvannien.MyApplication;
import com.valteno.app.lichvannien.R;
import com.valteno.app.lichvannien.data.calendar.CanChiYear;
import com.valteno.app.lichvannien.data.calendar.HumanYearDetails;
import com.valteno.app.lichvannien.data.remoteconfig.SettingsManager;
import com.valteno.app.lichvannien.view.BaseFragment;
import com.valteno.utils.color.MaterialColor;

public class XemTuoiVoChongDetailFragment extends BaseFragment {

    private View rootView;

    private XemTuoiVoChongActivity activity;

    /**
     * This is the background of the rank block; it stays null until onCreateView, and
     * updateRankColor checks for that.
     */
    private GradientDrawable rankBackground;
    private TextView tvResultMark;
    private TextView tvResultText;
    private TextView tvInference;

    private TextView tvVsOwnerSinhMenh;
    private TextView tvVsOwnerThienCan;
    private TextView tvVsOwnerDiaChi;
    private TextView tvVsOwnerCungMenh;
    private TextView tvVsOwnerThienMenh;

    private void bindActivity(@NonNull XemTuoiVoChongActivity activity) {
        this.activity = activity;
        this.activity.setDetailFragment(this);
    }

    /**
     * Tints the rank block with a gradient running from shade 5 to shade 9 of the theme color in
     * SettingsManager; before the view exists it does nothing.
     */
    public void updateRankColor() {
        if (rankBackground != null) {
            MaterialColor color = MaterialColor.fromHex(SettingsManager.getInstance().getThemeColor());
            MyApplication.applyGradient(rankBackground, color.getColor(5), color.getColor(9));
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        bindActivity((XemTuoiVoChongActivity) getLifecycleActivity());

        // Inflates layout_xemtuoi_laman_detail, which is why every id below carries the
        // xemtuoi_laman prefix.
        rootView = inflater.inflate(R.layout.layout_xemtuoi_laman_detail, null);

        // The cast needs the rank layout's background to be a GradientDrawable; otherwise a
        // ClassCastException is thrown.
        rankBackground = (GradientDrawable) rootView.findViewById(R.id.xemtuoi_laman_detail_layout_rank).getBackground();
        tvResultMark = (TextView) rootView.findViewById(R.id.xemtuoi_laman_detail_tv_result_mark);
        tvResultText = (TextView) rootView.findViewById(R.id.xemtuoi_laman_detail_tv_result_text);
        tvInference = (TextView) rootView.findViewById(R.id.xemtuoi_laman_detail_tv_inference);
        tvVsOwnerSinhMenh = (TextView) rootView.findViewById(R.id.xemtuoi_laman_detail_tv_vs_owner_sinhmenh);
        tvVsOwnerThienCan = (TextView) rootView.findViewById(R.id.xemtuoi_laman_detail_tv_vs_owner_thiencan);
        tvVsOwnerDiaChi = (TextView) rootView.findViewById(R.id.xemtuoi_laman_detail_tv_vs_owner_diachi);
        tvVsOwnerCungMenh = (TextView) rootView.findViewById(R.id.xemtuoi_laman_detail_tv_vs_owner_cungmenh);
        tvVsOwnerThienMenh = (TextView) rootView.findViewById(R.id.xemtuoi_laman_detail_tv_vs_owner_thienmenh);

        return rootView;
    }

    @Override
    protected void saveInstanceState(Bundle savedInstanceState) {

    }

    /**
     * Returns false without touching any view when either year is -1, the overview fragment's
     * unset value. Otherwise it fills every result view and returns true, so the activity turns
     * the page.
     */
    public boolean showCompatibility(int year1, int year2) {
        if (year1 == -1 || year2 == -1) return false;

        // Each year maps to a 60-year cycle index counted from 1924; for example, 1990 gives 66 %
        // 60 = 6.
        HumanYearDetails owner = HumanYearDetails.describeLuck((year1 - 1924) % 60);
        HumanYearDetails partner = HumanYearDetails.describeLuck((year2 - 1924) % 60);

        owner.year = year1 + "";
        // Sex is fixed here: year1 is always read as the husband and year2 as the wife, matching
        // the Chồng and Vợ labels in the texts below.
        owner.setSex(HumanYearDetails.Sex.MALE);
        owner.computeDerived();

        partner.year = year2 + "";
        partner.setSex(HumanYearDetails.Sex.FEMALE);
        partner.computeDerived();

        // The color is applied again on each result, so the current theme color is used every
        // time.
        this.updateRankColor();
        tvInference.setText(
                String.format("Theo như cách xem tuổi vợ chồng thì kết quả xem hợp tuổi giữa " +
                                "Chồng %s với Vợ %s được phân tích từng tiêu chí và đánh giá cụ thể như sau:",
                        owner.canChi, partner.canChi));


        // Sinh menh voi nhau.
        CanChiYear.Pair<Integer, String> mark = CanChiYear.elementRelation(owner.element, partner.element, 0);
        // Each CanChiYear call returns a pair: getFirst is the mark added to the total below, and
        // getSecond is the text printed under the two values.
        tvVsOwnerSinhMenh.setText(String.format("● Chồng: %s - Vợ: %s\n=> %s", owner.yinYangLabel(), partner.yinYangLabel(), mark.getSecond()));

        // Thien can cung nhau
        CanChiYear.Pair<Integer, String> stemMark = CanChiYear.stemRelation(owner.stem, partner.stem);
        tvVsOwnerThienCan.setText(String.format("● Chồng: %s - Vợ: %s\n=> %s", owner.stem, partner.stem, stemMark.getSecond()));

        // Dia chi voi nhau
        CanChiYear.Pair<Integer, String> branchMark = CanChiYear.branchRelation(owner.branch, partner.branch);
        tvVsOwnerDiaChi.setText(String.format("● Chồng: %s - Vợ: %s\n=> %s", owner.branch, partner.branch, branchMark.getSecond()));

        // Cung menh voi nhau
        CanChiYear.Pair<Integer, String> mansionMark = CanChiYear.mansionCompatibility(owner.stemName, partner.stemName);
        // This line prints the two stem names twice: first as the pair, then in the "a + b" form
        // before the verdict text.
        tvVsOwnerCungMenh.setText(String.format("● Chồng : %s - Vợ: %s\n=> %s + %s => %s", owner.stemName, partner.stemName, owner.stemName, partner.stemName, mansionMark.getSecond()));

        // Thien menh voi nhau
        CanChiYear.Pair<Integer, String> tsMark = CanChiYear.elementRelation(owner.branchName, partner.branchName, 0);
        // The same elementRelation used for the elements above is applied here to the two
        // branchName values.
        tvVsOwnerThienMenh.setText(String.format("● Chồng : %s - Vợ: %s\n=> %s", owner.branchName, partner.branchName, tsMark.getSecond()));

        // Total of the five criteria marks
        int finalMarkValue = mark.getFirst() + stemMark.getFirst() + branchMark.getFirst() + mansionMark.getFirst() + tsMark.getFirst();
        tvResultMark.setText(finalMarkValue + "");

        String text;
        // A total of 7 or more gets the best verdict, 5 or 6 the middle one, and anything below 5
        // the last; for example, a total of 6 gives "khá hợp tuổi".
        if (finalMarkValue >= 7) {
            text = "Vợ chồng bạn rất hợp tuổi.";

        } else if (finalMarkValue >= 5) {
            text = "Vợ chồng bạn khá hợp tuổi.";
        } else {
            text = "Vợ chồng bạn không hợp tuổi.";
        }

        tvResultText.setText(text);
        return true;
    }

}
