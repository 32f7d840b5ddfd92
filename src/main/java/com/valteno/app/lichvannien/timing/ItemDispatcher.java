/*
 * Passes queued items to an Observer one at a time on the given Handler's thread, with a gap of at
 * least one second between them. start returns without doing anything if the queue is empty or
 * there is no observer; otherwise it schedules the first item after initDelayMillis. Each posted
 * run takes the head item, calls onNext, and then either schedules the next run or, if the queue
 * is now empty, calls onCompleted. Items added with addAll during dispatching join the same queue.
 */
package com.valteno.app.lichvannien.timing;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class ItemDispatcher<T>
{
    public interface Observer<T>
    {
        void onCompleted();
        void onNext(T t);
    }

    private static final long minDelayMillis;
    static {
        minDelayMillis = TimeUnit.SECONDS.toMillis(1);
    }

    private ArrayList<T> items = new ArrayList<>();
    private long delayMillis = minDelayMillis;
    private Observer<T> listener;

    private final Handler handler;

    public ItemDispatcher(Handler handler) {
        this.handler = handler;
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    public void addAll(List<T> items) {
        synchronized (this.items) {
            this.items.addAll(items);
        }
    }

    public void start(long delayMillis, long initDelayMillis, Observer<T> listener) {
        if(this.isEmpty()) {
            return;
        }
        if(listener == null) {
            return;
        }
        this.delayMillis = delayMillis;
        // Delays below one second are raised to it, so a 200 ms request becomes 1000 ms.
        if(delayMillis < minDelayMillis) {
            this.delayMillis = minDelayMillis;
        }
        this.listener = listener;
        // A negative initial delay is treated as 0, so the first item is posted for immediate
        // delivery.
        scheduleNext(initDelayMillis > 0 ? initDelayMillis : 0);
    }

    private void scheduleNext(long delayMillis) {
        handler.postDelayed(() -> {
            // The queue is locked for the whole run, the same lock addAll takes.
            synchronized (items) {
                if(items.isEmpty()) {
                    listener.onCompleted();
                    return;
                }
                T item = items.remove(0);
                listener.onNext(item);
                if(items.isEmpty()) {
                    listener.onCompleted();
                }
                else {
                    scheduleNext(this.delayMillis);
                }
            }
        }, delayMillis);
    }

}
