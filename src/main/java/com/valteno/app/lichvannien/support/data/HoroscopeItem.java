/*
 * Parcelable horoscope entry holding a title, a description and a list of detail items, written to
 * and read back from an Android Parcel.
 */
package com.valteno.app.lichvannien.support.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class HoroscopeItem implements Parcelable {

    public String title;
    public String description;
    public ArrayList<HoroscopeItemDetail> details;

    public HoroscopeItem() { }

    /**
     * Unparcelling goes through HoroscopeItemCreator, which calls the protected Parcel constructor
     * below.
     */
    public static final Creator<HoroscopeItem> CREATOR = new HoroscopeItemCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(description);
        dest.writeTypedList(details);
    }

    /**
     * Reads the title, description and details in the same order writeToParcel writes them, so
     * changing one order without the other misaligns the data.
     */
    protected HoroscopeItem(Parcel in) {
        title = in.readString();
        description = in.readString();
        details = in.createTypedArrayList(HoroscopeItemDetail.CREATOR);
    }
}
