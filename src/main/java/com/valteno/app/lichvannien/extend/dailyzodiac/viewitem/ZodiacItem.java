/*
 * Carries one animal's reading between screens as a Parcelable, with its ZodiacDetailItem blocks
 * nested inside. writeToParcel writes the three strings and then the details list, and the Parcel
 * constructor reads them back in that same order. Any field added later must go into both at the
 * same position.
 */
package com.valteno.app.lichvannien.extend.dailyzodiac.viewitem;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * The daily reading of one of the twelve animals: its title, a short summary, the whole text as
 * one literal and the titled blocks it is made of.
 */
public class ZodiacItem implements Parcelable {

    public final String title;
    public final String shortContent;
    public final String contentLiteral;
    public final ArrayList<ZodiacDetailItem> details;

    public ZodiacItem(String title, String shortContent, String contentLiteral, ArrayList<ZodiacDetailItem> details) {
        this.title = title;
        this.shortContent = shortContent;
        this.contentLiteral = contentLiteral;
        this.details = details;
    }

    protected ZodiacItem(Parcel in) {
        title = in.readString();
        shortContent = in.readString();
        contentLiteral = in.readString();
        // Rebuilds each block through ZodiacDetailItem.CREATOR. This call pairs with
        // writeTypedList in writeToParcel, so a details list written as null comes back as null,
        // not empty.
        details = in.createTypedArrayList(ZodiacDetailItem.CREATOR);
    }

    public static final Creator<ZodiacItem> CREATOR = new Creator<ZodiacItem>() {
        @Override
        public ZodiacItem createFromParcel(Parcel in) {
            return new ZodiacItem(in);
        }

        @Override
        public ZodiacItem[] newArray(int size) {
            return new ZodiacItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(shortContent);
        dest.writeString(contentLiteral);
        dest.writeTypedList(details);
    }
}
