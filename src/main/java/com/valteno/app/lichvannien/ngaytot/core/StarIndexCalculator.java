package com.valteno.app.lichvannien.ngaytot.core;

import com.valteno.app.lichvannien.data.calendar.DayRecord;

/**
 * The mansion (Nhị thập bát tú) ruling a solar date.
 */
public class StarIndexCalculator {
    /**
     * solarDate is {d, m, y}.
     */
    public static NhiThapBatTuModel.StarName getStar(int[] solarDate) {
        return NhiThapBatTuModel.StarName.values()[DayRecord.dayIndex(solarDate[2], solarDate[1], solarDate[0]) - 1];
    }
}
