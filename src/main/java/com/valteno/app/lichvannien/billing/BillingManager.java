/*
 * Wraps the Play Billing client for one-time "inapp" products. The constructor builds the client
 * and starts connecting; once setup reports code 0, every purchase the store already holds goes
 * through the same handling as new ones. querySkuDetailsAsync refreshes the skuDetails cache, and
 * launchBillingFlow can only start a purchase for a product found in that cache, so a details
 * query has to finish first. Each purchase is signature-checked unless testMode is set, and is
 * then consumed if it is in the purchased state. Cancel and error outcomes go to the single
 * PurchaseListener stored by the latest launchPurchaseFlow call.
 */
package com.valteno.app.lichvannien.billing;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import app.util.DebugLog;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class BillingManager implements PurchasesUpdatedListener, BillingClientStateListener {

    private static final String TAG = "I";

    /**
     * Stays null until launchPurchaseFlow sets it; while null, cancel and error notifications are
     * dropped. Each new launch replaces the previous listener.
     */
    PurchaseListener listener;

    private BillingClient billingClient;
    private final Context context;
    /**
     * Cleared at the start of every querySkuDetailsAsync call and searched by launchBillingFlow.
     * getSkuDetails returns this same list object.
     */
    final List<SkuDetails> skuDetails = new ArrayList<>();
    /**
     * When true, signature checks are skipped and every product lookup uses the ID
     * android.test.purchased in place of the requested one.
     */
    private final boolean testMode;

    public BillingManager(Context context, boolean testMode) {
        this.context = context;
        this.testMode = testMode;
        initBillingClient();
    }

    private void initBillingClient() {
        BillingClient.Builder builder = BillingClient.newBuilder(context);
        // The client is built with pending purchases enabled, so purchases can arrive in a state
        // other than purchased; consumePurchase filters on that state.
        builder.enablePendingPurchases();
        builder.setListener(this);

        billingClient = builder.build();
        // Connecting is asynchronous: isReady stays false and queryPurchases should not run until
        // onBillingSetupFinished reports success.
        billingClient.startConnection(this);
    }

    private void notifyPurchaseCanceled() {
        if (listener != null) {
            listener.onPurchaseCanceled();
        }
    }

    public List<SkuDetails> getSkuDetails() {
        return skuDetails;
    }

    public boolean isReady() {
        return billingClient.isReady();
    }

    /**
     * Reads the purchases the connected client already knows about and passes each one to
     * handlePurchase. A null list is skipped without reporting anything.
     */
    public void queryPurchases() {
        List<Purchase> purchases = billingClient.queryPurchases("inapp").getPurchasesList();
        if (purchases != null) {
            for (Purchase purchase : purchases) {
                handlePurchase(purchase);
            }
        }
    }

    /**
     * Returns false instead of throwing. An IOException from a key that does not parse, or any
     * other Throwable, is printed and swallowed, so handlePurchase treats it as a failed check.
     */
    private boolean verifySignature(Purchase purchase) {
        try {
            return PurchaseVerifier.verifyPurchase(
                    "YOUR_BASE64_ENCODED_PUBLIC_KEY",
                    purchase.getOriginalJson(), purchase.getSignature());
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, @Nullable List<Purchase> purchases) {
        // A code of 0 with a null list does not enter this branch and falls through to the last
        // one, where it is reported as error 0.
        if (billingResult.getResponseCode() == 0 && purchases != null) {
            for (Purchase purchase : purchases) {
                handlePurchase(purchase);
            }
        } else if (billingResult.getResponseCode() == 1) {
            // Response code 1: the user canceled the purchase flow.
            notifyPurchaseCanceled();
        } else {
            // Handle any other error codes.
            notifyPurchaseError(billingResult.getResponseCode());
        }
    }

    public void endConnection() {
        billingClient.endConnection();
    }

    /**
     * Failed verification is reported with Integer.MIN_VALUE, the same number launchBillingFlow
     * returns when a product is not cached.
     */
    private void handlePurchase(Purchase purchase) {
        if (testMode || verifySignature(purchase)) {
            consumePurchase(purchase);
        } else {
            notifyPurchaseError(Integer.MIN_VALUE);
        }
    }

    @Override
    public void onBillingSetupFinished(BillingResult result) {
        // Only a successful setup triggers the query of purchases the store already holds; any
        // other code is ignored here.
        if (result.getResponseCode() == 0) {
            queryPurchases();
        }
    }

    @Override
    public void onBillingServiceDisconnected() {}

    /**
     * Clears the cache even when items is null or empty. In that case no query is made and the
     * runnable is never handed on, so it does not run.
     */
    public void querySkuDetailsAsync(List<String> items, Runnable runnable) {
        skuDetails.clear();
        if (items != null && !items.isEmpty()) {
            if (testMode) {
                // This appends to the caller's own list, so the caller sees the test ID added
                // after the call.
                items.add("android.test.purchased");
            }
            SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
            params.setSkusList(items);
            params.setType("inapp");
            billingClient.querySkuDetailsAsync(params.build(), new PurchaseQueryListener(this, runnable));
        }
    }

    private void notifyPurchaseError(int errorCode) {
        if (listener != null) {
            listener.onPurchaseError(errorCode);
        }
    }

    /**
     * Consumes only purchases in the purchased state, so pending or null purchases are left
     * untouched. The outcome is handled by PurchaseConsumeListener, which receives both this
     * manager and the purchase.
     */
    private void consumePurchase(Purchase purchase) {
        // Purchase state 1: purchased.
        if (purchase != null && purchase.getPurchaseState() == 1) {
            ConsumeParams.Builder builder = ConsumeParams.newBuilder();
            builder.setPurchaseToken(purchase.getPurchaseToken());
            ConsumeParams consumeParams = builder.build();
            PurchaseConsumeListener purchaseConsumeListener = new PurchaseConsumeListener(BillingManager.this, purchase);
            billingClient.consumeAsync(consumeParams, purchaseConsumeListener);
        }
    }

    /**
     * Stores the listener before launching, so cancel and error outcomes of this flow reach it; it
     * returns launchBillingFlow's code unchanged.
     */
    public int launchPurchaseFlow(Activity activity, String zSku, PurchaseListener purchaseListener) {
        listener = purchaseListener;
        return launchBillingFlow(activity, zSku);
    }


    public int launchBillingFlow(Activity activity, String skuId) {
        SkuDetails skuDetails = null;

        // In test mode the requested ID is replaced, so any product tapped launches the test
        // product.
        if (testMode) {
            skuId = "android.test.purchased";
        }
        // The loop has no break, so if two cached entries share an ID, the last one wins.
        for (SkuDetails detail : this.skuDetails) {
            if (detail.getSku().equals(skuId)) {
                skuDetails = detail;
            }
        }
        // For example, calling this before querySkuDetailsAsync has filled the cache returns
        // Integer.MIN_VALUE without contacting the store. Otherwise the billing library's response
        // code is returned, and the purchase result arrives later through onPurchasesUpdated.
        if (skuDetails == null) {
            return Integer.MIN_VALUE;
        }
        BillingFlowParams.Builder builder = BillingFlowParams.newBuilder();
        builder.setSkuDetails(skuDetails);
        BillingFlowParams billingFlowParams = builder.build();

        BillingResult result = billingClient.launchBillingFlow(activity, billingFlowParams);
        final int resultCode = result.getResponseCode();
        final String resultMessage = result.getDebugMessage();
        DebugLog.logDebugErrorTagged(TAG, "resultCode: " + resultCode + " resultMessage: " + resultMessage);
        return resultCode;
    }

    /**
     * Within this class only onPurchaseCanceled and onPurchaseError are called.
     */
    public interface PurchaseListener {
        void onPurchaseSuccess(String zSku);
        void onPurchaseCanceled();
        void onPurchaseError(int errorCode);
    }
}
