/*
 * Builds NoteTypedModel instances from a Parcel through its protected constructor and allocates
 * arrays of them for the Parcelable framework.
 */
package com.valteno.app.lichvannien.note.model;

import android.os.Parcel;
import android.os.Parcelable;

final class NoteTypedModelCreator implements Parcelable.Creator<NoteTypedModel> {

    @Override
    public NoteTypedModel createFromParcel(Parcel source) {
        return new NoteTypedModel(source);
    }

    @Override
    public NoteTypedModel[] newArray(int size) {
        return new NoteTypedModel[size];
    }

}
