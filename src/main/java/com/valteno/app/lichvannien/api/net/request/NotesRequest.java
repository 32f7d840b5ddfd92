/*
 * Wraps a list of note DTOs under the JSON key notes as a request body.
 */
package com.valteno.app.lichvannien.api.net.request;

import com.google.gson.annotations.SerializedName;
import com.valteno.app.lichvannien.api.net.response.NoteDto;

import java.util.ArrayList;

public class NotesRequest {

    @SerializedName("notes")
    public ArrayList<NoteDto> notes;
}
