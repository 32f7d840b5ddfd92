/*
 * Wraps a non-null reminder event with an int state and the state it held before the last change.
 * A state of -1 means on, and 0, 1 and 2 are the values that advance cycles through while the
 * reminder is not on; toggle switches between on and 0.
 */
package com.valteno.app.lichvannien.support.data;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valteno.app.lichvannien.data.entity.ReminderEvent;

public class ReminderState {
    private int state;
    private int previousState;
    public final ReminderEvent event;

    private ReminderState(ReminderEvent event, boolean enabled) {
        this.event = event;
        this.state = enabled ? -1 : 0;
        // -2 is outside every value that state can take, so it marks that no change has happened
        // yet.
        previousState = -2;
    }

    @Nullable
    public static ReminderState of(ReminderEvent event, boolean enabled) {
        return event == null ? null : new ReminderState(event, enabled);
    }

    public int getPreviousState() {
        return previousState;
    }

    public boolean isOn() {
        return state == -1;
    }

    // Cycles the state through 0..2; does nothing while it is switched on (-1).
    public void advance() {
        if (state < 0) {
            return;
        }
        previousState = state;
        // From 2, the pre-increment gives 3, which wraps to 0; from 0 the state becomes 1.
        if (++state > 2) {
            state = 0;
        }
    }

    @Override
    @NonNull
    public String toString() {
        // The event is never null here, because the factory returns null instead of building an
        // instance for a null event.
        return event.toString();
    }

    public void toggle(boolean isNowEnabled) {
        // Records the current state first so that getPreviousState reports the value from before
        // the switch; switching off always restarts at 0.
        previousState = state;
        state = isNowEnabled ? -1 : 0;
    }

    public int getState() {
        return state;
    }
}
