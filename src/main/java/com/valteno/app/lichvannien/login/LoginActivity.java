package com.valteno.app.lichvannien.login;

import android.os.Bundle;

import androidx.annotation.Nullable;

import app.util.StringUtils;

import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.valteno.app.lichvannien.BaseActivity;
import com.valteno.app.lichvannien.R;
import com.valteno.app.lichvannien.api.net.exception.LVNException;
import com.valteno.app.lichvannien.request.ApiManager;
import com.valteno.app.lichvannien.request.FirebaseAuthTask;

import java.net.SocketTimeoutException;

/**
 * Signs the user in: a Facebook login gives a token, Firebase turns it into a signed-in user whose
 * ID token the server's fir-auth exchanges for the account. The screen closes when the server
 * has answered; the profile it sent is then stored.
 */
public class LoginActivity extends BaseActivity {

    /**
     * The last request sent to the server, kept so that a failed login can be sent again.
     */
    FirebaseAuthTask.FirebaseAuthParams loginParams;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        findViewById(R.id.login_bt_facebook).setOnClickListener(view -> {
            recordUserInteraction();
            showProgressHud(true);
            loginWithCallback(new FacebookLoginCallback(this));
        });

        findViewById(R.id.login_bt_close).setOnClickListener(view -> finish());
    }

    /**
     * Signs in to Firebase with the provider's credential, then sends the user's ID token to the
     * server.
     */
    void signInWithCredential(AuthCredential credential, String providerId) {
        showProgressHud(false);
        FirebaseAuth.getInstance().signInWithCredential(credential).addOnCompleteListener(signIn -> {
            if (!isActivityAlive()) {
                return;
            }
            FirebaseUser user = signIn.isSuccessful() ? signIn.getResult().getUser() : null;
            if (user == null) {
                showLoginError("Đã xảy ra lỗi trong quá trình đăng nhập! Bạn vui lòng thử lại sau!");
                return;
            }
            user.getIdToken(true).addOnCompleteListener(tokenTask -> {
                if (!isActivityAlive()) {
                    return;
                }
                String idToken = tokenTask.isSuccessful() ? tokenTask.getResult().getToken() : null;
                if (StringUtils.isEmpty(idToken)) {
                    showLoginError("Đã xảy ra lỗi trong quá trình đăng nhập! Bạn vui lòng thử lại sau!");
                    return;
                }
                loginParams = FirebaseAuthTask.FirebaseAuthParams.of(idToken, providerId);
                loginToServer(loginParams);
            });
        });
    }

    void loginToServer(FirebaseAuthTask.FirebaseAuthParams params) {
        showProgressHud(false);
        FirebaseAuthTask task = ApiManager.getInstance().getFirAuth();
        task.setCallback(new LoginApiListener(this));
        task.execute(params);
    }

    void showLoginError(String message) {
        dismissProgressHud();
        showOkMessage(message);
    }

    /**
     * The server's own description when it sent one; retry runs the given action again.
     */
    void showErrorWithRetry(Throwable e, Runnable retry) {
        String message;
        if (e instanceof LVNException && StringUtils.isNotEmpty(((LVNException) e).getDescription())) {
            message = ((LVNException) e).getDescription();
        } else if (e instanceof SocketTimeoutException) {
            message = getString(R.string.api_error_timeout);
        } else {
            message = getString(R.string.api_error_default);
        }

        showTwoButtonDialog(getString(R.string.api_dialog_retry), getString(R.string.api_dialog_cancel), message,
                (dialog, which) -> {
                    dismissDialog();
                    retry.run();
                },
                (dialog, which) -> dismissDialog());
    }
}
