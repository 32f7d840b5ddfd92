/*
 * Parcelable creator for HoroscopeItem: it builds an item from a Parcel through the protected
 * constructor, or it allocates an empty array of the requested size.
 */
package com.valteno.app.lichvannien.support.data;

import android.os.Parcel;
import android.os.Parcelable;

final class HoroscopeItemCreator implements Parcelable.Creator<HoroscopeItem> {

    @Override
    public HoroscopeItem createFromParcel(Parcel in) { return new HoroscopeItem(in); }

    @Override
    public HoroscopeItem[] newArray(int size) { return new HoroscopeItem[size]; }
}
