/*
 * Loads the daily horoscope contents and maps each ZodiacReport to a HoroscopeItem. execute,
 * unless a request is already loading, sends the request on the io scheduler. onSuccess runs on
 * the main thread, keeps the raw list and gives the mapped list to the callback. Nothing is cached
 * by time, so every accepted execute call goes to the network.
 */
package com.valteno.app.lichvannien.request;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valteno.app.lichvannien.api.net.LVNApi;
import com.valteno.app.lichvannien.api.net.response.ZodiacReport;
import com.valteno.app.lichvannien.api.net.response2.ContentList;
import com.valteno.app.lichvannien.api.net.response2.ContentsResponse;
import com.valteno.app.lichvannien.data.remoteconfig.AccountManager;
import com.valteno.app.lichvannien.mapper2.HoroscopeDailyMapper;
import com.valteno.app.lichvannien.mapper2.ListMapper;
import com.valteno.app.lichvannien.support.data.HoroscopeItem;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class HoroDailyTask extends NetworkInteractor<ContentsResponse, ArrayList<HoroscopeItem>, Void> {

    private final LVNApi.HoroDaily horoDailyApi;
    private final HoroscopeDailyMapper mapper;
    private final ListMapper<ZodiacReport, HoroscopeItem> listMapper;
    /**
     * Last raw list from the server, replaced on each success.
     */
    private ContentList response;

    public HoroDailyTask(@NonNull LVNApi.HoroDaily horoDailyApi, @NonNull HoroscopeDailyMapper mapper) {
        this.horoDailyApi = horoDailyApi;
        this.mapper = mapper;
        listMapper = new ListMapper<>(this.mapper);
    }

    @Nullable
    @Override
    protected Class<ContentsResponse> getResponseClass() {
        return ContentsResponse.class;
    }

    /**
     * Maps the stored list again on every call; before the first success response is null and this
     * throws NullPointerException.
     */
    public ArrayList<HoroscopeItem> getHoroscopes() {
        return listMapper.map(response.contents);
    }

    @Override
    public void execute(Void request) {
        if (isLoading())
            return;

        setLoading(true);
        sendRequest(new NetworkObserver());
    }

    @Override
    public void onSuccess(ContentsResponse responseData) {
        // Errors from mapping or from the callback go through onError.
        try {
            // Stored before mapping, so if mapping throws, later getHoroscopes calls fail the same
            // way until a new reply arrives.
            response = responseData.data;
            if (callback != null) {
                // Skipped when no callback is set, so nothing is mapped then.
                callback.onSuccess(getHoroscopes());
            }
        } catch (Throwable e) {
            onError(e);
        }
    }

    private void sendRequest(@NonNull NetworkInteractor<ContentsResponse, ArrayList<HoroscopeItem>, Void>.NetworkObserver observer) {
        addDisposable(horoDailyApi.get(AccountManager.getInstance().getAuthorizationHeader(),
                AccountManager.getApiKey())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer));
    }
}
