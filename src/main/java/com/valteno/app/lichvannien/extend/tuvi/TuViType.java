/*
 * Lists the three horoscope kinds and derives from each one's raw value its intent key, titles,
 * icon name, mission class name, asset folder and year.
 */
package com.valteno.app.lichvannien.extend.tuvi;

import androidx.annotation.NonNull;

import com.valteno.app.lichvannien.MyApplication;

public enum TuViType {
    TRONDOI("TronDoi"), YEARLY_OLDER("2021"), YEARLY_NEWER("2022");

    private final String rawValue;

    TuViType(String rawValue) {
        this.rawValue = rawValue;
    }

    /**
     * Maps a two-line title back to its key; any string that matches neither yearly title, null
     * included, yields the lifetime key.
     */
    public static String keyFromRaw(String raw) {
        if (YEARLY_OLDER.displayNameWithBreak().equals(raw)) {
            return YEARLY_OLDER.key();
        } else if (YEARLY_NEWER.displayNameWithBreak().equals(raw)) {
            return YEARLY_NEWER.key();
        }
        return TRONDOI.key();
    }

    public String iconName() {
        if (this == TRONDOI) {
            // Gives ic_tuvi_trondoi here and, for the yearly kinds, names such as
            // ic_tuvi_year_2022.
            return "ic_tuvi_" + lowerRawValue();
        } else {
            return "ic_tuvi_year_" + lowerRawValue();
        }
    }

    public int iconResId() {
        return MyApplication.getInstance().getDrawableId(iconName());
    }

    public String missionClassName() {
        // Appends the raw value unchanged, giving names ending in TuViTronDoi, TuVi2021 or
        // TuVi2022.
        return "com.valteno.app.lichvannien.mission.TuVi" + rawValue;
    }

    public String displayNameWithBreak() {
        if (this == TRONDOI) {
            return "Tử Vi\nTrọn Đời";
        } else {
            return "Tử Vi\n" + rawValue;
        }
    }

    public String displayName() {
        if (this == TRONDOI) {
            return "Tử Vi Trọn Đời";
        } else {
            return "Tử Vi " + rawValue;
        }
    }

    public int yearValue() {
        try {
            // Only the yearly kinds hold digits; TRONDOI's value throws here, so it returns 0.
            return Integer.valueOf(rawValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public String lowerRawValue() {
        return rawValue.toLowerCase();
    }

    @NonNull
    public String key() {
        switch (this) {
            case TRONDOI:
                return "trondoi";
            case YEARLY_NEWER:
                return "yearlyNewer";
            case YEARLY_OLDER:
                return "yearlyOlder";
            default:
                return "";
        }
    }

    public String assetDirectory() {
        // Gives, for example, tuvi/trondoi/ or tuvi/2021/, and page file names are appended
        // directly after it.
        return String.format("tuvi/%s/", lowerRawValue());
    }
}
