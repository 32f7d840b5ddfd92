/*
 * Keeps one SettingsData in memory for the whole process, loaded from AppPreferences when
 * getInstance first builds the singleton. Getters read that object; each setter changes one field
 * and then writes the whole object back, so memory and storage stay alike. The note sync pair
 * (time and uid) is written by NoteSyncCallback after a successful pull and read by
 * NoteSyncManager.syncFromCloud to choose where the next pull starts.
 */
package com.valteno.app.lichvannien.data.remoteconfig;

/**
 * The user's settings, kept as JSON under the "setting" preference. Every setter stores at once.
 */
public final class SettingsManager {

    /**
     * The stored form. Field initializers are the defaults of a new install.
     */
    public static class SettingsData {
        boolean monthHacdao = true;
        boolean monthHoangdao = true;
        boolean monthNote = true;
        boolean closeAfterSaved = true;
        boolean notifyAll = true;
        boolean notifyEarly = true;
        boolean notifyLunarOther = true;
        boolean notifyLunarRamMung1 = true;
        boolean notifySolar = true;
        /**
         * Default reminder time is 07:00, with the hour and the minute stored as separate fields.
         */
        int notifyHour = 7;
        int notifyMinute = 0;
        int swipeType = 2;
        boolean weatherCalendar = true;
        boolean weatherWidget = true;
        String themeColor = "";
        String lastNotifyTime = "";
        boolean autoSyncNote = true;
        /**
         * Zero means no pull is recorded: syncFromCloud uses the stored time only when it is above
         * 0 and the uid matches the signed-in account, otherwise it passes null and asks for every
         * note.
         */
        long noteSyncedAt = 0;
        String noteSyncedUid = "";
    }

    /**
     * Volatile so the unlocked first check in getInstance sees a fully built instance.
     */
    private static volatile SettingsManager instance;

    private SettingsData data;

    private SettingsManager() {
        // Read once here; setters change this same object afterwards, so the preference is not
        // read again.
        data = AppPreferences.getDefaultInstance().getSettingModel();
    }

    public static SettingsManager getInstance() {
        if (instance == null) {
            synchronized (SettingsManager.class) {
                // Checked again under the lock so two threads racing past the first check build
                // and load only one instance.
                if (instance == null) {
                    instance = new SettingsManager();
                }
            }
        }
        return instance;
    }

    private void save() {
        // Writes the whole object, not only the field that changed.
        AppPreferences.getDefaultInstance().saveSettings(data);
    }

    /**
     * Back to the defaults. The theme colour and the note sync state are not settings of the
     * settings screen, so they are kept.
     */
    public void resetSettings() {
        // The new object takes every value from the field initializers; only the four fields
        // copied below survive the reset.
        SettingsData fresh = new SettingsData();
        fresh.themeColor = data.themeColor;
        fresh.lastNotifyTime = data.lastNotifyTime;
        fresh.noteSyncedAt = data.noteSyncedAt;
        fresh.noteSyncedUid = data.noteSyncedUid;
        // Swapped in before save so the stored copy is the reset one.
        data = fresh;
        save();
    }

    public boolean isMonthHacdao() {
        return data.monthHacdao;
    }

    public void setMonthHacdao(boolean value) {
        data.monthHacdao = value;
        save();
    }

    public boolean isMonthHoangdao() {
        return data.monthHoangdao;
    }

    public void setMonthHoangdao(boolean value) {
        data.monthHoangdao = value;
        save();
    }

    public boolean isMonthNote() {
        return data.monthNote;
    }

    public void setMonthNote(boolean value) {
        data.monthNote = value;
        save();
    }

    public boolean isCloseAfterSaved() {
        return data.closeAfterSaved;
    }

    public void setCloseAfterSaved(boolean value) {
        data.closeAfterSaved = value;
        save();
    }

    public boolean isNotifyEarly() {
        return data.notifyEarly;
    }

    public void setNotifyEarly(boolean value) {
        data.notifyEarly = value;
        save();
    }

    public boolean isNotifyLunarOther() {
        return data.notifyLunarOther;
    }

    public void setNotifyLunarOther(boolean value) {
        data.notifyLunarOther = value;
        save();
    }

    public boolean isNotifyLunarRamMung1() {
        return data.notifyLunarRamMung1;
    }

    public void setNotifyLunarRamMung1(boolean value) {
        data.notifyLunarRamMung1 = value;
        save();
    }

    public boolean isNotifySolar() {
        return data.notifySolar;
    }

    public void setNotifySolar(boolean value) {
        data.notifySolar = value;
        save();
    }

    public int getNotifyHour() {
        return data.notifyHour;
    }

    public void setNotifyHour(int value) {
        data.notifyHour = value;
        save();
    }

    public int getNotifyMinute() {
        return data.notifyMinute;
    }

    public void setNotifyMinute(int value) {
        data.notifyMinute = value;
        save();
    }

    public int getSwipeType() {
        return data.swipeType;
    }

    public void setSwipeType(int value) {
        data.swipeType = value;
        save();
    }

    public String getThemeColor() {
        return data.themeColor;
    }

    public void setThemeColor(String hex) {
        data.themeColor = hex;
        save();
    }

    public boolean isAutoSyncNote() {
        return data.autoSyncNote;
    }

    public void setAutoSyncNote(boolean value) {
        data.autoSyncNote = value;
        save();
    }

    /**
     * Server time (ms) of the last pull, the point the next pull continues from.
     */
    public long getNoteSyncedAt() {
        return data.noteSyncedAt;
    }

    public void setNoteSyncedAt(long syncedAt) {
        // NoteSyncCallback calls this and setNoteSyncedUid one after the other, so each successful
        // pull stores the settings twice.
        data.noteSyncedAt = syncedAt;
        save();
    }

    /**
     * The account the sync point belongs to.
     */
    public String getNoteSyncedUid() {
        return data.noteSyncedUid;
    }

    public void setNoteSyncedUid(String uid) {
        data.noteSyncedUid = uid;
        save();
    }

    /**
     * Brings the push-topic subscriptions in line with the stored notification settings.
     */
    public void scheduleNotifications() {
        // Only reads the settings; nothing is stored here.
        AppPreferences.getDefaultInstance().subscribeNotificationTopics(data);
    }
}
