package com.valteno.app.lichvannien.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.util.StringUtils;

import com.valteno.app.lichvannien.R;
import com.valteno.app.lichvannien.data.entity.ReminderEvent;

/**
 * The reminder card on the day screen: the event's title and date and the days left until it.
 * updateEvent refreshes the count as the clock moves on.
 */
public class InAppView extends FrameLayout {
    private final TextView titleView;
    private final TextView dateView;
    private final TextView countdownView;

    public InAppView(@NonNull Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.layout_inapp_event, this, true);
        titleView = findViewById(R.id.inapp_event_tv_title);
        dateView = findViewById(R.id.inapp_event_tv_date);
        countdownView = findViewById(R.id.inapp_event_tv_countdown);
    }

    public void bindEvent(@NonNull ReminderEvent event) {
        titleView.setText(event.displayTitle);
        dateView.setText(event.getDisplayDate());
        updateEvent(event);
    }

    /**
     * Days to the event: "Còn N ngày" ahead of it, "Hôm nay" on the day, "Đã qua N ngày" after it.
     */
    public void updateEvent(ReminderEvent event) {
        if (event == null) {
            return;
        }
        int days = event.getDiffAsDays(System.currentTimeMillis());
        if (days > 0) {
            countdownView.setText(StringUtils.format("Còn %,d ngày", days));
        } else if (days == 0) {
            countdownView.setText("Hôm nay");
        } else {
            countdownView.setText(StringUtils.format("Đã qua %,d ngày", -days));
        }
    }
}
