/*
 * Builds a year description from a SexagenaryYear by copying its fields, then derives a stem,
 * branch and pillar name chosen by sex. Each change of sex or source data goes through
 * computeDerived. computeDerived runs the inherited computation first, then reads yearCycleName
 * for MALE or yearCycleElement for FEMALE.
 */
package com.valteno.app.lichvannien.data.calendar;

public class HumanYearDetails extends CanChiYear {
    /**
     * Defaults to NONE, so objects from fromYearInfo have empty names until setSex is called.
     */
    private Sex sex = Sex.NONE;
    public String branchName = "";
    public String stemName = "";
    public String pillarName = "";

    public static HumanYearDetails describeLuck(int cycleIndex) {
        SexagenaryYear aChi = SexagenaryYear.fromIndex(cycleIndex);
        // A null from fromIndex gives null here, since fromYearInfo returns null for it.
        return fromYearInfo(aChi);
    }

    public void setSex(Sex sex) {
        this.sex = sex;
        computeDerived();
    }

    public Sex getSex() {
        return sex;
    }

    public static HumanYearDetails fromYearInfo(SexagenaryYear yearInfo) {
        if (yearInfo == null) return null;

        HumanYearDetails yearDetails = new HumanYearDetails();
        yearDetails.year = yearInfo.year;
        yearDetails.canChi = yearInfo.canChi;
        yearDetails.hiddenStar = yearInfo.hiddenStar;
        yearDetails.proverb = yearInfo.proverb;
        yearDetails.element = yearInfo.element;
        yearDetails.napAm = yearInfo.napAm;
        yearDetails.napAmMeaning = yearInfo.napAmMeaning;

        yearDetails.computeDerived();

        return yearDetails;
    }

    @Override
    public void computeDerived() {
        super.computeDerived();

        switch (sex) {
            case MALE:
                pillarName = yearCycleName;
                // The pillar is split on a single space: the first word is taken as the stem and
                // the second as the branch. A value with no space throws
                // ArrayIndexOutOfBoundsException.
                branchName = pillarName.split(" ")[1];
                stemName = pillarName.split(" ")[0];
                break;
            case FEMALE:
                pillarName = yearCycleElement;
                branchName = pillarName.split(" ")[1];
                stemName = pillarName.split(" ")[0];
                break;
            default:
                pillarName = "";
                branchName = "";
                stemName = "";
                break;
        }
    }

    public enum Sex {
        MALE(0),
        FEMALE(1),
        NONE(-1);

        public final int value;

        Sex(int value) {
            this.value = value;
        }

        public static final Sex fromValue(int value) {
            // Any value other than 0 or 1, including -1, maps to NONE.
            if (value == 0) return MALE;
            if (value == 1) return FEMALE;
            return NONE;
        }

        public String getLabel() {
            switch (this) {
                case MALE: return "Nam";
                case FEMALE: return "Nữ";
                default: return "---";
            }
        }
    }
}
