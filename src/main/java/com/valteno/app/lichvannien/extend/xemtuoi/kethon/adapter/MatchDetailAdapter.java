/*
 * Shows a ranked list of MatchYearDetails in a RecyclerView, one row per entry, with list order as
 * the rank. Each row shows the item's icon, canChi, year, sex, a score out of ten and five
 * comparison texts. Its rank badge gets a gradient built from the current theme color.
 */
package com.valteno.app.lichvannien.extend.xemtuoi.kethon.adapter;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valteno.app.lichvannien.MyApplication;
import com.valteno.app.lichvannien.R;
import com.valteno.app.lichvannien.data.remoteconfig.SettingsManager;
import com.valteno.app.lichvannien.extend.xemtuoi.kethon.XemTuoiKetHonActivity;
import com.valteno.app.lichvannien.extend.xemtuoi.kethon.model.MatchYearDetails;
import com.valteno.utils.color.MaterialColor;

import java.util.List;

public class MatchDetailAdapter extends RecyclerView.Adapter<MatchDetailAdapter.MatchDetailViewHolder> {

    private XemTuoiKetHonActivity activity;
    private int layoutRes;
    /**
     * The list is held by reference as given; a null list counts as zero items.
     */
    private List<MatchYearDetails> items;

    public MatchDetailAdapter(XemTuoiKetHonActivity activity, int layoutRes, List<MatchYearDetails> items) {
        this.activity = activity;
        this.layoutRes = layoutRes;
        this.items = items;
    }

    @Override
    public void onBindViewHolder(MatchDetailViewHolder holder, int position) {
        // The position is passed along so the row can show it as its rank.
        holder.bind(items.get(position), position);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public MatchDetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the item layout's root layout parameters are not taken
        // from the RecyclerView.
        View v = activity.getLayoutInflater().inflate(layoutRes, null);
        return new MatchDetailViewHolder(v);
    }

    public class MatchDetailViewHolder extends RecyclerView.ViewHolder {

        ImageView icon;
        GradientDrawable rankBackground;
        TextView rank;
        TextView yearLunar;
        TextView yearNumber;
        TextView rate;
        TextView sex;

        TextView vsSinhMenh;
        TextView vsThienCan;
        TextView vsDiaChi;
        TextView vsCungMenh;
        TextView vsThienMenh;

        public MatchDetailViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.item_xemtuoi_kethon_detail_im_icon);
            // The rank layout's background must be a GradientDrawable or this cast fails; a
            // missing background gives null, which applyRankColor skips.
            rankBackground = (GradientDrawable) itemView.findViewById(R.id.item_xemtuoi_kethon_detail_layout_rank).getBackground();
            rank = itemView.findViewById(R.id.item_xemtuoi_kethon_detail_tv_rank);
            yearLunar = itemView.findViewById(R.id.item_xemtuoi_kethon_detail_tv_year_lunar);
            yearNumber = itemView.findViewById(R.id.item_xemtuoi_kethon_detail_tv_year_number);
            rate = itemView.findViewById(R.id.item_xemtuoi_kethon_detail_tv_rate);
            sex = itemView.findViewById(R.id.item_xemtuoi_kethon_detail_tv_sex);

            vsSinhMenh = itemView.findViewById(R.id.item_xemtuoi_kethon_detail_tv_vs_owner_sinhmenh);
            vsThienCan = itemView.findViewById(R.id.item_xemtuoi_kethon_detail_tv_vs_owner_thiencan);
            vsDiaChi = itemView.findViewById(R.id.item_xemtuoi_kethon_detail_tv_vs_owner_diachi);
            vsCungMenh = itemView.findViewById(R.id.item_xemtuoi_kethon_detail_tv_vs_owner_cungmenh);
            vsThienMenh = itemView.findViewById(R.id.item_xemtuoi_kethon_detail_tv_vs_owner_thienmenh);
        }

        public void bind(MatchYearDetails item, int position) {
            icon.setImageResource(item.animalIcon);
            // Rank is position + 1, so the first row shows 1.
            rank.setText(String.valueOf(position + 1));
            applyRankColor();

            yearLunar.setText(item.canChi);
            yearNumber.setText(item.year);
            sex.setText(item.getSex().getLabel());
            // rate is an int shown over ten, e.g. 7 becomes 7/10.
            rate.setText(String.format("%d/10", item.rate));

            vsSinhMenh.setText(item.vsSinhMenh);
            vsThienCan.setText(item.vsThienCan);
            vsDiaChi.setText(item.vsDiaChi);

            vsCungMenh.setText(item.vsCungMenh);
            vsThienMenh.setText(item.vsThienMenh);
        }

        /**
         * Reads the theme color on every bind, so rows bound after a theme change use the new
         * colors; shades 5 and 9 of its palette form the gradient.
         */
        public void applyRankColor() {

            if (rankBackground != null) {
                MaterialColor colors = MaterialColor.fromHex(SettingsManager.getInstance().getThemeColor());

                MyApplication.applyGradient(rankBackground, colors.getColor(5), colors.getColor(9));
            }
        }

    }
}
