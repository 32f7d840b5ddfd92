/*
 * Response subscriber for ActivationInteractor that stores the response timestamp as server time
 * before the base onNext stamps lastUpdated and calls the interactor's onSuccess.
 */
package com.valteno.app.lichvannien.request;

import com.valteno.app.lichvannien.api.net.response2.SingleItemResponse;
import com.valteno.app.lichvannien.data.remoteconfig.AccountManager;

class ActivationObserver extends BaseRequestInteractor<SingleItemResponse, Void, Void>.ResponseSubscriber {

    final ActivationInteractor owner;

    ActivationObserver(ActivationInteractor owner) {
        owner.super();
        this.owner = owner;
    }

    @Override
    public void onNext(SingleItemResponse response) {
        AccountManager.getInstance().setServerTime(response.timestamp);
        super.onNext(response);
    }

}
