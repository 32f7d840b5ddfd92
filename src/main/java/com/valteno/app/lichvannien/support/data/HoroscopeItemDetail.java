package com.valteno.app.lichvannien.support.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One row of a horoscope detail page: a title (the zodiac heading), a subtitle (the rates, one
 * per line) and the content text.
 */
public class HoroscopeItemDetail implements Parcelable {

    public String title;
    public String subtitle;
    public String content;

    public HoroscopeItemDetail() { }

    public static final Creator<HoroscopeItemDetail> CREATOR = new HoroscopeItemDetailCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(subtitle);
        dest.writeString(content);
    }

    protected HoroscopeItemDetail(Parcel in) {
        title = in.readString();
        subtitle = in.readString();
        content = in.readString();
    }
}
