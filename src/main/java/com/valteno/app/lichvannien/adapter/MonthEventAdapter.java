/*
 * Binds ReminderEvent items as month list rows. Each row shows a title, the solar day number in a
 * themed badge, a display date that only lunar events show, and a signed day countdown measured
 * from the time of binding. The theme gradient is applied once, when the holder is built, while
 * bindEvent rewrites the text on every bind.
 */
package com.valteno.app.lichvannien.adapter;

import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valteno.app.lichvannien.MyApplication;
import com.valteno.app.lichvannien.R;
import com.valteno.app.lichvannien.data.remoteconfig.SettingsManager;
import com.valteno.app.lichvannien.data.entity.ReminderEvent;
import com.valteno.app.lichvannien.support.viewholder.ItemViewHolder;
import com.valteno.utils.color.MaterialColor;

public class MonthEventAdapter extends BaseItemAdapter<ReminderEvent, MonthEventAdapter.MonthEventViewHolder> {
    @Override
    protected MonthEventViewHolder onCreateViewHolder(ViewGroup parent) {
        View rootView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_month_event, parent, false);
        return new MonthEventViewHolder(rootView);
    }

    @Override
    protected void bindItem(MonthEventViewHolder holder, ReminderEvent item, int position) {
        holder.bindEvent(item);
    }

    @Override
    public boolean isForItem(Object item) {
        return item instanceof ReminderEvent;
    }

    public static class MonthEventViewHolder extends ItemViewHolder<ReminderEvent> {
        private TextView title;
        private TextView date;
        private TextView countdownDays;
        private View countdownLayout;
        private TextView day;

        MonthEventViewHolder(@NonNull View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.item_month_event_tv_title);
            date = itemView.findViewById(R.id.item_month_event_tv_date);
            countdownDays = itemView.findViewById(R.id.item_month_event_tv_countdown_days);
            countdownLayout = itemView.findViewById(R.id.item_month_event_layout_countdown);
            day = itemView.findViewById(R.id.item_month_event_tv_day);

            // The theme colour is read once per holder, so existing holders keep their gradient
            // until new ones are created. Shades 9 and 5 of the palette become the gradient ends.
            // The day view's background must be a GradientDrawable, or the cast throws
            // ClassCastException.
            MaterialColor colors = MaterialColor.fromHex(SettingsManager.getInstance().getThemeColor());
            GradientDrawable dayBackground = (GradientDrawable) day.getBackground();
            MyApplication.applyGradient(dayBackground, colors.getColor(9), colors.getColor(5));
        }

        void bindEvent(@NonNull ReminderEvent event) {
            title.setText(event.getTitle());
            day.setText(String.valueOf(event.getSolarDay()));
            // Only lunar events show the extra date line. Other events set it to GONE, so a
            // recycled lunar row doesn't leave it showing.
            if (event.isLunar()) {
                date.setVisibility(View.VISIBLE);
                date.setText(event.getDisplayDate());
            } else {
                date.setVisibility(View.GONE);
            }
            int diffDay = event.getDiffAsDays(System.currentTimeMillis());
            // Positive differences get an explicit plus, while negative ones already carry a
            // minus: 4 shows "+4", -2 shows "-2" and 0 shows "0".
            String prefix = diffDay > 0 ? "+" : "";
            countdownDays.setText(prefix + diffDay);
        }
    }
}
