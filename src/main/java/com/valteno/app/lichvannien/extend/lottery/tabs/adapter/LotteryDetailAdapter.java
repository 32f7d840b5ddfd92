/*
 * Binds each LotteryDay to an item view with its title and up to ten prize rows. The list is kept
 * by reference, so the detail fragment's in-place refill followed by notifyDataSetChanged changes
 * what is shown. Each holder looks up ten fixed rows once, each with a name field and a number
 * field. Binding fills the first rows from the day's result table and hides the rest.
 */
package com.valteno.app.lichvannien.extend.lottery.tabs.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valteno.app.lichvannien.R;
import com.valteno.app.lichvannien.extend.lottery.LotteryActivity;
import com.valteno.app.lichvannien.extend.lottery.model.LotteryDay;
import com.valteno.app.lichvannien.extend.lottery.model.PrizeEntry;

import java.util.List;

public class LotteryDetailAdapter extends RecyclerView.Adapter<LotteryDetailAdapter.DetailViewHolder> {
    
    private final LotteryActivity activity;
    /**
     * Held by reference, not copied; LotteryDetailFragment owns this list and refills it.
     */
    private final List<LotteryDay> items;
    
    public LotteryDetailAdapter(@NonNull LotteryActivity ctx, @NonNull List<LotteryDay> items) {
        activity = ctx;
        this.items = items;
    }
    
    @Override
    public DetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = activity.getLayoutInflater();
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        View tableItemView = inflater.inflate(R.layout.item_lottery_detail, parent, false);
        return new DetailViewHolder(tableItemView);
    }
    
    @Override
    public void onBindViewHolder(DetailViewHolder holder, int position) {
        LotteryDay day = items.get(position);
        // Appending "" turns a null title into the text "null" instead of throwing.
        holder.titleText.setText(day.title + "");
        // resultTable must not be null, and its size decides how many rows are filled and how many
        // are hidden.
        final int size = day.resultTable.size();
        // Capped at 10 because each holder has exactly ten rows. For 12 entries, rows 0 to 9 show
        // entries 0 to 9 and the last two entries are not shown.
        for (int i = 0; i < size && i < 10; i++) {
            PrizeEntry entry = day.resultTable.get(i);
            // Set visible every time because a recycled holder may still have rows hidden by a
            // shorter day bound earlier.
            holder.prizeRows[i].setVisibility(View.VISIBLE);
            holder.prizeViews[i][0].setText(entry.prizeStr);
            holder.prizeViews[i][1].setText(entry.prizeInt);
        }
        // Hides the rows past the last entry. With 7 entries, rows 7, 8 and 9 become GONE, and
        // with 10 or more nothing is hidden.
        if (size < 10) {
            for (int i = size; i < 10; i++) {
                holder.prizeRows[i].setVisibility(View.GONE);
            }
        }
    }
    
    @Override
    public int getItemCount() {
        // Returns 0 for a null list.
        return items == null ? 0 : items.size();
    }
    
    /**
     * Caches the view lookups so that binding only sets text and visibility.
     */
    protected static class DetailViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        View[] prizeRows;
        TextView[][] prizeViews;
        
        public DetailViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.item_lottery_detail_table_title_tv);
            // Index i holds the row whose id ends in i + 1, so index 0 is row_1 and index 9 is
            // row_10.
            prizeRows = new View[10];
            
            prizeRows[0] = itemView.findViewById(R.id.item_lottery_detail_item_prize_row_1);
            prizeRows[1] = itemView.findViewById(R.id.item_lottery_detail_item_prize_row_2);
            prizeRows[2] = itemView.findViewById(R.id.item_lottery_detail_item_prize_row_3);
            prizeRows[3] = itemView.findViewById(R.id.item_lottery_detail_item_prize_row_4);
            prizeRows[4] = itemView.findViewById(R.id.item_lottery_detail_item_prize_row_5);
            prizeRows[5] = itemView.findViewById(R.id.item_lottery_detail_item_prize_row_6);
            prizeRows[6] = itemView.findViewById(R.id.item_lottery_detail_item_prize_row_7);
            prizeRows[7] = itemView.findViewById(R.id.item_lottery_detail_item_prize_row_8);
            prizeRows[8] = itemView.findViewById(R.id.item_lottery_detail_item_prize_row_9);
            prizeRows[9] = itemView.findViewById(R.id.item_lottery_detail_item_prize_row_10);
            
            // Second index 0 is the prize name field and 1 is the prize number field, both
            // following the same i + 1 id numbering as the rows.
            prizeViews = new TextView[10][2];
            
            prizeViews[0][0] = itemView.findViewById(R.id.item_lottery_detail_item_prize_name_1);
            prizeViews[1][0] = itemView.findViewById(R.id.item_lottery_detail_item_prize_name_2);
            prizeViews[2][0] = itemView.findViewById(R.id.item_lottery_detail_item_prize_name_3);
            prizeViews[3][0] = itemView.findViewById(R.id.item_lottery_detail_item_prize_name_4);
            prizeViews[4][0] = itemView.findViewById(R.id.item_lottery_detail_item_prize_name_5);
            prizeViews[5][0] = itemView.findViewById(R.id.item_lottery_detail_item_prize_name_6);
            prizeViews[6][0] = itemView.findViewById(R.id.item_lottery_detail_item_prize_name_7);
            prizeViews[7][0] = itemView.findViewById(R.id.item_lottery_detail_item_prize_name_8);
            prizeViews[8][0] = itemView.findViewById(R.id.item_lottery_detail_item_prize_name_9);
            prizeViews[9][0] = itemView.findViewById(R.id.item_lottery_detail_item_prize_name_10);
            
            prizeViews[0][1] = itemView.findViewById(R.id.item_lottery_detail_item_prize_number_1);
            prizeViews[1][1] = itemView.findViewById(R.id.item_lottery_detail_item_prize_number_2);
            prizeViews[2][1] = itemView.findViewById(R.id.item_lottery_detail_item_prize_number_3);
            prizeViews[3][1] = itemView.findViewById(R.id.item_lottery_detail_item_prize_number_4);
            prizeViews[4][1] = itemView.findViewById(R.id.item_lottery_detail_item_prize_number_5);
            prizeViews[5][1] = itemView.findViewById(R.id.item_lottery_detail_item_prize_number_6);
            prizeViews[6][1] = itemView.findViewById(R.id.item_lottery_detail_item_prize_number_7);
            prizeViews[7][1] = itemView.findViewById(R.id.item_lottery_detail_item_prize_number_8);
            prizeViews[8][1] = itemView.findViewById(R.id.item_lottery_detail_item_prize_number_9);
            prizeViews[9][1] = itemView.findViewById(R.id.item_lottery_detail_item_prize_number_10);
        }
    }
}
