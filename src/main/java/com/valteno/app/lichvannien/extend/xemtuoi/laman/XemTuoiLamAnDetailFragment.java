/*
 * Computes and shows the compatibility between an owner's and a partner's birth year and sex.
 * showResult looks up each year's details and scores five comparisons through CanChiYear. It fills
 * one text view per comparison with both sides' values and the verdict text, then sums the five
 * scores into a mark and picks one of three summary lines. It registers with the activity when its
 * view is created, and the activity switches to this page only when showResult returns true.
 */
package com.valteno.app.lichvannien.extend.xemtuoi.laman;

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

public class XemTuoiLamAnDetailFragment extends BaseFragment {

    private View view;
    private XemTuoiLamAnActivity activity;
    /**
     * Background of the rank layout; null when that layout has none, in which case applyRankColor
     * does nothing.
     */
    private GradientDrawable rankBackground;

    private TextView tvResultMark;
    private TextView tvResultText;
    private TextView tvInference;

    private TextView tvVsSinhMenh;
    private TextView tvVsThienCan;
    private TextView tvVsDiaChi;
    private TextView tvVsCungMenh;
    private TextView tvVsThienMenh;

    private void setActivity(@NonNull XemTuoiLamAnActivity activity) {
        this.activity = activity;
        this.activity.setDetailFragment(this);
    }

    /**
     * Uses shades 5 and 9 of the palette built from the current theme color, which is read again
     * on each call.
     */
    public void applyRankColor() {

        if (rankBackground != null) {
            MaterialColor colors = MaterialColor.fromHex(SettingsManager.getInstance().getThemeColor());

            MyApplication.applyGradient(rankBackground, colors.getColor(5), colors.getColor(9));
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registration happens here, so the activity can reach this fragment only after its view
        // exists; the cast ties it to XemTuoiLamAnActivity.
        setActivity((XemTuoiLamAnActivity) getLifecycleActivity());
        view = inflater.inflate(R.layout.layout_xemtuoi_laman_detail, null);

        rankBackground = (GradientDrawable) view.findViewById(R.id.xemtuoi_laman_detail_layout_rank).getBackground();
        tvResultMark = (TextView) view.findViewById(R.id.xemtuoi_laman_detail_tv_result_mark);
        tvResultText = (TextView) view.findViewById(R.id.xemtuoi_laman_detail_tv_result_text);
        tvInference = (TextView) view.findViewById(R.id.xemtuoi_laman_detail_tv_inference);

        tvVsSinhMenh = view.findViewById(R.id.xemtuoi_laman_detail_tv_vs_owner_sinhmenh);
        tvVsThienCan = view.findViewById(R.id.xemtuoi_laman_detail_tv_vs_owner_thiencan);
        tvVsDiaChi = view.findViewById(R.id.xemtuoi_laman_detail_tv_vs_owner_diachi);
        tvVsCungMenh = view.findViewById(R.id.xemtuoi_laman_detail_tv_vs_owner_cungmenh);
        tvVsThienMenh = view.findViewById(R.id.xemtuoi_laman_detail_tv_vs_owner_thienmenh);

        return view;
    }

    @Override
    protected void saveInstanceState(Bundle dataBundle) {

    }

    public boolean showResult(int ownerYear, int ownerSex, int partnerYear, int partnerSex) {

        // -1 marks an unset value; if any of the four is unset, nothing changes on screen, and
        // false tells the activity to stay on its page.
        if (ownerYear != -1 && ownerSex != -1 && partnerYear != -1 && partnerSex != -1) {
            // The index counts from 1924 in a 60-year cycle, e.g. 1990 gives 66 % 60 = 6 and 1924
            // gives 0.
            HumanYearDetails owner = HumanYearDetails.describeLuck((ownerYear - 1924) % 60);
            HumanYearDetails partner = HumanYearDetails.describeLuck((partnerYear - 1924) % 60);

            // computeDerived is called after year and sex are assigned, so whatever it derives
            // sees both.
            owner.year = ownerYear + "";
            owner.setSex(HumanYearDetails.Sex.fromValue(ownerSex));
            owner.computeDerived();

            partner.year = partnerYear + "";
            partner.setSex(HumanYearDetails.Sex.fromValue(partnerSex));
            partner.computeDerived();


            applyRankColor();
            tvInference.setText(String.format("Theo như cách xem hợp tuổi thì kết quả xem hợp tuổi giữa %s %s với %s %s được phân tích từng tiêu chí và đánh giá cụ thể như sau:",
                    owner.getSex().getLabel(),
                    owner.canChi,
                    partner.getSex().getLabel(),
                    partner.canChi
            ));

            // so ngu hanh
            CanChiYear.Pair<Integer, String> vsSinhMenh = CanChiYear.elementRelation(owner.element, partner.element, 1);
            // The row shows each side's yin-yang label, while the score and verdict come from
            // comparing the two element values.
            tvVsSinhMenh.setText(String.format("● Bạn: %s - Đối tác: %s\n=> %s",
                    owner.yinYangLabel(),
                    partner.yinYangLabel(),
                    vsSinhMenh.getSecond()
                    ));

            // so thien can
            CanChiYear.Pair<Integer, String> vsThienCan = CanChiYear.stemRelation(owner.stem, partner.stem);
            tvVsThienCan.setText(String.format("● Bạn: %s - Đối tác: %s\n=> %s",
                    owner.stem,
                    partner.stem,
                    vsThienCan.getSecond()
            ));

            // so địa chi
            CanChiYear.Pair<Integer, String> vsDiaChi = CanChiYear.branchRelation(owner.branch, partner.branch);
            tvVsDiaChi.setText(String.format("● Bạn: %s - Đối tác: %s\n=> %s",
                    owner.branch,
                    partner.branch,
                    vsDiaChi.getSecond()
            ));

            // So cung menh
            CanChiYear.Pair<Integer, String> vsCungMenh = CanChiYear.mansionCompatibility(owner.stemName, partner.stemName);

            // The score and verdict come from stemName on both sides, and the pair is written out
            // again before the verdict.
            tvVsCungMenh.setText(String.format("● Bạn : %s - Đối tác: %s\n=> %s + %s => %s",
                    owner.stemName,
                    partner.stemName,
                    owner.stemName,
                    partner.stemName,
                    vsCungMenh.getSecond()
            ));

            // So thien menh
            CanChiYear.Pair<Integer, String> vsThienMenh = CanChiYear.elementRelation(owner.branchName, partner.branchName, 1);
            // Reuses elementRelation with the same last argument as the first row, here applied to
            // the branchName values.
            tvVsThienMenh.setText(String.format("● Bạn : %s - Đối tác: %s\n=> %s",
                    owner.branchName,
                    partner.branchName,
                    vsThienMenh.getSecond()

            ));

            // Tổng kết
            int mark = vsSinhMenh.getFirst() + vsThienCan.getFirst() + vsDiaChi.getFirst() + vsCungMenh.getFirst() + vsThienMenh.getFirst();
            // The mark is the sum of the first values of the five relation pairs; their second
            // values are the verdict texts shown above.
            tvResultMark.setText(mark + "");
            String resultText = "Bạn và đối tác có thể sẽ gặp nhiều rào cản.";
            // Seven or more picks the strongest line, 5 or 6 the middle one, and anything lower
            // keeps the default; e.g. scores 2, 1, 1, 1 and 0 sum to 5 and give the middle line.
            if (mark >= 7) {
                resultText = "Bạn và đối tác rất hợp nhau.";
            } else if (mark >= 5) {
                resultText = "Bạn khá hợp với đối tác.";
            }
            tvResultText.setText(resultText);
            return true;
        }

        return false;
    }
}
