// Stand-in for Google Play Billing's BillingClient (com.android.billingclient.api), written from this
// app's calls. It connects at once, lists every product it is asked for, and answers unpaid: a purchase
// flow ends as canceled (not bought) and no purchase is ever owned. Only test code in this package may
// set `paid`; then a purchase flow buys the product (unsigned) and it stays owned until consumed.
// Results reach the listeners on the main thread.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

public final class BillingClient {
    private static final int OK = 0;
    private static final int USER_CANCELED = 1;
    private static final int SERVICE_DISCONNECTED = -1;
    private static final int DEVELOPER_ERROR = 5;
    private static final int ITEM_NOT_OWNED = 8;

    /** Written by test code alone. */
    static boolean paid;
    /** Purchases bought while paid and not yet consumed. */
    static final List<Purchase> owned = new ArrayList<>();

    private final Context context;
    private final PurchasesUpdatedListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean ready;

    private BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public void startConnection(BillingClientStateListener stateListener) {
        handler.post(() -> {
            ready = true;
            stateListener.onBillingSetupFinished(new BillingResult(OK, ""));
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void endConnection() {
        ready = false;
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        if (!ready) {
            return new Purchase.PurchasesResult(null);
        }
        List<Purchase> purchases = new ArrayList<>();
        if (paid) {
            synchronized (owned) {
                purchases.addAll(owned);
            }
        }
        return new Purchase.PurchasesResult(purchases);
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        handler.post(() -> {
            if (!ready) {
                responseListener.onSkuDetailsResponse(new BillingResult(SERVICE_DISCONNECTED, "Not connected"), null);
                return;
            }
            List<SkuDetails> details = new ArrayList<>();
            for (String sku : params.skus) {
                details.add(new SkuDetails(sku));
            }
            responseListener.onSkuDetailsResponse(new BillingResult(OK, ""), details);
        });
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener responseListener) {
        handler.post(() -> {
            boolean consumed = false;
            synchronized (owned) {
                for (Iterator<Purchase> it = owned.iterator(); it.hasNext(); ) {
                    if (it.next().getPurchaseToken().equals(params.purchaseToken)) {
                        it.remove();
                        consumed = true;
                        break;
                    }
                }
            }
            responseListener.onConsumeResponse(consumed ? new BillingResult(OK, "")
                    : new BillingResult(ITEM_NOT_OWNED, "No such purchase"), params.purchaseToken);
        });
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) {
            return new BillingResult(SERVICE_DISCONNECTED, "Not connected");
        }
        if (params.skuDetails == null) {
            return new BillingResult(DEVELOPER_ERROR, "No product given");
        }
        final SkuDetails product = params.skuDetails;
        handler.post(() -> {
            if (listener == null) {
                return;
            }
            if (!paid) {
                listener.onPurchasesUpdated(new BillingResult(USER_CANCELED, "Not bought"), null);
                return;
            }
            Purchase purchase = buy(product);
            listener.onPurchasesUpdated(new BillingResult(OK, ""), Collections.singletonList(purchase));
        });
        return new BillingResult(OK, "");
    }

    private Purchase buy(SkuDetails product) {
        try {
            JSONObject json = new JSONObject();
            json.put("packageName", context.getPackageName());
            json.put("productId", product.getSku());
            json.put("purchaseTime", System.currentTimeMillis());
            json.put("purchaseState", 1);
            json.put("purchaseToken", UUID.randomUUID().toString());
            Purchase purchase = new Purchase(json.toString(), "");
            synchronized (owned) {
                owned.add(purchase);
            }
            return purchase;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(context, listener);
        }
    }
}
