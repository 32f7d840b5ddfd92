/*
 * Parcelable creator for HoroscopeItemDetail: it passes the Parcel to the HoroscopeItemDetail
 * constructor, or it allocates an empty array of the requested size.
 */
package com.valteno.app.lichvannien.support.data;

import android.os.Parcel;
import android.os.Parcelable;

final class HoroscopeItemDetailCreator implements Parcelable.Creator<HoroscopeItemDetail> {

    @Override
    public HoroscopeItemDetail createFromParcel(Parcel in) { return new HoroscopeItemDetail(in); }

    @Override
    public HoroscopeItemDetail[] newArray(int size) { return new HoroscopeItemDetail[size]; }
}
