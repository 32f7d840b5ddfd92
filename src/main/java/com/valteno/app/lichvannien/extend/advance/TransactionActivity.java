/*
 * Lists the user's transactions vertically. onCreate binds a TransactionAdapter to the shared
 * transactions list, takes the transaction request from ApiManager with a TransactionLoadCallback,
 * and always starts a load. The callback shows the HUD, fills the list on success and routes
 * errors to handleError. Unlike the mission screen, there is no cache check and no pause or resume
 * handling.
 */
package com.valteno.app.lichvannien.extend.advance;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AppLauncher;

import com.valteno.app.lichvannien.BaseActivity;
import com.valteno.app.lichvannien.MyApplication;
import com.valteno.app.lichvannien.R;
import com.valteno.app.lichvannien.analytics.AnalyticsLogger;
import com.valteno.app.lichvannien.analytics.Screen;
import com.valteno.app.lichvannien.api.net.exception.LVNException;
import com.valteno.app.lichvannien.extend.advance.adapter.TransactionAdapter;
import com.valteno.app.lichvannien.extend.advance.banner.Transaction;
import com.valteno.app.lichvannien.request.ApiManager;
import com.valteno.app.lichvannien.request.TransactionListRequest;

import java.net.SocketTimeoutException;
import java.util.ArrayList;

public class TransactionActivity extends BaseActivity {

    private RecyclerView recyclerView;
    /**
     * Package-visible because TransactionLoadCallback notifies it after filling transactions.
     */
    TransactionAdapter adapter;

    /**
     * Filled in place by TransactionLoadCallback and read by TransactionErrorDialogListener.
     * Whether it is empty decides if the error paths close the screen.
     */
    ArrayList<Transaction> transactions = new ArrayList<>();

    private TransactionListRequest loader;

    /**
     * Offline with nothing shown, it only hides the HUD and shows a network message. Offline with
     * transactions shown, it offers a retry dialog whose cancel button or any key press finishes
     * the screen. Online, it runs the request with a null input.
     */
    private void loadTransactions() {
        if (!AppLauncher.isNetworkConnected(this)) {
            if (transactions == null || transactions.isEmpty()) {
                // hideLoading only dismisses the progress HUD.
                hideLoading();
                MyApplication.showMessage(getString(R.string.api_error_network));
            } else {
                showTwoButtonKeyDialog(getString(R.string.api_dialog_retry),
                                       getString(R.string.api_dialog_cancel),
                                       getString(R.string.api_error_network),
                                       (dialog, which) -> {
                                           dismissDialog();
                                           loadTransactions();
                                       },
                                       (dialog, which) -> finish(),
                                       (dialog, keyCode, event) -> {
                                           finish();
                                           return false;
                                       });
            }
            return;
        }

        loader.execute(null);
    }

    /**
     * An LVNException is handed to TransactionErrorDialogListener through the generic error dialog; any other
     * error gets the retry dialog.
     */
    void handleError(Throwable e) {
        if (e instanceof LVNException) {
            showErrorDialog2000(new TransactionErrorDialogListener(this));

        } else {
            showErrorDialog(e);
        }
    }

    final void hideLoading() {
        hideProgress();
    }

    private void showErrorDialog(Throwable e) {
        // Timeouts get their own message. Retry reruns loadTransactions, and cancel keeps the
        // screen only if transactions are already listed.
        String message = (e instanceof SocketTimeoutException) ? getString(R.string.api_error_timeout)
                                                               : getString(R.string.api_error_default);

        showTwoButtonDialog(getString(R.string.api_dialog_retry),
                            getString(R.string.api_dialog_cancel),
                            message,
                            (dialog, which) -> {
                                dismissDialog();
                                loadTransactions();
                            },
                            (dialog, which) -> {
                                if (transactions != null && !transactions.isEmpty()) {
                                    dismissDialog();
                                    hideLoading();
                                } else {
                                    finish();
                                }
                            });
    }

    public void hideProgress() {
        dismissProgressHud();
    }

    public void showProgress() {
        showProgressHud(false);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction);
        AnalyticsLogger.logScreen(Screen.TransactionHistory);

        recyclerView = findViewById(R.id.transaction_recyclerview);
        adapter = new TransactionAdapter(this, transactions);
        recyclerView.setAdapter(adapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);

        loader = ApiManager.getInstance()
                           .getTransaction();
        loader.setCallback(new TransactionLoadCallback(this));

        // Loads on every creation, since no cached list is checked here.
        loadTransactions();
    }
}
