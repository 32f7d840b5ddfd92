/*
 * Shows a date picker with a solar wheel and a lunar wheel that follow each other, and reports
 * either the chosen solar date or a request for today to a listener. Dates travel as int arrays
 * ordered [day, month, year]. The Builder seeds today's date, and the constructor seeds both
 * wheels before linking them through SolarToLunarListener and LunarToSolarListener. The listener
 * is attached after construction, so every handler reads the field at the moment it runs.
 */
package com.valteno.app.lichvannien.dialog.solarlunar;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.annotation.NonNull;

import app.util.StringUtils;
import app.util.lunar.LunarConverter;

import com.valteno.app.lichvannien.R;
import com.valteno.app.lichvannien.data.CalendarCenter;
import com.valteno.utils.widget.roll.ZVnDateRollView;

public class SolarLunarDialog extends Dialog {

    public interface SolarLunarListener {
        void onToday();

        void onConfirm(int year, int month, int day);

        void destroy();
    }

    private SolarLunarListener listener;

    /**
     * date must be ordered [day, month, year]; okText and todayText replace the button labels only
     * when non-empty.
     */
    private SolarLunarDialog(@NonNull Context context, int[] date, String okText, String todayText) {
        super(context, R.style.Dialog_Transparent);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        try {
            this.requestWindowFeature(Window.FEATURE_NO_TITLE);
            Window window = getWindow();
            if (window != null) {
                window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        setContentView(R.layout.layout_dialog_solar_lunar);

        // Back press or an outside touch cancels, which calls only destroy, never onToday or
        // onConfirm.
        setCancelable(true);
        setOnCancelListener(dialog -> {
            if (listener != null) listener.destroy();
        });

        // Solar calendar
        final ZVnDateRollView solarRollView = findViewById(R.id.layout_solar_lunar_changing_solar_roll);
        solarRollView.setSelectedDate(date[2], date[1], date[0]);
        solarRollView.selectDate(date[2], date[1], date[0], 0);

        // Lunar calendar
        int[] lunarDate = LunarConverter.solarToLunar(date[0], date[1], date[2], 7.0);
        final ZVnDateRollView lunarRollView = findViewById(R.id.layout_solar_lunar_changing_lunar_roll);
        lunarRollView.setSelectedDate(lunarDate[2], lunarDate[1], lunarDate[0]);
        lunarRollView.selectDate(lunarDate[2], lunarDate[1], lunarDate[0], lunarDate[3]);

        // Links are set only after both wheels are seeded, so the seeding calls above never reach
        // the converters.
        solarRollView.setChangedListener(new SolarToLunarListener(this, lunarRollView));
        lunarRollView.setChangedListener(new LunarToSolarListener(this, solarRollView));

        // Buttons
        final Button btToday = findViewById(R.id.layout_solar_lunar_changing_lunar_bt_today);
        final Button btOK = findViewById(R.id.layout_solar_lunar_changing_lunar_bt_ok);

        if (StringUtils.isNotEmpty(okText)) btOK.setText(okText);
        if (StringUtils.isNotEmpty(todayText)) btToday.setText(todayText);

        btToday.setOnClickListener(v -> {
            // dismiss does not fire the cancel listener, so destroy runs once per close, and
            // always before the callback.
            dismiss();
            if (listener != null) {
                listener.destroy();
                listener.onToday();
            }
        });
        btOK.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.destroy();
                // The confirmed date always comes from the solar wheel, even when the user moved
                // the lunar one.
                listener.onConfirm(solarRollView.getYear(), solarRollView.getMonth(), solarRollView.getDayOfMonth());
            }
        });
    }

    public void setListener(SolarLunarListener listener) {
        this.listener = listener;
    }

    public final static class Builder {
        /**
         * Captured when the Builder is created; setDate writes into this array in [day, month,
         * year] order.
         */
        private int[] date = CalendarCenter.getToday();
        private SolarLunarListener listener;
        private String okText;
        private String todayText;

        public Builder setListener(SolarLunarListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setDate(int year, int month, int day) {
            this.date[2] = year;
            this.date[1] = month;
            this.date[0] = day;
            return this;
        }

        public SolarLunarDialog build(Context context) {
            SolarLunarDialog dialog = new SolarLunarDialog(context, this.date, this.okText, this.todayText);
            dialog.setListener(this.listener);
            return dialog;
        }

    }

}
