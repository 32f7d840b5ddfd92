/*
 * Binds ReminderState items as reminder rows. Each row shows either a compact style with a signed
 * day count, or a large style with a blurred banner and one of three countdown layouts. A full
 * bind sets titles and dates, then calls refresh, which picks the style and layout from the item's
 * on flag and state. updateCountdown rewrites only the countdown numbers. Partial updates are
 * steered by the first payload, so the host can tick timers or re-run layout selection without
 * resetting text.
 */
package com.valteno.app.lichvannien.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.glide.transform.BlurTransformation;
import app.util.StringUtils;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.valteno.app.lichvannien.GlideHelper;
import com.valteno.app.lichvannien.MyApplication;
import com.valteno.app.lichvannien.R;
import com.valteno.app.lichvannien.data.remoteconfig.SettingsManager;
import com.valteno.app.lichvannien.support.data.ReminderState;
import com.valteno.app.lichvannien.support.viewholder.ItemViewHolder;
import com.valteno.utils.color.MaterialColor;

import java.util.List;

public class ReminderEventAdapter extends BaseItemAdapter<ReminderState, ReminderEventAdapter.ReminderEventViewHolder> {
    public ReminderEventAdapter(ItemViewHolder.OnClickListener<ReminderState> clickListener) {
        super(clickListener);
    }

    @Override
    protected ReminderEventViewHolder onCreateViewHolder(ViewGroup parent) {
        View rootView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_reminder_event, parent, false);
        return new ReminderEventViewHolder(rootView);
    }

    @Override
    protected void bindItem(ReminderEventViewHolder holder, ReminderState item, int position) {
        holder.bindEvent(item);
    }

    /**
     * Only the first payload is read. True means a timer tick and rewrites only the countdown
     * numbers for the current time. An Integer reruns refresh without resetting titles. False, any
     * other type or an empty list falls through to a full bind.
     */
    @Override
    protected void bindItem(ReminderEventViewHolder holder, ReminderState item, int position, List<Object> payloads) {
        if (!payloads.isEmpty()) {
            Object object = payloads.get(0);
            if (object instanceof Boolean && (Boolean) object) {
                long timeInMillis = System.currentTimeMillis();
                holder.updateCountdown(timeInMillis);
                return;
            }

            if (object instanceof Integer) {
                holder.refresh();
                return;
            }
        }
        holder.bindEvent(item);
    }

    @Override
    public boolean isForItem(Object item) {
        return item instanceof ReminderState;
    }

    public static class ReminderEventViewHolder extends ItemViewHolder<ReminderState> {
        /**
         * Container for the large style. Its countdown area holds three layouts, and the item's
         * state selects which one shows.
         */
        private View big;
        private TextView title;
        private TextView date;

        /**
         * Compact style, used while the item is on. It has its own title, date and day count
         * views.
         */
        private View smallSyle;
        private TextView titleSmallStyle;
        private TextView dateSmallStyle;

        private View fullDiffLayout;
        private View daysLayout;
        private View secondsLayout;
        private TextView year;
        private TextView month;
        private TextView day;
        private TextView hour;
        private TextView minute;
        private TextView second;
        private TextView daysDiff;
        private TextView secondsDiff;
        private TextView daySmallStyle;
        private ImageView banner;

        ReminderEventViewHolder(@NonNull View itemView) {
            super(itemView);

            big = itemView.findViewById(R.id.item_reminder_event_big);
            fullDiffLayout = itemView.findViewById(R.id.item_reminder_event_layout_difftime_full);
            year = itemView.findViewById(R.id.item_reminder_event_tv_year);
            month = itemView.findViewById(R.id.item_reminder_event_tv_month);
            day = itemView.findViewById(R.id.item_reminder_event_tv_day);
            hour = itemView.findViewById(R.id.item_reminder_event_tv_hour);
            minute = itemView.findViewById(R.id.item_reminder_event_tv_minute);
            second = itemView.findViewById(R.id.item_reminder_event_tv_second);
            title = itemView.findViewById(R.id.item_reminder_event_tv_title);
            date = itemView.findViewById(R.id.item_reminder_event_tv_date);
            banner = itemView.findViewById(R.id.item_reminder_event_im_banner);

            daysLayout = itemView.findViewById(R.id.item_reminder_event_layout_difftime_days);
            daysDiff = itemView.findViewById(R.id.item_reminder_event_tv_difftime_days);

            secondsLayout = itemView.findViewById(R.id.item_reminder_event_layout_difftime_seconds);
            secondsDiff = itemView.findViewById(R.id.item_reminder_event_tv_difftime_seconds);

            smallSyle = itemView.findViewById(R.id.item_reminder_event_small);
            titleSmallStyle = itemView.findViewById(R.id.item_reminder_event_tv_title_small);
            dateSmallStyle = itemView.findViewById(R.id.item_reminder_event_tv_date_small);
            daySmallStyle = itemView.findViewById(R.id.item_reminder_event_tv_day_small);

            // The compact background gets theme shades 5 and 9, together with 10 dp and 1 dp sizes
            // and a light grey colour. The theme is read once per holder, and the view's
            // background must be a GradientDrawable for the cast to succeed.
            MaterialColor colors = MaterialColor.fromHex(SettingsManager.getInstance().getThemeColor());
            View smallView = itemView.findViewById(R.id.item_reminder_event_small);
            GradientDrawable smallBackground = (GradientDrawable) smallView.getBackground();
            MyApplication.applyGradientStroke(smallBackground,
                    colors.getColor(5),
                    colors.getColor(9),
                    MyApplication.dpToPx(10.0F),
                    MyApplication.dpToPx(1.0F),
                    Color.parseColor("#c0c0c0"));
        }

        /**
         * Both styles receive the same title and date, so a style switch in refresh needs no new
         * text.
         */
        void bindEvent(@NonNull ReminderState reminder) {
            title.setText(reminder.event.displayTitle);
            date.setText(reminder.event.getDisplayDate());
            titleSmallStyle.setText(reminder.event.displayTitle);
            dateSmallStyle.setText(reminder.event.getDisplayDate());
            refresh();
        }

        /**
         * Reads the holder's current item, so it must run after the holder is bound. When the item
         * is on, only the compact style shows, and the method returns after updating the countdown
         * without touching the banner or the state layouts.
         */
        public void refresh() {
            ReminderState item = getItem();
            int state = item.getState();

            if (item.isOn()) {
                big.setVisibility(View.GONE);
                smallSyle.setVisibility(View.VISIBLE);

                updateCountdown(System.currentTimeMillis());
                return;
            } else {
                big.setVisibility(View.VISIBLE);
                smallSyle.setVisibility(View.GONE);
            }

            // The banner is loaded only when the previous state is -2 or -1. For any other
            // previous state, the banner view keeps the image it already has.
            if (item.getPreviousState() == -2
                    || item.getPreviousState() == -1) {
                // CenterCrop runs before the blur, so the blur applies to the cropped image. A
                // stock banner drawable serves as both placeholder and error image.
                GlideHelper.getRequests(itemView.getContext())
                        .load(item.event.getBanner())
                        .transform(new CenterCrop(), new BlurTransformation(10))
                        .placeholder(R.drawable.im_banner_event)
                        .error(R.drawable.im_banner_event)
                        .into(banner);
            }

            // State 0 shows the full year-to-second breakdown, 1 shows a day total and 2 shows a
            // second total. Any other state leaves the visibilities as they were.
            if (state == 0) {
                fullDiffLayout.setVisibility(View.VISIBLE);
                daysLayout.setVisibility(View.GONE);
                secondsLayout.setVisibility(View.GONE);
            } else if (state == 1) {
                fullDiffLayout.setVisibility(View.GONE);
                daysLayout.setVisibility(View.VISIBLE);
                secondsLayout.setVisibility(View.GONE);
            } else if (state == 2) {
                fullDiffLayout.setVisibility(View.GONE);
                daysLayout.setVisibility(View.GONE);
                secondsLayout.setVisibility(View.VISIBLE);
            }

            updateCountdown(System.currentTimeMillis());
        }

        /**
         * Rewrites only the numbers of the view currently shown, picking its branch from the same
         * on flag and state that refresh uses. This makes it the path for periodic ticks.
         */
        public void updateCountdown(long timeInMillis) {
            ReminderState item = getItem();

            if (item.isOn()) {
                int diffDay = item.event.getDiffAsDays(timeInMillis);
                // A positive difference gets a plus: 3 shows "+3", -5 shows "-5" and 0 shows "0".
                String prefix = diffDay > 0 ? "+" : "";
                daySmallStyle.setText(StringUtils.format("%s%d", prefix, diffDay));
            } else {
                int state = getItem().getState();
                if (state == 0) {
                    // Indices 0 to 5 fill the six unit fields in order. A positive last element
                    // takes the ended branch, which gives every unit the two-digit form of zero.
                    int[] diffTime = item.event.getDiffToSecond(timeInMillis);

                    if (diffTime[diffTime.length - 1] > 0) {
                        // Ended
                        String num = StringUtils.twoDigits(0);
                        year.setText(num);
                        month.setText(num);
                        day.setText(num);
                        hour.setText(num);
                        minute.setText(num);
                        second.setText(num);
                    } else {
                        year.setText(StringUtils.twoDigits(diffTime[0]));
                        month.setText(StringUtils.twoDigits(diffTime[1]));
                        day.setText(StringUtils.twoDigits(diffTime[2]));
                        hour.setText(StringUtils.twoDigits(diffTime[3]));
                        minute.setText(StringUtils.twoDigits(diffTime[4]));
                        second.setText(StringUtils.twoDigits(diffTime[5]));
                    }
                } else if (state == 1) {
                    int diffDay = item.event.getDiffAsDays(timeInMillis);
                    // The %,d pattern asks for grouping separators; for example, 12345 days shows
                    // as 12,345 where the comma is the separator.
                    daysDiff.setText(StringUtils.format("%,d", diffDay));
                } else if (state == 2) {
                    int secondDiff = item.event.getDiffAsSeconds(timeInMillis);
                    secondsDiff.setText(StringUtils.format("%,d", secondDiff));
                }
            }
        }
    }
}
