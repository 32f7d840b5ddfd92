/*
 * Screen that lists VIP products and buys "vip_zepoint" ones through a server call. onCreate binds
 * the views, takes two interactors from ApiManager with VipListCallback and VipSetupCallback
 * attached, fills the profile header and calls loadSkus. The list callback fills skuList and the
 * adapter. Tapping a product calls purchaseSku, which stores it in selectedSku so the error paths
 * can resubmit it. Both loading and buying check the network first, and the outcome of each
 * interactor comes back through those callback classes, which call the package-visible methods
 * here.
 */
package com.valteno.app.lichvannien.billing;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AppLauncher;
import app.util.StringUtils;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.valteno.app.lichvannien.BaseActivity;
import com.valteno.app.lichvannien.GlideHelper;
import com.valteno.app.lichvannien.MyApplication;
import com.valteno.app.lichvannien.R;
import com.valteno.app.lichvannien.analytics.AnalyticsLogger;
import com.valteno.app.lichvannien.analytics.Screen;
import com.valteno.app.lichvannien.api.net.exception.LVNException;
import com.valteno.app.lichvannien.data.remoteconfig.AccountManager;
import com.valteno.app.lichvannien.data.remoteconfig.ProfileManager;
import com.valteno.app.lichvannien.request.ApiManager;
import com.valteno.app.lichvannien.request.VipPurchaseInteractor;
import com.valteno.app.lichvannien.request.VipSkuListInteractor;
import com.valteno.app.lichvannien.extend.advance.MissionListActivity;
import com.valteno.app.lichvannien.extend.advance.adapter.VipAdapter;
import com.valteno.app.lichvannien.extend.advance.banner.VipProduct;
import com.valteno.app.lichvannien.extend.advance.view.UserInfoDialog;

import java.net.SocketTimeoutException;
import java.util.ArrayList;

public class VipActivity extends BaseActivity {

    /**
     * Loads the product list; its results arrive in VipListCallback.
     */
    private VipSkuListInteractor vipRepository;
    /**
     * Runs the point purchase; its results arrive in VipSetupCallback.
     */
    private VipPurchaseInteractor zepointRepository;

    private RecyclerView skuRecyclerView;

    VipAdapter skuAdapter;

    /**
     * Package-visible so VipListCallback can refill it in place and VipExitCallback can test it.
     * Whether it is empty decides between finishing the screen and staying on it after errors.
     */
    ArrayList<VipProduct> skuList = new ArrayList<>();

    /**
     * The product of the last point purchase started, kept so showPurchaseErrorDialog and
     * VipDialogCallback can resubmit it. It is set back to null when the user cancels a retry.
     */
    VipProduct selectedSku = null;

    private View zepointLayout;

    private TextView zepointText;

    private ImageView avatarView;

    private TextView vipText;

    /**
     * Offline with nothing loaded, it hides the progress and shows a network message, leaving the
     * list empty. Offline with a list, it offers a retry dialog that calls loadSkus again. Online,
     * it shows progress and runs the list interactor with null, because that interactor takes
     * Void.
     */
    private void loadSkus() {
        if (!AppLauncher.isNetworkAvailable(this)) {
            if (skuList == null || skuList.isEmpty()) {

                hideProgress();
                MyApplication.showMessage(getString(R.string.api_error_network));
            } else {
                showTwoButtonKeyDialog(getString(R.string.api_dialog_retry), getString(R.string.api_dialog_cancel), getString(R.string.api_error_network),
                        (dialog, which) -> {
                            dismissDialog();
                            loadSkus();
                        }, (dialog, which) -> {
                            finish();
                        }, (dialog1, keyCode, event) -> {
                            // Any key event on the retry dialog also finishes the screen, and
                            // returning false leaves the event unconsumed.
                            finish();
                            return false;
                        });
            }
            return;
        }

        // Progress is shown before the request, and VipListCallback hides it on success, reload or
        // error.
        showProgress();
        vipRepository.execute(null);
    }

    /**
     * hideLoadingState and hideProgress both only call dismissProgress; the purchase paths use the
     * first and the list paths the second.
     */
    final void hideLoadingState() {
        dismissProgress();
    }

    final void hideProgress() {
        dismissProgress();
    }

    /**
     * Rebuilds the header from the current profile: the points row shows only for a logged-in user
     * with a points value, the VIP label follows isVip, and the avatar is shown and clickable only
     * when logged in.
     */
    final void refreshUserInfo() {
        ProfileManager profileManager = AccountManager.getInstance().getProfile();
        boolean isLogged = profileManager.isLoggedIn();
        boolean isVip = profileManager.isVip();
        boolean hasPoint = false;
        String pointString = "";
        if (isLogged) {
            // Any value above Integer.MIN_VALUE counts, so a balance of 0 shows "0" and makes the
            // points row visible.
            if (profileManager.getZepoint() > Integer.MIN_VALUE) {
                hasPoint = true;
                pointString = pointString + profileManager.getZepoint();
            }
        }
        zepointText.setText(pointString);

        String avatarUrl = profileManager.getAvatar();
        if (StringUtils.isEmpty(avatarUrl)) {
            // Context.getDrawable(int) exists only from API 21, so older devices go through
            // Resources.
            if (Build.VERSION.SDK_INT >= 21) {
                avatarView.setImageDrawable(getDrawable(R.drawable.user_anonymous));
            } else {
                avatarView.setImageDrawable(getResources().getDrawable(R.drawable.user_anonymous));
            }
        } else {

            // DATA caches the downloaded image data on disk. The placeholder and error images fall
            // back to the anonymous avatar while loading or on failure.
            GlideHelper.getRequests(this)
                    .load(avatarUrl)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .circleCrop()
                    .placeholder(R.drawable.user_anonymous)
                    .error(R.drawable.user_anonymous)
                    .into(avatarView);
        }

        // Points being hidden also disables the row, so it cannot open MissionListActivity.
        vipText.setVisibility(isVip ? View.VISIBLE : View.GONE);
        zepointLayout.setVisibility(hasPoint ? View.VISIBLE : View.GONE);
        zepointLayout.setEnabled(hasPoint);

        avatarView.setEnabled(isLogged);
        avatarView.setVisibility(isLogged ? View.VISIBLE : View.GONE);
    }

    public void dismissProgress() {
        dismissProgressHud();
    }

    public void showProgress() {
        showProgressHud(false);
    }

    /**
     * The order matters: views must be bound before refreshUserInfo writes to them, and both
     * callbacks must be set before loadSkus runs the list interactor.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_vip);
        AnalyticsLogger.logScreen(Screen.VipListView);

        zepointLayout = findViewById(R.id.vip_layout_zepoint);
        zepointLayout.setOnClickListener(v -> {
            startActivity(new Intent(VipActivity.this, MissionListActivity.class));
        });

        avatarView = (ImageView) findViewById(R.id.vip_im_avatar);
        avatarView.setOnClickListener(v -> {
            // Any open dialog is dismissed before the user dialog replaces the reference in the
            // dialog field.
            dismissDialog();
            dialog = UserInfoDialog.show(VipActivity.this);
        });

        zepointText = (TextView) findViewById(R.id.vip_tv_zepoint);
        vipText = (TextView) findViewById(R.id.vip_tv_vip);

        skuRecyclerView = (RecyclerView) findViewById(R.id.vip_recyclerview_skus);
        skuAdapter = new VipAdapter(this);
        // recordUserInteraction is called before every purchase attempt from a tap.
        skuAdapter.setOnVipClickListener(item -> {
            recordUserInteraction();
            purchaseSku(item);
        });

        skuRecyclerView.setAdapter(skuAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        skuRecyclerView.setLayoutManager(layoutManager);

        vipRepository = ApiManager.getInstance().getVipSkuList();
        vipRepository.setCallback(new VipListCallback(this));

        zepointRepository = ApiManager.getInstance().getVipPurchase();
        zepointRepository.setCallback(new VipSetupCallback(this));

        // The header is filled from the stored profile straight away, without waiting for the
        // product list.
        refreshUserInfo();
        loadSkus();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * An LVNException goes to showErrorDialog2000 with VipExitCallback; any other error gets the
     * retry dialog from showErrorDialog.
     */
    void handleSkuLoadError(Throwable e) {
        if (e instanceof LVNException) {
            showErrorDialog2000(new VipExitCallback(this));
        } else {
            showErrorDialog(e);
        }
    }

    /**
     * For an LVNException, the server's description is shown first. If showMessageDialog returns
     * false, the generic error dialog is used with the same callback, so retry and cancel behave
     * the same either way.
     */
    void handlePurchaseError(Throwable e) {
        if (e instanceof LVNException) {
            VipDialogCallback callback = new VipDialogCallback(this);
            if (!showMessageDialog(((LVNException) e).getDescription(), callback)) {
                showErrorDialog2000(callback);
            }
        } else {
            showPurchaseErrorDialog(e);
        }
    }

    /**
     * Only "vip_zepoint" products lead to a request. For example, a product of type "vip_purchase"
     * does nothing, and any other type is also ignored.
     */
    public void purchaseSku(VipProduct product) {
        if (!AppLauncher.isNetworkAvailable(this)) {
            // The offline branch checks skuList, not the product. With a loaded list, retry calls
            // this method again with the same product, and cancel only closes the dialog.
            if (skuList == null || skuList.isEmpty()) {
                hideProgress();
                MyApplication.showMessage(getString(R.string.api_error_network));
            } else {
                showTwoButtonDialog(getString(R.string.api_dialog_retry), getString(R.string.api_dialog_cancel), getString(R.string.api_error_network),
                        (dialog, which) -> {
                            dismissDialog();
                            purchaseSku(product);
                        }, (dialog, which) -> {
                            dismissDialog();
                        });
            }
            return;
        }

        if ("vip_zepoint".equals(product.type)) {
            showProgress();

            selectedSku = product;
            // The product is stored before the request so that error dialogs can retry it. Its
            // thumbnail field is what gets passed as the purchase parameter.
            zepointRepository.execute(VipPurchaseInteractor.PurchaseParams.of(product.thumbnail));
        } else if ("vip_purchase".equals(product.type)) {
            // Store purchases are not handled on this screen.
        }
    }

    /**
     * A SocketTimeoutException gets the timeout text and every other error the default text. Retry
     * reloads the product list.
     */
    private void showErrorDialog(Throwable t) {
        String errorMessage;
        if (t instanceof SocketTimeoutException) {
            errorMessage = getString(R.string.api_error_timeout);
        } else {
            errorMessage = getString(R.string.api_error_default);
        }

        showTwoButtonDialog(getString(R.string.api_dialog_retry), getString(R.string.api_dialog_cancel), errorMessage,
                (dialog, which) -> {
                    dismissDialog();
                    loadSkus();
                }, (dialog, which) -> {
                    // With nothing loaded, cancel leaves the screen; otherwise it keeps the
                    // current list and only closes the dialog and progress.
                    if (skuList == null || skuList.isEmpty()) {
                        finish();
                    } else {
                        dismissDialog();
                        hideProgress();
                    }
                });
    }

    /**
     * Uses the same message choice as showErrorDialog, but retry resubmits selectedSku instead of
     * reloading the list.
     */
    private void showPurchaseErrorDialog(Throwable t) {
        String errorMessage;
        if (t instanceof SocketTimeoutException) {
            errorMessage = getString(R.string.api_error_timeout);
        } else {
            errorMessage = getString(R.string.api_error_default);
        }

        showTwoButtonDialog(getString(R.string.api_dialog_retry), getString(R.string.api_dialog_cancel), errorMessage,
                (dialog, which) -> {
                    dismissDialog();
                    hideLoadingState();

                    // If selectedSku was cleared by an earlier cancel, retry only closes the
                    // dialog.
                    if (selectedSku != null) {
                        purchaseSku(selectedSku);
                    }
                }, (dialog, which) -> {
                    dismissDialog();
                    hideLoadingState();

                    // Clearing the selection means later retries from VipDialogCallback do nothing
                    // until a new product is tapped.
                    selectedSku = null;
                });
    }
}
