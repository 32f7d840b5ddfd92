/*
 * Shows a fixed weekly draw schedule, with no network access and no shared state. The constructor
 * builds eight rows from four parallel string arrays. Row 0 is a header holding the column labels,
 * and each later row holds one day label plus newline-separated place names for each region.
 * Binding copies the four strings into the row's text views. It colours the whole header yellow,
 * while other rows get a yellow day and white region text.
 */
package com.valteno.app.lichvannien.extend.lottery.tabs.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valteno.app.lichvannien.R;
import com.valteno.app.lichvannien.extend.lottery.LotteryActivity;
import com.valteno.app.lichvannien.extend.lottery.model.ScheduleEntry;

import java.util.ArrayList;
import java.util.List;

public class LotteryScheduleAdapter extends RecyclerView.Adapter<LotteryScheduleAdapter.ScheduleViewHolder> {
    private final LotteryActivity activity;
    private final List<ScheduleEntry> items;
    
    public LotteryScheduleAdapter(LotteryActivity activity) {
        this.activity = activity;
        
        // All four arrays run in parallel by index and hold eight entries each: index 0 is the
        // header cell and indexes 1 to 7 are the seven day rows.
        String[] daysOfWeek = {"Thứ", "Hai", "Ba", "Tư", "Năm", "Sáu", "Bảy", "CN"};
        String[] southRegion = {"Miền Nam\n17h15'", "Cà Mau\nĐồng Tháp\nTP.HCM", "Bạc Liêu\nBến Tre\nVũng Tàu", "Cần Thơ\nĐồng Nai\nSóc Trăng", "An Giang\nBình Thuân\nTây Ninh", "Bình Dương\nTrà Vinh\nVĩnh Long", "TP.HCM\nBình Phước\nHậu Giang\nLong An", "Kiên Giang\nLâm Đồng\nTiền Giang"};
        String[] centerRegion = {"Miền Trung\n16h20'", "Phú Yên\nThừa Thiên Huế", "Đắc Lắc\nQuảng Nam", "Khánh Hòa\nĐà Nẵng", "Bình Định\nQuảng Bình\nQuảng Trị", "Gia Lai\nNinh Thuận", "Đà Nẵng\nĐắc Nông\nQuảng Ngãi", "Kon Tum\nKhánh Hòa"};
        String[] northRegion = {"Miền Bắc\n18h15'", "Hà Nội", "Quảng Ninh", "Bắc Ninh", "Hà Nội", "Hải Phòng", "Nam Định", "Thái Bình"};
    
        items = new ArrayList<>();
        
        // The bound of 8 must match every array's length, so adding a row means extending all four
        // arrays together.
        for (int i=0;i<8;i++) {
            ScheduleEntry entry = new ScheduleEntry();
            entry.center = centerRegion[i];
            entry.south = southRegion[i];
            entry.dayOfWeek = daysOfWeek[i];
            entry.north = northRegion[i];
            items.add(entry);
        }
    }
    
    @Override
    public void onBindViewHolder(final ScheduleViewHolder holder, int position) {
        ScheduleEntry entry = items.get(position);
        holder.dayOfWeekText.setText(entry.dayOfWeek);
        holder.northText.setText(entry.north);
        holder.centerText.setText(entry.center);
        holder.southText.setText(entry.south);
        // Both branches set all four colours because holders are recycled; without the else, a
        // holder first bound as the header would keep yellow region text at another position.
        if (position == 0) {
            holder.dayOfWeekText.setTextColor(activity.getResources().getColor(R.color.yellow));
            holder.northText.setTextColor(activity.getResources().getColor(R.color.yellow));
            holder.centerText.setTextColor(activity.getResources().getColor(R.color.yellow));
            holder.southText.setTextColor(activity.getResources().getColor(R.color.yellow));
        } else {
            // The day column is yellow in every row, header or not.
            holder.dayOfWeekText.setTextColor(activity.getResources().getColor(R.color.yellow));
            holder.northText.setTextColor(activity.getResources().getColor(R.color.white));
            holder.centerText.setTextColor(activity.getResources().getColor(R.color.white));
            holder.southText.setTextColor(activity.getResources().getColor(R.color.white));
        }
    }
    
    @Override
    public int getItemCount() {
        // The constructor always fills items, so this returns 8.
        return items == null ? 0 : items.size();
    }
    
    @Override
    public ScheduleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = activity.getLayoutInflater();
        View view = inflater.inflate(R.layout.item_lottery_schedule, parent, false);
        return new ScheduleViewHolder(view);
    }
    
    
    public class ScheduleViewHolder extends RecyclerView.ViewHolder {
        TextView dayOfWeekText, northText, centerText, southText;
        
        public ScheduleViewHolder(View itemView) {
            super(itemView);
            this.dayOfWeekText = itemView.findViewById(R.id.item_lottery_schedule_day_of_week);
            this.northText = itemView.findViewById(R.id.item_lottery_schedule_north_city_name);
            this.centerText = itemView.findViewById(R.id.item_lottery_schedule_center_city_name);
            this.southText = itemView.findViewById(R.id.item_lottery_schedule_south_city_name);
        }
    }
}
