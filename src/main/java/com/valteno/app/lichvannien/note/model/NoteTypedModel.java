/*
 * Carries a title and a list of notes through a Parcel, writing the title before the typed list
 * and reading them back in the same order through NoteTypedModelCreator.
 */
package com.valteno.app.lichvannien.note.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public final class NoteTypedModel implements Parcelable {

    public final List<NoteItem> items;
    public final String title;

    protected NoteTypedModel(Parcel src) {
        title = src.readString();
        items = src.createTypedArrayList(NoteItem.CREATOR);
    }

    public static final Creator<NoteTypedModel> CREATOR = new NoteTypedModelCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dst, int flags) {
        dst.writeString(title);
        dst.writeTypedList(items);
    }
}
