/*
 * Fetches exchange rates from the server and turns them into a list of CurrencyRate, reusing the
 * last result for 15 minutes. execute either starts a request through sendRequest or, while the
 * cache is still fresh, gives the stored list straight to the callback. onSuccess runs on the main
 * thread, keeps the raw list, maps it, stamps the fetch time and notifies the callback.
 */
package com.valteno.app.lichvannien.request;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valteno.app.lichvannien.api.net.LVNApi;
import com.valteno.app.lichvannien.api.net.response2.ExchangeRateList;
import com.valteno.app.lichvannien.api.net.response2.ExchangeRateResponse;
import com.valteno.app.lichvannien.data.remoteconfig.AccountManager;
import com.valteno.app.lichvannien.mapper2.CurrencyMapper;
import com.valteno.app.lichvannien.mapper2.ListMapper;
import com.valteno.app.lichvannien.extend.currency.model.CurrencyRate;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class CurrencyTask extends NetworkInteractor<ExchangeRateResponse, ArrayList<CurrencyRate>, Void> {
    /**
     * Zero until the first mapping succeeds, so the first execute always counts as expired and
     * goes to the network.
     */
    private long lastFetchTime = 0;

    private final LVNApi.Currency currencyApi;
    private final ListMapper<com.valteno.app.lichvannien.api.net.response.CurrencyRate, CurrencyRate> listMapper;
    /**
     * Raw server list kept between calls; getCurrencies maps it again on every call instead of
     * caching the mapped list.
     */
    private ExchangeRateList response;

    public CurrencyTask(@NonNull LVNApi.Currency currencyApi, @NonNull CurrencyMapper mapper) {
        this.currencyApi = currencyApi;
        listMapper = new ListMapper<>(mapper);
    }

    /**
     * For example, after a fetch at time T, a call at T plus 900000 ms still uses the cache, and
     * one a millisecond later refetches.
     */
    private boolean isCacheExpired() {
        // 15 mins
        return lastFetchTime + 15 * 60 * 1000 < System.currentTimeMillis();
    }

    @Nullable
    @Override
    protected Class<ExchangeRateResponse> getResponseClass() {
        return ExchangeRateResponse.class;
    }

    /**
     * Needs a stored response; before the first success response is null and the call throws
     * NullPointerException.
     */
    public ArrayList<CurrencyRate> getCurrencies() {
        return listMapper.map(response.rates);
    }


    @Override
    public void execute(Void param) {
        if (isLoading())
            return;

        if (isCacheExpired()) {
            setLoading(true);
            sendRequest(new NetworkObserver());
        } else {
            if (callback != null)
                callback.onSuccess(getCurrencies());
        }
    }

    @Override
    public void onSuccess(ExchangeRateResponse responseData) {
        // Errors from mapping or from the callback are routed through onError, like network
        // failures.
        try {
            response = responseData.data;
            ArrayList<CurrencyRate> currencies = getCurrencies();
            // Stamped only after mapping succeeds, so a mapping failure keeps the cache expired; a
            // throwing callback still leaves it fresh.
            lastFetchTime = System.currentTimeMillis();
            if (callback != null) {
                callback.onSuccess(currencies);
            }
        } catch (Throwable e) {
            onError(e);
        }
    }

    private void sendRequest(@NonNull NetworkInteractor<ExchangeRateResponse, ArrayList<CurrencyRate>, Void>.NetworkObserver observer) {
        addDisposable(currencyApi.get(AccountManager.getInstance().getAuthorizationHeader(),
                AccountManager.getApiKey())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer));
    }
}
