package com.valteno.app.lichvannien.note.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a NoteItem through its Parcel constructor. newArray only allocates, so every entry
 * starts as null.
 */
final class NoteItemCreator implements Parcelable.Creator<NoteItem> {

    @Override
    public NoteItem createFromParcel(Parcel source) {
        return new NoteItem(source);
    }

    @Override
    public NoteItem[] newArray(int size) {
        return new NoteItem[size];
    }

}
