/*
 * Checks that reminders survive a reboot. Two notes are scheduled and their alarms cancelled to
 * mimic a reboot. The boot broadcast must then queue job 9999, and once that work runs the alarms
 * must be armed again at the same trigger times as before.
 */
package com.valteno.app.lichvannien.alarm.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;

import com.valteno.app.lichvannien.alarm.AlarmBootReceiver;
import com.valteno.app.lichvannien.alarm.AlarmScheduler;
import com.valteno.app.lichvannien.note.model.NoteItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RebootTest {

    @Test
    public void rebootBroadcastArmsTheStoredRemindersAgain() {
        Application app = RuntimeEnvironment.getApplication();
        Calendar tomorrow = new GregorianCalendar();
        tomorrow.add(Calendar.DATE, 1);
        // Two notes for tomorrow at 9:00 and 10:00; their createdAt values differ by 60,000 ms, so
        // the two notes are not identical.
        for (int i = 0; i < 2; i++) {
            NoteItem note = new NoteItem();
            note.setDate(tomorrow.get(Calendar.DATE), tomorrow.get(Calendar.MONTH) + 1, tomorrow.get(Calendar.YEAR));
            note.hour = 9 + i;
            note.content = "Hẹn " + i;
            note.repeatType = 1;
            note.createdAt = 1700000000000L + i * 60000L;
            note.getAlarmId();
            AlarmScheduler.scheduleNote(note, app, null);
        }
        AlarmManager alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        List<Long> armed = new ArrayList<>();
        // Alarms do not outlive a reboot.
        for (ShadowAlarmManager.ScheduledAlarm alarm : new ArrayList<>(shadowOf(alarmManager).getScheduledAlarms())) {
            armed.add(alarm.getTriggerAtMs());
            alarmManager.cancel(alarm.operation);
        }
        assertEquals(0, shadowOf(alarmManager).getScheduledAlarms().size());

        // The broadcast is delivered by calling onReceive directly. The job it queues is checked
        // by id 9999, and its work is then run by hand with the reboot action.
        new AlarmBootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        JobScheduler jobs = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        assertNotNull(shadowOf(jobs).getPendingJob(9999));
        // The system runs the queued work.
        Robolectric.buildService(AlarmProcessService_From26.class).create().get()
                .onHandleWork(new Intent("com.valteno.app.lichvannien.ACTION_REBOOT"));

        List<Long> rearmed = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarmManager).getScheduledAlarms()) {
            rearmed.add(alarm.getTriggerAtMs());
        }
        // Both lists are sorted in natural order so that the order in which alarms were armed does
        // not matter; equal lists mean the same count and the same trigger times.
        rearmed.sort(null);
        armed.sort(null);
        assertEquals(armed, rearmed);
    }
}
