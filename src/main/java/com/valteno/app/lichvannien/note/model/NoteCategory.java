/*
 * Carries a note category across Android parcels: writeToParcel flattens the seven fields, and
 * CREATOR rebuilds an instance through the package-private Parcel constructor.
 */
package com.valteno.app.lichvannien.note.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A note category: its index in NoteDatabase.getCategories(), names and icons. Parcel field order
 * is shared by writeToParcel and the Parcel constructor.
 */
public class NoteCategory implements Parcelable {

    public int id;
    public String name;
    public String description;
    public int iconRes;
    public int smallIconRes;
    public String iconName;
    public String smallIconName;

    public NoteCategory() {

    }

    /**
     * Reads ints and strings back in exactly the sequence writeToParcel wrote them, so a new field
     * must go at the same position in both or every later field is read from the wrong slot.
     */
    NoteCategory(Parcel src) {
        id = src.readInt();
        name = src.readString();
        description = src.readString();
        iconRes = src.readInt();
        smallIconRes = src.readInt();
        iconName = src.readString();
        smallIconName = src.readString();
    }

    public static final Creator<NoteCategory> CREATOR = new NoteCategoryCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dst, int flags) {
        dst.writeInt(id);
        dst.writeString(name);
        dst.writeString(description);
        dst.writeInt(iconRes);
        dst.writeInt(smallIconRes);
        dst.writeString(iconName);
        dst.writeString(smallIconName);
    }
}
