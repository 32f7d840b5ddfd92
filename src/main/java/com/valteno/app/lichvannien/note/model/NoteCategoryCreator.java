/*
 * Recreates a NoteCategory from a Parcel through its Parcel constructor and allocates NoteCategory
 * arrays for the Parcelable framework.
 */
package com.valteno.app.lichvannien.note.model;

import android.os.Parcel;
import android.os.Parcelable;

final class NoteCategoryCreator implements Parcelable.Creator<NoteCategory> {

    @Override
    public NoteCategory createFromParcel(Parcel source) {
        return new NoteCategory(source);
    }

    @Override
    public NoteCategory[] newArray(int size) {
        return new NoteCategory[size];
    }

}
