/*
 * Runs the lucky-day search for one job type, year and date range on whatever thread it is
 * subscribed on. It emits the whole result list as a single item, followed by completion.
 */
package com.valteno.app.lichvannien.ngaytot.view;

import com.valteno.app.lichvannien.ngaytot.core.DayInfo;
import com.valteno.app.lichvannien.ngaytot.core.XemNgayDep;
import com.valteno.app.lichvannien.ngaytot.core.XemNgayDep.JobType;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.List;

class GoodDaysSource implements ObservableOnSubscribe<List<DayInfo>> {

    final NgayTotActivity activity;
    final JobType jobType;
    final int year;
    final int[] fromDate;
    final int[] toDate;

    GoodDaysSource(NgayTotActivity activity,
                   JobType job, int year, int[] startDate, int[] endDate) {
        this.activity = activity;
        this.jobType = job;
        this.year = year;
        this.fromDate = startDate;
        this.toDate = endDate;
    }


    @Override
    public void subscribe(ObservableEmitter<List<DayInfo>> emitter) throws Exception {

        // Any Throwable from the search goes to onError, so subscribers see the failure through
        // the error callback instead of it escaping subscribe.
        try {

            List<DayInfo> infoList = XemNgayDep.findLuckyDays(jobType, year, fromDate, toDate);
            emitter.onNext(infoList);
            emitter.onComplete();
        }
        catch (Throwable err) {
            emitter.onError(err);
        }

    }
}
