/*
 * Sync reply giving the server's synced_at time and the notes it returns.
 */
package com.valteno.app.lichvannien.api.net.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class NoteSyncResponse {
    @SerializedName("synced_at")
    public long syncedAt;

    @SerializedName("notes")
    public ArrayList<NoteDto> notes;
}
