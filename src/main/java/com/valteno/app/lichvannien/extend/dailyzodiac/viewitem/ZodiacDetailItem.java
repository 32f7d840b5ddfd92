/*
 * Holds one title and text pair and carries it through an Android Parcel as an element of
 * ZodiacItem's details list. writeToParcel writes title and then content, and the Parcel
 * constructor reads them back in that same order, so the two must stay in step.
 */
package com.valteno.app.lichvannien.extend.dailyzodiac.viewitem;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One titled block of an animal's daily reading.
 */
public class ZodiacDetailItem implements Parcelable {

    public final String title;
    public final String content;

    public ZodiacDetailItem(String title, String content) {
        this.title = title;
        this.content = content;
    }

    /**
     * Reads in the order writeToParcel wrote. Swapping these two lines would silently swap title
     * and content.
     */
    protected ZodiacDetailItem(Parcel in) {
        title = in.readString();
        content = in.readString();
    }

    public static final Creator<ZodiacDetailItem> CREATOR = new Creator<ZodiacDetailItem>() {
        @Override
        public ZodiacDetailItem createFromParcel(Parcel in) {
            return new ZodiacDetailItem(in);
        }

        @Override
        public ZodiacDetailItem[] newArray(int size) {
            return new ZodiacDetailItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(content);
    }
}
