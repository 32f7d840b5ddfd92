/*
 * Delegate that turns each DayInfo in a grouped list into a summary row: a zodiac image picked by
 * the day branch, the solar date, the lunar stem and branch text, and a rating of up to five
 * stars. The single click listener passed to the constructor is attached to every holder on bind.
 */
package com.valteno.app.lichvannien.ngaytot.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.util.StringUtils;

import com.valteno.app.lichvannien.R;
import com.valteno.app.lichvannien.adapter.BaseItemAdapter;
import com.valteno.app.lichvannien.data.calendar.BaseDate;
import com.valteno.app.lichvannien.ngaytot.core.DayInfo;
import com.valteno.app.lichvannien.support.viewholder.ItemViewHolder;

public class OverviewAdapter extends BaseItemAdapter<DayInfo, OverviewAdapter.OverviewViewHolder> {

    /**
     * Indexed by getDayBranch(), so the branch must be between 0 and 11.
     */
    private final int zodiacImages[] = {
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
            R.drawable.hoi
    };

    private ItemViewHolder.OnClickListener<DayInfo> itemClickListener;

    public OverviewAdapter(ItemViewHolder.OnClickListener<DayInfo> clickListener) {
        this.itemClickListener = clickListener;
    }

    @Override
    protected OverviewViewHolder onCreateViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ngaytot_overview, parent, false);
        return new OverviewViewHolder(v);
    }

    @Override
    protected void bindItem(OverviewViewHolder holder, DayInfo dayInfo, int position) {
        // A BaseDate built from solarDate supplies every text and the image for the row.
        final BaseDate thisDay = new BaseDate(dayInfo.solarDate);

        holder.zodiacView.setImageResource(zodiacImages[thisDay.getDayBranch()]);
        holder.solarView.setText(StringUtils.format("%d Tháng %d, %d", thisDay.solarDay, thisDay.solarMonth, thisDay.solarYear));
        // Day, month and year stem and branch names in that order, followed by the lunar day and
        // month numbers.
        holder.lunarView.setText(StringUtils.format("%s %s, %s %s, %s %s (%d/%d ÂL)",
                thisDay.dayStemName,
                thisDay.dayBranchName,
                thisDay.monthStemName,
                thisDay.monthBranchName,
                thisDay.yearStemName,
                thisDay.yearBranchName,
                thisDay.lunarDay,
                thisDay.lunarMonth
        ));

        // The cast to int drops any fraction in mark before it becomes a star count.
        holder.setRating((int) dayInfo.mark);
        // Set again on every bind because holders are reused across rows.
        holder.setOnItemClickListener(itemClickListener);
    }


    @Override
    public boolean isForItem(Object item) {
        return item instanceof DayInfo;
    }

    @Override
    public int getSpanSize(int spanCount) {
        // Always one span, whatever the grid's span count.
        return 1;
    }

    static class OverviewViewHolder extends ItemViewHolder<DayInfo> {
        /**
         * Five star views in display order, and setRating decides which of them show.
         */
        private ImageView[] starViews = new ImageView[5];

        private ImageView zodiacView;
        private TextView solarView;
        private TextView lunarView;

        OverviewViewHolder(@NonNull View itemView) {
            super(itemView);

            zodiacView = itemView.findViewById(R.id.item_ngaytot_overview_im_zodiac);
            solarView = itemView.findViewById(R.id.item_ngaytot_overview_tv_solar);
            lunarView = itemView.findViewById(R.id.item_ngaytot_overview_tv_lunar);

            starViews[0] = itemView.findViewById(R.id.item_ngaytot_overview_im_star_1);
            starViews[1] = itemView.findViewById(R.id.item_ngaytot_overview_im_star_2);
            starViews[2] = itemView.findViewById(R.id.item_ngaytot_overview_im_star_3);
            starViews[3] = itemView.findViewById(R.id.item_ngaytot_overview_im_star_4);
            starViews[4] = itemView.findViewById(R.id.item_ngaytot_overview_im_star_5);
        }

        /**
         * Each 2 points of rating gives one full star, and an odd remainder adds a half star in
         * the next slot. Rating 5 gives full stars at 0 and 1, a half star at 2, and hides 3 and
         * 4. Ratings 0 to 10 fit, and 10 fills all five.
         */
        void setRating(int rating) {
            for (int i = 0; i < rating / 2; i++) {
                starViews[i].setImageResource(R.drawable.rating_star_selected);
                starViews[i].setVisibility(View.VISIBLE);
            }
            if (rating % 2 == 1) {
                starViews[rating / 2].setVisibility(View.VISIBLE);
                starViews[rating / 2].setImageResource(R.drawable.rating_star_haft);
            }
            // Hides every slot past the drawn stars, because a reused holder may still show stars
            // from an earlier, higher rating.
            for (int i = rating / 2 + (rating % 2 == 1 ? 1 : 0); i < 5; i++) {
                starViews[i].setVisibility(View.GONE);
            }
        }
    }
}
