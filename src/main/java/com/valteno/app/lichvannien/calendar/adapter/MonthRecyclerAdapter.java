/*
 * Lays out a month as a seven-column RecyclerView grid, with one cell per date in the grid model.
 * Each cell shows the solar day and the lunar day/month. Fill, outline and text colours follow
 * whether the date is outside the displayed month, selected, marked, in the first three lunar
 * new-year days, or a lunar 1st or 15th, and which column it is in. Settings flags, colours and
 * cell sizes are computed once in the constructor. Cell widths plus seven spacings add up to the
 * screen width. Taps go to the thumb click listener, which must be set before any cell is tapped.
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

import com.valteno.app.lichvannien.MyApplication;
import com.valteno.app.lichvannien.R;
import com.valteno.app.lichvannien.calendar.MonthActivity;
import com.valteno.app.lichvannien.data.calendar.BaseDate;
import com.valteno.app.lichvannien.data.calendar.CalendarGrid;
import com.valteno.app.lichvannien.data.remoteconfig.SettingsManager;
import com.valteno.utils.color.MaterialColor;

import java.util.ArrayList;
import java.util.List;

public class MonthRecyclerAdapter extends RecyclerView.Adapter<MonthRecyclerAdapter.DayViewHolder> {
    /**
     * Date keys to highlight. setMarkedDays replaces the contents, and the list itself is never
     * null.
     */
    private List<Integer> markedDays = new ArrayList<>();
    private MonthActivity activity;
    private CalendarGrid model;
    private OnThumbClickListener thumbClickListener;

    /**
     * Read once from settings in the constructor, and not updated anywhere else in this adapter.
     */
    private boolean showGoodDays;
    private boolean showBlackDays;
    private boolean showNotes;

    private MaterialColor themeColor;
    @ColorInt private int inactiveColor;
    @ColorInt private int transparentColor;
    @ColorInt private int dimmedColor;
    @ColorInt private int sundayColor;
    @ColorInt private int redColor;
    @ColorInt private int whiteColor;
    @ColorInt private int blueColor;

    /**
     * Pixel sizes computed once from the screen width and density.
     */
    private int cellWidth;
    private int firstColumnWidth;
    private int cellHeight;
    private int strokeWidth;

    public MonthRecyclerAdapter(MonthActivity activity, CalendarGrid model) {
        this.activity = activity;
        this.model = model;

        SettingsManager sm = SettingsManager.getInstance();
        this.showGoodDays = sm.isMonthHoangdao();
        this.showBlackDays = sm.isMonthHacdao();
        this.showNotes = sm.isMonthNote();

        this.themeColor = MaterialColor.fromHex(SettingsManager.getInstance().getThemeColor());
        this.inactiveColor = Color.parseColor("#C0C0C0");
        this.transparentColor = Color.parseColor("#00000000");
        this.dimmedColor = Color.parseColor("#80FFFFFF");
        this.sundayColor = activity.getResources().getColor(R.color.sunday);
        this.redColor = activity.getResources().getColor(R.color.red);
        this.whiteColor = activity.getResources().getColor(R.color.white);
        this.blueColor = activity.getResources().getColor(R.color.blue_ocean);

        // Seven cells share the width left after seven spacings. Example: 1080 px screen with 4 px
        // spacing gives 1052, so cellWidth 150 and firstColumnWidth 152.
        int gridWidth = MyApplication.getScreenWidth() - 7 * getSpacing();
        this.cellWidth = gridWidth / 7;
        // Column 0 takes the remainder lost by the integer division, so the seven cells add up to
        // gridWidth exactly.
        this.firstColumnWidth = gridWidth - cellWidth * 6;
        // Cells are 90% as tall as they are wide: a 150 px cell is 135 px tall.
        this.cellHeight = (int) (cellWidth * 0.90f);
        this.strokeWidth = MyApplication.dpToPx(1.0f);
    }

    @Override
    public int getItemCount() {
        // One cell per model date, including any dates from neighbouring months.
        return this.model.dates.size();
    }

    public static int getSpacing() {
        // The constructor reserves seven of these per row when sizing cells.
        return MyApplication.dpToPx(2f);
    }

    public void setOnThumbClickListener(OnThumbClickListener listener) {
        this.thumbClickListener = listener;
    }

    @NonNull
    @Override
    public DayViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DayViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_month_grid, null));
    }

    public void setModel(CalendarGrid model) {
        // Does not notify the adapter, so visible cells keep the old dates until the caller
        // triggers a refresh.
        this.model = model;
    }

    public int getCellHeight() {
        return cellHeight;
    }

    /**
     * Views of one grid cell. The background is mutated, so colour changes affect only this cell.
     */
    public class DayViewHolder extends RecyclerView.ViewHolder {

        View rootView;
        GradientDrawable background;
        ImageView noteIcon;
        ImageView goodDayIcon;
        ImageView blackDayIcon;
        TextView lunarText;
        TextView solarText;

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
        }

        /**
         * A dayQuality of 4 shows the black-day icon and 2 shows the good-day icon, each only when
         * its setting is on. Any other value hides both, such as the -1 passed for dates outside
         * the month.
         */
        void updateMarkers(int dayQuality) {
            if (dayQuality == 4 && showBlackDays) {
                blackDayIcon.setVisibility(View.VISIBLE);
                goodDayIcon.setVisibility(View.GONE);
            } else if (dayQuality == 2 && showGoodDays) {
                blackDayIcon.setVisibility(View.GONE);
                goodDayIcon.setVisibility(View.VISIBLE);
            } else {
                blackDayIcon.setVisibility(View.GONE);
                goodDayIcon.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull DayViewHolder holder, int position) {
        final BaseDate dateModel = model.dates.get(position);

        // note
        if (dateModel.noteCount != 0 && showNotes) {
            holder.noteIcon.setVisibility(View.VISIBLE);
        } else {
            holder.noteIcon.setVisibility(View.GONE);
        }
        // The listener captures this bind's position and date, and rebinding replaces it, so a
        // recycled cell reports its current date.
        holder.itemView.setOnClickListener(v -> {
            thumbClickListener.onClicked(position, dateModel);
        });

        ViewGroup.LayoutParams lp = holder.rootView.getLayoutParams();
        // The column comes from the position, with seven cells per row starting at column 0. For
        // example, position 15 is column 1.
        int col = position % 7;
        lp.width = col == 0 ? firstColumnWidth : cellWidth;
        lp.height = cellHeight;

        // Concatenating with an empty string turns the int into text.
        holder.solarText.setText(dateModel.solarDay + "");
        holder.lunarText.setText(String.format("%d/%d", dateModel.lunarDay, dateModel.lunarMonth));

        // de-highlight dates outside the displayed solar month
        if (dateModel.solarMonth < model.month || dateModel.solarMonth > model.month) {
            holder.solarText.setTextColor(this.inactiveColor);
            holder.lunarText.setTextColor(this.inactiveColor);
            holder.updateMarkers(-1);

            holder.background.setColor(transparentColor);
            holder.background.setStroke(strokeWidth, this.inactiveColor);
        } else {
            // In-month cells get a white outline of the same stroke width.
            holder.background.setStroke(strokeWidth, Color.parseColor("#FFFFFF"));

            // selected day
            if (dateModel.solarDay == model.day) {
                // The selected cell uses shade 7 of the theme colour with white text.
                holder.background.setColor(this.themeColor.getColor(7));
                holder.solarText.setTextColor(this.whiteColor);
                holder.lunarText.setTextColor(this.whiteColor);
            } else {
                // mark days
                if (isMarked(dateModel.toDateKey(), col)) {
                    holder.background.setColor(Color.parseColor("#ffef5350"));
                    holder.solarText.setTextColor(this.whiteColor);
                    holder.lunarText.setTextColor(this.whiteColor);
                } else {
                    holder.background.setColor(dimmedColor);

                    // first three days of lunar month 1: red
                    if (dateModel.lunarMonth == 1 && dateModel.lunarDay >= 1 && dateModel.lunarDay <= 3) {
                        holder.solarText.setTextColor(this.redColor);
                        holder.lunarText.setTextColor(this.redColor);
                    } else if (dateModel.lunarDay != 1 && dateModel.lunarDay != 15) {
                        // Adding one to the position makes 6 mean column 5 and 0 mean column 6.
                        // For example, position 12 gives 6 (Sunday colour) and position 13 gives 0
                        // (red).
                        int day = (position + 1) % 7;

                        if (day == 6) {
                            holder.solarText.setTextColor(this.sundayColor);
                        } else if (day == 0) {
                            holder.solarText.setTextColor(this.redColor);
                        } else {
                            holder.solarText.setTextColor(this.whiteColor);
                        }

                        // Ordinary lunar days show their lunar text in blue.
                        holder.lunarText.setTextColor(blueColor);
                    } else {
                        // lunar day 1 or 15: only the lunar text turns red
                        int day = (position + 1) % 7;
                        holder.solarText.setTextColor(day == 6 ? this.sundayColor : day == 0 ? this.redColor : this.whiteColor);
                        holder.lunarText.setTextColor(this.redColor);
                    }
                }
            }

            // Quality icons are applied to every in-month cell, including selected and marked
            // ones.
            holder.updateMarkers(dateModel.dayQuality);
        }
    }

    /**
     * Copies the elements into the adapter's own list, so later changes to the caller's list have
     * no effect. Null or empty clears every mark, and the adapter is not notified.
     */
    public void setMarkedDays(List<Integer> markedDays) {
        this.markedDays.clear();
        if (markedDays != null && markedDays.size() > 0) {
            this.markedDays.addAll(markedDays);
        }
    }

    // columns 5 and 6 also match marks on the neighbouring days of that column pair
    private boolean isMarked(int dateKey, int col) {
        if (markedDays.isEmpty()) return false;
        if (col == 5) {
            for (int i = markedDays.size() - 1; i >= 0; i--) {
                // The boxed Integer is unboxed against the int expression, so the values are
                // compared numerically.
                if (markedDays.get(i) == dateKey - 1 || markedDays.get(i) == dateKey + 2) {
                    return true;
                }
            }
        } else if (col == 6) {
            for (int i = markedDays.size() - 1; i >= 0; i--) {
                if (markedDays.get(i) == dateKey - 2 || markedDays.get(i) == dateKey + 1) {
                    return true;
                }
            }
        }
        // Every column, including 5 and 6, still matches its own key exactly.
        for (int i = markedDays.size() - 1; i >= 0; i--) {
            if (markedDays.get(i) == dateKey) {
                return true;
            }
        }
        return false;
    }

    /**
     * Receives the tapped cell's adapter position and its date.
     */
    public interface OnThumbClickListener {
        void onClicked(int pos, BaseDate date);
    }
}
