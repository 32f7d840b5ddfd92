/*
 * Timer task that ClockTicker schedules; each run reads the current time into the ticker's shared
 * Calendar and passes year, month, day, hour, minute and second to every listener.
 */
package com.valteno.app.lichvannien.timing;

import java.util.Calendar;
import java.util.TimerTask;

class TickTask extends TimerTask
{
    final ClockTicker ticker;

    TickTask(ClockTicker ticker) {
        this.ticker = ticker;
    }

    @Override
    public void run() {
        try {
            if(ticker.listeners.isEmpty()) {
                return;
            }
            ticker.calendar.setTimeInMillis(System.currentTimeMillis());
            final int hour    = ticker.calendar.get(Calendar.HOUR_OF_DAY);
            final int minute  = ticker.calendar.get(Calendar.MINUTE);
            final int second  = ticker.calendar.get(Calendar.SECOND);
            final int year    = ticker.calendar.get(Calendar.YEAR);
            // Calendar.MONTH counts from 0, so January is reported as 1.
            final int month   = ticker.calendar.get(Calendar.MONTH) + 1;
            final int day     = ticker.calendar.get(Calendar.DAY_OF_MONTH);
            // Walks the list from the end, so the most recently added listener is called first.
            for (int i = ticker.listeners.size() - 1; i >= 0; i--) {
                ticker.listeners.get(i).onTick(year, month, day, hour, minute, second);
            }
        } catch(Throwable e) {
            e.printStackTrace();
        }
    }
}
