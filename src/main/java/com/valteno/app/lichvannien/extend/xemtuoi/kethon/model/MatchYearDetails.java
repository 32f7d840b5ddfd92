/*
 * Extends HumanYearDetails with five comparison texts and a score used by the ranked match list.
 * Instances are built from a SexagenaryYear by copying its fields.
 */
package com.valteno.app.lichvannien.extend.xemtuoi.kethon.model;

import com.valteno.app.lichvannien.data.calendar.HumanYearDetails;
import com.valteno.app.lichvannien.data.calendar.SexagenaryYear;

public class MatchYearDetails extends HumanYearDetails {

    public String vsDiaChi;
    public String vsCungMenh;
    public String vsThienMenh;
    public String vsSinhMenh;
    public String vsThienCan;
    public int rate = 0;

    public static MatchYearDetails describeLuck(int yearIndex) {
        return fromYearInfo(SexagenaryYear.fromIndex(yearIndex));
    }


    /**
     * Returns -1 when year is null or not a whole number, since any parse exception is caught.
     */
    public int yearAsInt() {
        try {
            return Integer.valueOf(year);
        } catch (Exception e) {
        }
        return -1;
    }

    public static MatchYearDetails fromYearInfo(SexagenaryYear yearInfo) {
        if (yearInfo == null) {
            return null;
        }

        MatchYearDetails info = new MatchYearDetails();
        info.year = yearInfo.year;
        info.canChi = yearInfo.canChi;
        info.hiddenStar = yearInfo.hiddenStar;
        info.proverb = yearInfo.proverb;
        info.element = yearInfo.element;
        info.napAm = yearInfo.napAm;
        info.napAmMeaning = yearInfo.napAmMeaning;
        // Runs with only the copied fields; callers that then set year and sex call computeDerived
        // again.
        info.computeDerived();

        return info;
    }

}
