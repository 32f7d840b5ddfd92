/*
 * Adds to HumanYearDetails the fields that compare a year with the owner and with the new year,
 * plus a score. fromYearInfo copies the year fields of a SexagenaryYear and then runs
 * computeDerived, and it returns null for a null year. describeLuck first looks the year up by
 * index and then calls fromYearInfo.
 */
package com.valteno.app.lichvannien.extend.xongdat.model;

import com.valteno.app.lichvannien.data.calendar.HumanYearDetails;
import com.valteno.app.lichvannien.data.calendar.SexagenaryYear;

public class XongdatDetail extends HumanYearDetails {
    public String ownerBranch;
    public String ownerPalace;
    public String ownerDestiny;
    public String newYearElement;
    public String newYearStem;
    public String newYearBranch;
    public String ownerElement;
    public String ownerStem;

    /**
     * Starts at 0; neither factory method sets it.
     */
    public int rate = 0;

    public static XongdatDetail describeLuck(int index) {
        return fromYearInfo(SexagenaryYear.fromIndex(index));
    }

    public static XongdatDetail fromYearInfo(SexagenaryYear yearInfo) {
        if (yearInfo == null) {
            return null;
        }

        XongdatDetail detail = new XongdatDetail();
        detail.year = yearInfo.year;
        detail.canChi = yearInfo.canChi;
        detail.hiddenStar = yearInfo.hiddenStar;
        detail.proverb = yearInfo.proverb;
        detail.element = yearInfo.element;
        detail.napAm = yearInfo.napAm;
        detail.napAmMeaning = yearInfo.napAmMeaning;

        detail.computeDerived();

        return detail;
    }
}
