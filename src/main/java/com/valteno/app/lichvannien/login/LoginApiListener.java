/*
 * Handles the result of the server login request made from LoginActivity: success closes the
 * screen, an error offers a retry of the same request, and reload only clears the progress HUD.
 * Each handler that touches the activity first checks that it is still alive, since the result can
 * arrive after the screen has gone.
 */
package com.valteno.app.lichvannien.login;

import com.valteno.app.lichvannien.api.net.response.InitResponse;
import com.valteno.app.lichvannien.callback.InteractorCallback;
import com.valteno.app.lichvannien.request.FirebaseAuthTask;

class LoginApiListener implements InteractorCallback<InitResponse, FirebaseAuthTask.FirebaseAuthParams> {

    final LoginActivity activity;

    LoginApiListener(LoginActivity loginActivity) {
        activity = loginActivity;
    }

    @Override
    public void onComplete() {

    }


    @Override
    public void onSuccess(InitResponse initResponse) {
        if(!activity.isActivityAlive()) return;

        activity.dismissProgressHud();
        activity.finish();
    }

    @Override
    public void onError(Throwable e) {
        if(!activity.isActivityAlive()) return;

        activity.dismissProgressHud();
        // Offer a retry of the last login request
        activity.showErrorWithRetry(e, () -> {
            // loginParams is read when retry is tapped, not when the error arrives; if it is null
            // then, the retry does nothing.
            if(activity.loginParams != null ) {
                activity.loginToServer(activity.loginParams);
            }
        });
    }

    @Override
    public void execute(FirebaseAuthTask.FirebaseAuthParams params) {


    }

    @Override
    public void reload() {
        if(!activity.isActivityAlive()) return;

        activity.dismissProgressHud();
    }
}
