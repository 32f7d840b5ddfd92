/*
 * Binds the seven day cells of one week row, taking each date, the selected column, the vacation
 * test and click handling from an IWeekAdapter. Settings flags, theme colour and cell size are
 * read once in the constructor, and the cell size comes from the screen width. Each cell's
 * background and text colours follow a fixed priority: selected day first, then vacation, then
 * normal colouring based on lunar dates and column. The note, good-day and black-day icons follow
 * the date's fields and the settings.
 */
package com.valteno.app.lichvannien.calendar.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.util.StringUtils;

import com.valteno.app.lichvannien.BaseActivity;
import com.valteno.app.lichvannien.MyApplication;
import com.valteno.app.lichvannien.R;
import com.valteno.app.lichvannien.data.calendar.BaseDate;
import com.valteno.app.lichvannien.data.remoteconfig.SettingsManager;
import com.valteno.utils.color.MaterialColor;

public class WeekRecyclerAdapter extends RecyclerView.Adapter<WeekRecyclerAdapter.DayViewHolder> {
    /**
     * Supplies dates, selection, vacation checks and click handling for every cell.
     */
    private IWeekAdapter dataSource;
    private BaseActivity activity;
    private MaterialColor materialColor;
    /**
     * Read only at construction, so a later settings change shows only in a newly created adapter.
     */
    private boolean goodDayEnabled, blackDayEnabled, noteEnabled;

    @ColorInt
    private int defaultCellColor;
    @ColorInt
    private int redColor;
    @ColorInt
    private int sundayColor;
    @ColorInt
    private int blueColor;
    @ColorInt
    private int whiteColor;

    public interface IWeekAdapter {
        int getSelectedIndex();

        BaseDate getDate(int index);

        void onClicked(int index, BaseDate date);

        /**
         * key comes from BaseDate.toDateKey and dayOfWeek is the cell's column.
         */
        boolean hasVacation(int key, int dayOfWeek);
    }

    public class DayViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        TextView solarText, lunarText;
        ImageView goodDayIcon, blackDayIcon, noteIcon;
        GradientDrawable background;

        public DayViewHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.item_grid_month_root);
            // mutate: each cell keeps its own colour instead of sharing the resource's state.
            background = (GradientDrawable) rootView.getBackground().mutate();

            noteIcon = itemView.findViewById(R.id.item_grid_month_im_note);
            goodDayIcon = itemView.findViewById(R.id.item_grid_month_im_good_day);
            blackDayIcon = itemView.findViewById(R.id.item_grid_month_im_black_day);

            lunarText = itemView.findViewById(R.id.item_grid_month_tv_lunar);
            solarText = itemView.findViewById(R.id.item_grid_month_tv_solar);
            // strokeWidth is an adapter field set in the constructor, which runs before
            // onCreateViewHolder can create any holder.
            background.setStroke(strokeWidth, Color.parseColor("#FFFFFF"));
        }

        /**
         * At most one icon shows; any other quality, or a disabled setting, hides both.
         */
        void updateMarkers(final int quality) {
            // 4 marks a black day, 2 a good day
            if (quality == 4 && blackDayEnabled) {
                blackDayIcon.setVisibility(View.VISIBLE);
                goodDayIcon.setVisibility(View.GONE);
            } else if (quality == 2 && goodDayEnabled) {
                blackDayIcon.setVisibility(View.GONE);
                goodDayIcon.setVisibility(View.VISIBLE);
            } else {
                blackDayIcon.setVisibility(View.GONE);
                goodDayIcon.setVisibility(View.GONE);
            }
        }
    }

    private int cellWidth, cellHeight, strokeWidth;

    public WeekRecyclerAdapter(@NonNull BaseActivity activity, @NonNull IWeekAdapter adapter) {
        this.activity = activity;
        this.dataSource = adapter;
        SettingsManager sm = SettingsManager.getInstance();
        goodDayEnabled = sm.isMonthHoangdao();
        blackDayEnabled = sm.isMonthHacdao();
        noteEnabled = sm.isMonthNote();
        materialColor = MaterialColor.fromHex(SettingsManager.getInstance().getThemeColor());

        defaultCellColor = Color.parseColor("#80FFFFFF");
        sundayColor = activity.getResources().getColor(R.color.sunday);
        redColor = activity.getResources().getColor(R.color.red);
        whiteColor = activity.getResources().getColor(R.color.white);
        blueColor = activity.getResources().getColor(R.color.blue_ocean);

        // Six gaps of 1.5dp are taken from the screen width and the rest split into seven cells.
        // For example, a width of 1080 and dpToPx(1.5f) returning 4 give (1080 - 24) / 7 = 150
        // wide and 144 high.
        int sw = MyApplication.getScreenWidth();
        int padding = MyApplication.dpToPx(3f / 2);
        padding = padding * 6;
        cellWidth = (sw - padding) / 7;
        cellHeight = (int) (cellWidth * 0.96f);

        strokeWidth = MyApplication.dpToPx(1f);
    }

    @Override
    public void onBindViewHolder(@NonNull DayViewHolder holder, final int index) {
        // A null date leaves the recycled cell showing whatever it was last bound with.
        final BaseDate solarDate = dataSource.getDate(index);
        if (solarDate == null) return;

        // The note icon needs both a non-zero noteCount and notes enabled in settings.
        if (solarDate.noteCount != 0 && noteEnabled) {
            holder.noteIcon.setVisibility(View.VISIBLE);
        } else holder.noteIcon.setVisibility(View.GONE);

        // The click captures the index and date of this bind; rebinding replaces the listener.
        holder.itemView.setOnClickListener(v -> {
            dataSource.onClicked(index, solarDate);
        });

        ViewGroup.LayoutParams param = holder.rootView.getLayoutParams();
        param.width = cellWidth;
        param.height = cellHeight;

        holder.solarText.setText("" + solarDate.solarDay);
        holder.lunarText.setText(StringUtils.format("%d/%d", solarDate.lunarDay, solarDate.lunarMonth));

        // Selection is tested against the date's weekday field, not the adapter position.
        if (solarDate.weekday == dataSource.getSelectedIndex()) {
            holder.background.setColor(materialColor.getColor(7));
            holder.solarText.setTextColor(whiteColor);
            holder.lunarText.setTextColor(whiteColor);
        } else if (dataSource.hasVacation(solarDate.toDateKey(), index % 7)) {
            holder.background.setColor(Color.parseColor("#FFEF5350"));
            holder.solarText.setTextColor(whiteColor);
            holder.lunarText.setTextColor(whiteColor);
        } else {
            holder.background.setColor(defaultCellColor);
            // Lunar month 1 days 1 to 3 are drawn fully red and take priority over the column
            // colours.
            if (solarDate.lunarMonth == 1 && solarDate.lunarDay >= 1 && solarDate.lunarDay <= 3) {
                holder.solarText.setTextColor(redColor);
                holder.lunarText.setTextColor(redColor);
            } else if (solarDate.lunarDay == 1 || solarDate.lunarDay == 15) {
                // Index 5 gives 6 and the Sunday colour, index 6 gives 0 and red, and other
                // columns get white; the lunar text is red on lunar days 1 and 15.
                int dW = (index + 1) % 7;
                holder.solarText.setTextColor(dW == 6 ? sundayColor : dW == 0 ? redColor : whiteColor);
                holder.lunarText.setTextColor(redColor);
            } else {
                int dW = (index + 1) % 7;

                if (dW == 6) {
                    holder.solarText.setTextColor(sundayColor);
                } else if (dW == 0) {
                    holder.solarText.setTextColor(redColor);
                } else {
                    holder.solarText.setTextColor(whiteColor);
                }
                holder.lunarText.setTextColor(blueColor);
            }
        }

        // Markers are updated whichever colour branch ran.
        holder.updateMarkers(solarDate.dayQuality);
    }

    @NonNull
    @Override
    public DayViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(activity).inflate(R.layout.item_month_grid, null);
        return new DayViewHolder(v);
    }

    @Override
    public int getItemCount() {
        // One row of seven days; dataSource must supply a date for each index.
        return 7;
    }
}
