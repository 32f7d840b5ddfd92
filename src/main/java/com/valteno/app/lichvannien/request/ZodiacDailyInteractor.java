/*
 * Loads the daily zodiac articles and converts them to ZodiacItem view items. execute sends a GET
 * request with the authorization header and API key. onSuccess keeps the response's ItemList and
 * passes the mapped items to the callback. getZodiacItems maps the stored list again on each call
 * through a ListMapper built on the given ZodiacDailyMapper.
 */
package com.valteno.app.lichvannien.request;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valteno.app.lichvannien.api.net.LVNApi;
import com.valteno.app.lichvannien.api.net.response.Article;
import com.valteno.app.lichvannien.api.net.response2.ItemList;
import com.valteno.app.lichvannien.api.net.response2.ItemListResponse;
import com.valteno.app.lichvannien.data.remoteconfig.AccountManager;
import com.valteno.app.lichvannien.extend.dailyzodiac.viewitem.ZodiacItem;
import com.valteno.app.lichvannien.mapper2.ListMapper;
import com.valteno.app.lichvannien.mapper2.ZodiacDailyMapper;

import java.util.ArrayList;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ZodiacDailyInteractor extends NetworkInteractor<ItemListResponse, ArrayList<ZodiacItem>, Void> {

    private final LVNApi.ZodiacDaily api;
    private final ZodiacDailyMapper mapper;
    private final ListMapper<Article, ZodiacItem> converter;
    private ItemList zodiacResponse;

    public ZodiacDailyInteractor(@NonNull LVNApi.ZodiacDaily api, @NonNull ZodiacDailyMapper mapper) {
        super();
        this.api = api;
        this.mapper = mapper;
        // The mapper is kept in a field and also wrapped, so list conversion uses the same item
        // mapper.
        this.converter = new ListMapper<Article, ZodiacItem>(this.mapper);
    }

    @Nullable
    @Override
    protected Class<ItemListResponse> getResponseClass() {
        return ItemListResponse.class;
    }

    /**
     * Requires a stored ItemList: before the first successful onSuccess, zodiacResponse is null
     * and this throws.
     */
    public ArrayList<ZodiacItem> getZodiacItems() {
        return converter.map(zodiacResponse.items);
    }

    @Override
    public void execute(Void param) {
        // Params are Void and never stored, so a replay after a session refresh calls
        // execute(null), which behaves like the first call.
        if (isLoading()) return;
        setLoading(true);
        sendRequest(new NetworkObserver());
    }

    @Override
    public void onSuccess(ItemListResponse r) {
        try {
            // Stored before mapping, so it stays set even when mapping or the callback throws;
            // that failure goes to onError.
            zodiacResponse = r.data;
            if (callback != null) callback.onSuccess(getZodiacItems());
        } catch (Throwable throwable) {
            onError(throwable);
        }
    }

    private void sendRequest(NetworkObserver subscriber) {

        addDisposable(api.get(AccountManager.getInstance().getAuthorizationHeader(), AccountManager.getApiKey())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(subscriber)
        );
    }
}
