/*
 * Decides which in-app messages to show and paces them. Messages already shown, with their validBy
 * times, are kept in a list persisted through AppPreferences. Loading drops those whose validBy
 * has passed and writes the pruned list back. mergeMessages rebuilds the in-memory pending list
 * from inbox messages not yet shown. showNext moves the first pending message to the shown list,
 * saves it and hands it to the callback, at most once every 60 seconds.
 */
package com.valteno.app.lichvannien.data.remoteconfig;

import com.valteno.app.lichvannien.api.net.response.InboxMessage;
import com.valteno.app.lichvannien.data.entity.InAppMessage;

import java.util.ArrayList;
import java.util.List;

public final class InAppMessageQueue implements AccountManager.Persistable {

    /**
     * Persisted through AppPreferences; pendingMessages is kept only in memory and is empty again
     * after the process restarts.
     */
    private List<InAppMessage> shownMessages = new ArrayList<>();
    private List<InAppMessage> pendingMessages = new ArrayList<>();
    /**
     * Time (milisecond) when last InAppMessage shown
     */
    private long lastShownTime = 0;

    /* package */ InAppMessageQueue() {
        loadShown();
    }

    private void loadShown() {
        shownMessages.clear();

        // load
        List<InAppMessage> messages = AppPreferences.getDefaultInstance().getShownMessages();

        long currentTime = System.currentTimeMillis();

        // remove expired messages
        for (int i = messages.size() - 1; i >= 0; i--) {
            InAppMessage message = messages.get(i);
            // Keeps messages whose validBy is now or later. Because the loop runs backwards, they
            // are added in reverse of the stored order.
            if (currentTime <= message.validBy) {
                // still valid
                shownMessages.add(message);
            }
        }

        // save
        saveShown();
    }

    private void saveShown() {
        AppPreferences.getDefaultInstance().saveShownMessages(shownMessages);
    }

    /**
     * Rebuilds the pending list from scratch on each call, so pending messages missing from
     * newMessages are dropped.
     */
    public void mergeMessages(List<InboxMessage> newMessages) {
        // clear pending messages
        pendingMessages.clear();

        // compare
        for (InboxMessage inboxMessage : newMessages) {
            boolean found = false;
            for (InAppMessage message : shownMessages) {
                // A message counts as shown when the ids match and its stored validBy is not
                // earlier than the inbox one. Example: shown id 5 valid by 1000 and inbox id 5
                // valid by 900 match, and validBy drops to 900. Inbox validBy 1200 does not match,
                // so id 5 is queued again. The updated validBy is only persisted at the next
                // saveShown.
                if (message.id == inboxMessage.id && message.validBy >= inboxMessage.validBy) {
                    // found
                    found = true;
                    // update validBy
                    message.validBy = inboxMessage.validBy;
                    break;
                }
            }
            if (!found) {
                InAppMessage model = new InAppMessage();
                model.id = inboxMessage.id;
                model.validBy = inboxMessage.validBy;
                model.type = inboxMessage.type;
                model.action = inboxMessage.action;
                model.content = inboxMessage.content;
                model.iconTitle = inboxMessage.iconTitle;
                model.iconUrl = inboxMessage.iconUrl;
                model.reference = inboxMessage.reference;
                model.title = inboxMessage.title;
                pendingMessages.add(model);
            }
        }

    }

    /**
     * True only after strictly more than 60,000 ms. lastShownTime starts at 0, so the first call
     * passes.
     */
    public boolean canShowNext() {
        // minimum interval between 2 messages is 60 seconds
        return System.currentTimeMillis() - lastShownTime > 60000;
    }

    public void showNext(InAppMessageCallback callback) {
        if (callback == null) {
            return;
        }
        if (pendingMessages.isEmpty()) {
            return;
        }
        // The message is recorded as shown and saved before the callback runs, so it stays shown
        // even if the callback throws.
        if (canShowNext()) {
            lastShownTime = System.currentTimeMillis();
            InAppMessage message = pendingMessages.get(0);
            pendingMessages.remove(0);
            shownMessages.add(message);
            saveShown();

            callback.onMessage(message);
        }
    }

    public interface InAppMessageCallback {
        void onMessage(InAppMessage message);
    }

}
