/*
 * Response subscriber for AuthInteractor that saves the response timestamp as server time, then
 * lets the base onNext stamp lastUpdated and call the interactor's onSuccess.
 */
package com.valteno.app.lichvannien.request;

import com.valteno.app.lichvannien.api.net.response2.SingleItemResponse;
import com.valteno.app.lichvannien.data.remoteconfig.AccountManager;

class AuthObserver extends BaseRequestInteractor<SingleItemResponse, Void, Void>.ResponseSubscriber {

    final AuthInteractor owner;

    AuthObserver(AuthInteractor owner) {
        owner.super();
        this.owner = owner;
    }

    @Override
    public void onNext(SingleItemResponse response) {
        AccountManager.getInstance().setServerTime(response.timestamp);
        super.onNext(response);
    }

}
