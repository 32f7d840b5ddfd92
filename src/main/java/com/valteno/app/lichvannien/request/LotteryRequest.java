/*
 * Fetches lottery results for a year, month and day, and keeps the last reply for 15 minutes. If
 * the cache is still fresh and the params equal the last ones, execute answers the callback at
 * once from the cached data. Otherwise it stores the params and sends a GET built from them. The
 * raw LotteryList is kept as is and mapped to LotteryDay objects through a ListMapper each time a
 * list is requested.
 */
package com.valteno.app.lichvannien.request;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valteno.app.lichvannien.api.net.LVNApi;
import com.valteno.app.lichvannien.api.net.response.LotteryResult;
import com.valteno.app.lichvannien.api.net.response2.LotteriesResponse;
import com.valteno.app.lichvannien.api.net.response2.LotteryList;
import com.valteno.app.lichvannien.data.remoteconfig.AccountManager;
import com.valteno.app.lichvannien.extend.lottery.model.LotteryDay;
import com.valteno.app.lichvannien.mapper2.ListMapper;
import com.valteno.app.lichvannien.mapper2.LotteryMapper;

import java.util.ArrayList;
import java.util.Objects;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class LotteryRequest extends NetworkInteractor<LotteriesResponse, ArrayList<LotteryDay>, LotteryRequest.LotteryParams> {
    /**
     * 15 * 60 * 1000 = 900000 milliseconds. The product fits in an int before it is widened to
     * long.
     */
    private final static long CACHE_TIME = 15 * 60 * 1000;

    private final LVNApi.Lottery request;
    private final ListMapper<LotteryResult, LotteryDay> listMapper;
    /**
     * Starts at 0, so the cache counts as expired on the first execute.
     */
    private long lastFetchTime = 0;

    private LotteryList lotteryResult;

    public LotteryRequest(@NonNull LVNApi.Lottery request, @NonNull LotteryMapper mapper) {
        this.request = request;
        this.listMapper = new ListMapper<>(mapper);
    }

    private boolean isCacheExpired() {
        // For example, a fetch at t = 1000000 expires once now exceeds 1900000. At exactly 1900000
        // the cache is still fresh.
        return (lastFetchTime + CACHE_TIME < System.currentTimeMillis());
    }

    @Nullable
    @Override
    protected Class<LotteriesResponse> getResponseClass() {
        return LotteriesResponse.class;
    }

    public ArrayList<LotteryDay> getLotteryList() {
        if (lotteryResult == null || lotteryResult.lotteries == null) {
            return null;
        }

        // Maps the cached result again on every call, so callers on both the cached and the fresh
        // path go through the same mapper.
        return listMapper.map(lotteryResult.lotteries);
    }

    @Override
    public void execute(LotteryParams params) {
        if (isLoading()) return;

        // The argument must be non-null, because equals is called on it. Before the first fetch
        // this.params is null, which equals treats as a mismatch, so any new date forces a fetch
        // even inside the cache window.
        if (isCacheExpired() || !params.equals(this.params)) {
            // Stored before subscribe, which reads year, month and day from this field, not from
            // the argument.
            this.params = params;

            setLoading(true);
            subscribe(new NetworkObserver());
        } else {
            if (callback != null) {
                // The cache path answers synchronously from the data already held, with no loading
                // state set.
                callback.onSuccess(getLotteryList());
            }
        }
    }

    @Override
    public void onSuccess(LotteriesResponse response) {
        try {
            lotteryResult = response.data;
            // The fetch time is taken only after a reply arrives, so a failed request leaves the
            // previous cache window unchanged.
            lastFetchTime = System.currentTimeMillis();

            if (callback != null) {
                callback.onSuccess(getLotteryList());
            }
        } catch (Throwable e) {
            onError(e);
        }
    }

    private void subscribe(@NonNull NetworkObserver observer) {
        // The values come from this.params. Inputs of zero or less were turned into null by of,
        // and they are passed on as null.
        Disposable disposable = request.get(
                AccountManager.getInstance().getAuthorizationHeader(),
                AccountManager.getApiKey(),
                params.year,
                params.month,
                params.day
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer);

        addDisposable(disposable);
    }

    @Override
    protected boolean shouldRetry() {
        return true;
    }



    public static class LotteryParams {
        private Integer year;
        private Integer month;
        private Integer day;

        private LotteryParams() {
        }

        @Override
        public boolean equals(Object obj) {
            if (obj != null && obj instanceof LotteryParams) {
                LotteryParams other = (LotteryParams) obj;
                // Compares the fields with Objects.equals, so two params with the same fields null
                // count as equal.
                return Objects.equals(other.day, day) && Objects.equals(other.month, month) && Objects.equals(other.year, year);
            }
            return false;
        }

        /**
         * Zero or negative values become null. For example, of(0, 5, -1) equals of(-3, 5, 0), and
         * both send null year and day.
         */
        public static LotteryParams of(int year, int month, int day) {
            LotteryParams params = new LotteryParams();
            params.year = year > 0 ? year : null;
            params.month = month > 0 ? month : null;
            params.day = day > 0 ? day : null;

            return params;
        }
    }

}
