/*
 * Sends the current wall-clock time, split into fields, to its listeners at a fixed period on a
 * java.util.Timer thread. start makes a new Timer and TickTask that fire at once and then every
 * periodMillis, and stop cancels both and clears them. listeners and calendar are package-visible
 * so that TickTask can read them on each tick.
 */
package com.valteno.app.lichvannien.timing;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Timer;
import java.util.TimerTask;

public final class ClockTicker
{
    public interface TickListener {
        void onTick(int year, int month, int day, int hour, int minute, int second);
    }

    private final long periodMillis;
    final ArrayList<TickListener> listeners = new ArrayList<TickListener>();
    Calendar calendar;

    private Timer timer;
    private TimerTask tickTask;

    public ClockTicker()
    {
        // The default period is 1000 ms, one tick per second.
        this(1000L);
    }

    /**
     * @param periodMillis Interval between two ticks in milliseconds
     */
    public ClockTicker(long periodMillis) {
        this.periodMillis = periodMillis;
        this.calendar = GregorianCalendar.getInstance();
    }

    public void addListener(TickListener listener) {
        // Null listeners are dropped, so TickTask never calls onTick on null.
        if(listener == null) {
            return;
        }
        listeners.add(listener);
    }

    public void stop()
    {
        if(timer != null) {
            timer.cancel();
            timer = null;
        }
        if(tickTask != null) {
            tickTask.cancel();
            tickTask = null;
        }
    }

    public void start()
    {
        tickTask = new TickTask(this);
        timer = new Timer();
        timer.schedule(tickTask, 0, periodMillis);
    }
}
