/*
 * Shows the VIP purchase screen in one of two modes chosen in onCreate from the intent:
 * "vip_zepoint", with a points header and server-side redemption, or "vip_purchase", with a
 * membership card and Google Play billing. onCreate builds the views and the two-column grid,
 * wires the list and purchase interactors to their callbacks, calls loadItems and then creates the
 * BillingManager. Product results reach queryPurchases, which asks Play for details of the
 * matching SKUs and hands the merged items to showSkuItems on the UI thread. Tapping an item runs
 * startPurchaseFlow at once when the user is logged in; otherwise the item is kept in pendingSku
 * and login opens, so onResume can retry it once. Errors go through handleApiError,
 * handleFetchError and the retry dialogs, which may call loadItems or purchaseItem again.
 */
package com.valteno.app.lichvannien.billing;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AppLauncher;
import app.util.StringUtils;
import app.facebook.FacebookUtils;

import com.android.billingclient.api.SkuDetails;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.valteno.app.lichvannien.BaseActivity;
import com.valteno.app.lichvannien.GlideHelper;
import com.valteno.app.lichvannien.MyApplication;
import com.valteno.app.lichvannien.R;
import com.valteno.app.lichvannien.analytics.AnalyticsLogger;
import com.valteno.app.lichvannien.analytics.Screen;
import com.valteno.app.lichvannien.api.net.exception.LVNException;
import com.valteno.app.lichvannien.request.ApiManager;
import com.valteno.app.lichvannien.request.VipPurchaseInteractor;
import com.valteno.app.lichvannien.request.VipSkuListInteractor;
import com.valteno.app.lichvannien.data.remoteconfig.AccountManager;
import com.valteno.app.lichvannien.data.remoteconfig.ProfileManager;
import com.valteno.app.lichvannien.extend.advance.MissionListActivity;
import com.valteno.app.lichvannien.extend.advance.TransactionActivity;
import com.valteno.app.lichvannien.extend.advance.banner.VipProduct;
import com.valteno.app.lichvannien.feature.adapter.GroupedAdapter;
import com.valteno.app.lichvannien.adapter.LayoutMetrics;
import com.valteno.app.lichvannien.scheme.DeepLinkRouter;
import com.valteno.app.lichvannien.scheme.FeatureHost;
import com.valteno.app.lichvannien.support.data.ListUpdateDispatcher;
import com.valteno.app.lichvannien.support.data.SkuItem;
import com.valteno.app.lichvannien.viewhelper.SpacingItemDecoration;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BuyVipActivity extends BaseActivity implements BaseActivity.NoAdsMarker {

    static final String TAG2 = BuyVipActivity.class.getSimpleName();

    /**
     * Grid adapter holding a single section of SkuItem rows; showSkuItems replaces its sections on
     * every call, and its span lookup drives the two-column GridLayoutManager.
     */
    protected GroupedAdapter skuAdapter;

    private TextView skuIntroView;
    private View infoLayout;
    private ImageView avatarView;
    private TextView userNameView;
    private TextView vipFromView;
    private TextView vipToView;

    private RecyclerView skuRecyclerView;

    /**
     * Fetches the product list; each execute call reports through the BuyVipListCallback set in
     * onCreate.
     */
    VipSkuListInteractor productRepository;
    /**
     * Redeems a zepoint item on the server; its results come back through BuyVipSetupCallback.
     */
    VipPurchaseInteractor vipPurchaseInteractor;

    /**
     * Read only by the offline and cancel branches, to tell whether anything is loaded; when it is
     * empty they show the load error or finish instead of offering a retry.
     */
    ArrayList<VipProduct> skuDetailsList = new ArrayList<>();
    /**
     * Keyed by product.thumbnail, which queryPurchases uses as the Play SKU id. Lookups use
     * skuDetails.getSku(), so a product is shown only if its thumbnail equals that value.
     */
    Map<String, VipProduct> skuDetailsMap = new HashMap<String, VipProduct>();

    /**
     * Only "vip_zepoint" or "vip_purchase" survive onCreate; any other value from the intent is
     * replaced by "vip_purchase".
     */
    String skuType = "vip_purchase"; // Defaults to IAB Purchase (Google Play)

    /**
     * Item tapped while logged out; onResume clears it before checking login, so it is tried at
     * most once and dropped if the user comes back still logged out.
     */
    private SkuItem pendingSku = null;

    private void loadItems() {

        // Offline with nothing loaded there is nothing to keep, so the error state shows;
        // otherwise the user picks between retrying and leaving.
        if (!AppLauncher.isNetworkAvailable(this)) {
            if (skuDetailsList == null || skuDetailsList.isEmpty()) {
                showLoadError();
                MyApplication.showMessage(getString(R.string.api_error_network));
            } else {
                showTwoButtonKeyDialog(
                    getString(R.string.api_dialog_retry),
                    getString(R.string.api_dialog_cancel),
                    getString(R.string.api_error_network),
                    (dlg, which) -> {
                        dismissDialog();
                        loadItems();
                    },
                    (dlg, which) -> BuyVipActivity.this.finish(),
                    (dlg, keyCode, event) -> {
                        BuyVipActivity.this.finish();
                        return false;
                    }
                );
            }
            return;
        }

        // The progress HUD stays up until dismissProgress runs, as it does through retryLoad
        // and showLoadError.
        this.showProgress();

        // The result arrives asynchronously through BuyVipListCallback, which onCreate sets before
        // its first loadItems call.
        this.productRepository.execute(null);
    }

    final void retryLoad() {
        this.dismissProgress();
    }

    /**
     * Used when loading cannot go on; it only clears the progress HUD and leaves any list already
     * shown.
     */
    final void showLoadError() {
        this.dismissProgress();
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private void updateUserInfo() {
        // Do nothing for VIP Zepoint
        if ("vip_zepoint".equals(skuType)) {
            return;
        }

        // Bind Info
        if (userNameView == null) return;
        ProfileManager profile = AccountManager.getInstance().getProfile();
        userNameView.setText(profile.getName());
        String avatarUrl = profile.getAvatar();
        if (StringUtils.isEmpty(avatarUrl)) {
            // Context.getDrawable(int) exists from API 21; older releases use the deprecated
            // Resources overload.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                avatarView.setImageDrawable(getDrawable(R.drawable.user_anonymous));
            } else {
                avatarView.setImageDrawable(getResources().getDrawable(R.drawable.user_anonymous));
            }
        } else {
            GlideHelper.getRequests(this).load(avatarUrl)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .circleCrop()
                .placeholder(R.drawable.user_anonymous)
                .error(R.drawable.user_anonymous)
                .into(avatarView);
        }
        // A createdAt of zero or less means there is no account record, so the whole membership
        // card is hidden.
        if (profile.getCreatedAt() <= 0) {
            infoLayout.setVisibility(View.GONE);
        } else {
            infoLayout.setVisibility(View.VISIBLE);

            if (profile.getVipFrom() > 0) {
                String vipFrom = MyApplication.formatDateWithPattern(profile.getVipFrom(), "dd/MM/yyyy");
                vipFromView.setText("VIP từ: " + vipFrom);
            } else {
                String vipFrom = MyApplication.formatDateWithPattern(profile.getCreatedAt(), "dd/MM/yyyy");
                vipFromView.setText("Thành Viên từ: " + vipFrom);
            }

            // A span of at least 36500 × 24 × 60 × 60 = 3,153,600,000 between vipFrom and vipTo is
            // shown as lifetime VIP; startPurchaseFlow uses the same limit less one.
            if (profile.getVipTo() - profile.getVipFrom() >= (36500.00 * 24.00 * 60.00 * 60.00)) {
                vipToView.setText("VIP đến: Trọn Đời");

            } else {
                String vipTo = MyApplication.formatDateWithPattern(profile.getVipTo(), "dd/MM/yyyy");
                // A non-positive vipTo and an empty formatted date both give the "unknown" label.
                if (profile.getVipTo() <= 0 || StringUtils.isEmpty(vipTo)) {
                    vipToView.setText("VIP đến: Không xác định");
                } else {
                    vipToView.setText("VIP đến: " + vipTo);
                }
            }
        }
    }

    public void dismissProgress() {
        this.dismissProgressHud();
    }

    public void showProgress() {
        this.showProgressHud(false);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_vip);
        AnalyticsLogger.logScreen(Screen.BuyVip);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // The purchase-zepoint route names the mode by its host alone.
            skuType = extras.getString("SkuTypeKey",
                    FeatureHost.PURCHASE_ZEPOINT.host.equals(extras.getString("host")) ? "vip_zepoint" : "vip_purchase");
            // Example: the host is the purchase-zepoint host and SkuTypeKey is absent, so the mode
            // is "vip_zepoint"; a non-null SkuTypeKey overrides the host, and an unknown value
            // falls back to "vip_purchase".
            if (!"vip_zepoint".equals(skuType) && !"vip_purchase".equals(skuType)) {
                skuType = "vip_purchase";
            }
        }

        //momo guide
        TextView momoGuide = findViewById(R.id.buy_vip_tv_momo_guide);
        // Same pill style as the contact button: a solid fill, 20 dp corners and a 1 dp white
        // stroke.
        GradientDrawable drawableBtn = new GradientDrawable();
        int momoColor = Color.parseColor("#96055A");
        drawableBtn.setColors(new int[]{momoColor,momoColor});
        drawableBtn.setCornerRadius(MyApplication.dpToPx(20));
        drawableBtn.setStroke(MyApplication.dpToPx(1), Color.WHITE);
        momoGuide.setBackground(drawableBtn);

        momoGuide.setOnClickListener(v -> {
            recordUserInteraction();
            Intent intent = new Intent(this, MoMoGuideActivity.class);
            startActivity(intent);
        });

        //contact us
        TextView contactUs = findViewById(R.id.buy_vip_tv_contact);
        GradientDrawable drawableBtnContact = new GradientDrawable();
        int contactColor = Color.parseColor("#3F9FE0");
        drawableBtnContact.setColors(new int[]{contactColor,contactColor});
        drawableBtnContact.setCornerRadius(MyApplication.dpToPx(20));
        drawableBtnContact.setStroke(MyApplication.dpToPx(1), Color.WHITE);
        contactUs.setBackground(drawableBtnContact);

        contactUs.setOnClickListener(v -> {
            recordUserInteraction();
            FacebookUtils.openPage(this, "YOUR_PAGE_ID");
        });

        // Setups
        ProfileManager profile = AccountManager.getInstance().getProfile();

        // Views
        View layoutHeaderZepoint = findViewById(R.id.buy_vip_header_layout_zepoint);
        TextView tvTitle = findViewById(R.id.buy_vip_tv_title);
        this.infoLayout = findViewById(R.id.buy_vip_info_layout);
        View btnEarnZepoint = findViewById(R.id.buy_vip_tv_earn_zepoint);
        skuIntroView = findViewById(R.id.buy_vip_tv_sku_intro);
        skuIntroView.setVisibility(View.GONE);

        // Zepoint mode swaps the title and membership card for the points header and the earn
        // button.
        if ("vip_zepoint".equals(skuType)) {

            tvTitle.setVisibility(View.GONE);
            infoLayout.setVisibility(View.GONE);

            layoutHeaderZepoint.setVisibility(View.VISIBLE);
            btnEarnZepoint.setVisibility(View.VISIBLE);

            skuIntroView.setText("Quà Tặng Đặc Biệt với ZePoint");

            ImageView imUserAvatar = findViewById(R.id.buy_vip_header_im_avatar);
            TextView vipFlag = findViewById(R.id.buy_vip_header_tv_vip);
            TextView tvZepoint = findViewById(R.id.buy_vip_header_tv_zepoint);

            View itemHistory = findViewById(R.id.buy_vip_header_layout_transaction_history);
            itemHistory.setOnClickListener(v -> {
                recordUserInteraction();
                Intent intent = new Intent(this, TransactionActivity.class);
                startActivity(intent);
            });

            View itemZePoint = findViewById(R.id.buy_vip_header_zepoint);
            itemZePoint.setOnClickListener(v -> {
                recordUserInteraction();
                Intent intent = new Intent(this, MissionListActivity.class);
                startActivity(intent);
            });

            btnEarnZepoint.setOnClickListener(v -> {
                recordUserInteraction();
                Intent intent = new Intent(this, MissionListActivity.class);
                startActivity(intent);
            });

            // Bind info
            boolean isLoggedIn = profile.isLoggedIn();
            boolean isVip = profile.isVip();
            long zePointTotal = profile.getZepoint();
            // The points count and its tap target appear only for a logged-in user with a positive
            // balance.
            boolean zePointVisibility = isLoggedIn && (zePointTotal > 0);

            tvZepoint.setText(zePointVisibility ? String.valueOf(zePointTotal) : "");
            itemZePoint.setVisibility(zePointVisibility ? View.VISIBLE : View.GONE);
            vipFlag.setVisibility(isVip ? View.VISIBLE : View.GONE);

            String avatarUrl = profile.getAvatar();
            if (StringUtils.isEmpty(avatarUrl)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    imUserAvatar.setImageDrawable(getDrawable(R.drawable.user_anonymous));
                } else {
                    imUserAvatar.setImageDrawable(getResources().getDrawable(R.drawable.user_anonymous));
                }
            } else {
                GlideHelper.getRequests(this).load(avatarUrl)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .circleCrop()
                    .placeholder(R.drawable.user_anonymous)
                    .error(R.drawable.user_anonymous)
                    .into(imUserAvatar);
            }
        } else { // IAB Google Play
            // Only this branch binds the profile views that updateUserInfo fills.
            tvTitle.setVisibility(View.VISIBLE);
            layoutHeaderZepoint.setVisibility(View.GONE);
            btnEarnZepoint.setVisibility(View.GONE);
            skuIntroView.setText("");

            this.avatarView = findViewById(R.id.buy_vip_info_im_avatar);
            this.userNameView = findViewById(R.id.buy_vip_info_tv_user_name);
            this.vipFromView = findViewById(R.id.buy_vip_info_tv_vip_from);
            this.vipToView = findViewById(R.id.buy_vip_info_tv_vip_to);
        }

        // Setup Adapter
        skuRecyclerView = findViewById(R.id.buy_vip_layout_common_recyclerview);
        skuAdapter = new GroupedAdapter();
        skuRecyclerView.setAdapter(skuAdapter);

        int offsetSize = MyApplication.dpToPx(20);
        // Spacing for a 2-column grid with 20 dp gaps, matching the span count of the layout
        // manager below.
        SpacingItemDecoration decoration = new SpacingItemDecoration(2, offsetSize, true);
        skuRecyclerView.addItemDecoration(decoration);

        GridLayoutManager layoutManager = new GridLayoutManager(this, 2, RecyclerView.VERTICAL, false);
        layoutManager.setSpanSizeLookup(skuAdapter.getSpanSizeLookup());
        skuRecyclerView.setLayoutManager(layoutManager);

        // Logged-in users go straight to startPurchaseFlow; anyone else is sent to login, and the
        // item waits in pendingSku for onResume.
        skuAdapter.addDelegate(new LayoutMetrics((holder, item) -> {
            recordUserInteraction();
            AccountManager accountManager = AccountManager.getInstance();
            ProfileManager profileManager = accountManager.getProfile();
            if (profileManager.isLoggedIn()) {
                BuyVipActivity.this.startPurchaseFlow(item);
            } else {
                // Store SCU Item data
                pendingSku = item;
                // Open Login Activity
                DeepLinkRouter.getInstance().openFeature(BuyVipActivity.this, FeatureHost.LOGIN);
            }
        }));

        productRepository = ApiManager.getInstance().getVipSkuList();
        // Both callbacks are set before loadItems so that the first result has a receiver.
        productRepository.setCallback(new BuyVipListCallback(this));

        vipPurchaseInteractor = ApiManager.getInstance().getVipPurchase();
        vipPurchaseInteractor.setCallback(new BuyVipSetupCallback(this));

        this.loadItems();

        // Created after the first load has started; queryPurchases and purchaseItem both use it.
        billingManager = new BillingManager(this, false);
    }

    private BillingManager billingManager;

    @Override
    protected void onDestroy() {
        // endConnection runs only when the manager reports that it is ready.
        if (billingManager != null && billingManager.isReady()) {
            billingManager.endConnection();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Update UserInfo on OnResume state
        this.updateUserInfo();

        // Resumes a purchase that was deferred by the login redirect, for example on return from
        // the login screen.
        if (pendingSku != null) {
            SkuItem sku = pendingSku;
            pendingSku = null;

            AccountManager accountManager = AccountManager.getInstance();
            ProfileManager profileManager = accountManager.getProfile();
            if (profileManager.isLoggedIn()) {
                this.startPurchaseFlow(sku);
            }
        }
    }

    void showSkuItems(List<SkuItem> items) {
        // An empty list means nothing usable came back, so the user is told to try later and the
        // screen closes.
        if (items.isEmpty()) {
            showOkDialog("Không thể kết nối với máy chủ. Mời bạn quay lại sau!", (_d, _w) -> {
                finish();
            });

            return;
        }

        // Sorts ascending by the digits in the price: "49,000đ" gives 49000 and "99,000đ" gives
        // 99000, and (49000 − 99000) × 100 = −5,000,000 puts the cheaper item first. A price with
        // no digits leaves an empty string, parseFloat throws, and plain string order is used
        // instead.
        Collections.sort(items, (firstItem, secItem) -> {
            try {
                float s1 = Float.parseFloat(firstItem.price.replaceAll("[^0-9]", ""));
                float s2 = Float.parseFloat(secItem.price.replaceAll("[^0-9]", ""));
                return (int) ((s1-s2) * 100);
            } catch (Throwable ignored) {}

            return firstItem.price.compareTo(secItem.price);
        });

        // Limit to max 4 items
        while (items.size() > 4) {
            // Runs after sorting, so the four cheapest items stay.
            items.remove(items.size() - 1);
        }

        String introMsg = "";
        for (SkuItem item : items) {
            // Any item whose price differs from its original price turns on the promotion banner.
            if (!item.price.equals(item.originalPrice)) {
                introMsg = "Khuyến Mãi Giảm giá đặc biệt";
                break;
            }
        }

        if (StringUtils.isEmpty(introMsg)) {
            this.skuIntroView.setVisibility(View.GONE);
        } else {
            this.skuIntroView.setVisibility(View.VISIBLE);
            skuIntroView.setText(introMsg);
        }

        List<ListUpdateDispatcher> sections = new ArrayList<>();
        ListUpdateDispatcher listUpdateDispatcher = new ListUpdateDispatcher(items);
        sections.add(listUpdateDispatcher);

        /* Update Layout Height */
        final int padding = MyApplication.dpToPx(20);
        int columnNumber = 2;
        // Ceiling of items / 2: 3 items give (2 / 2) + 1 = 2 rows, and 4 items give (3 / 2) + 1 =
        // 2 rows.
        int rowNumber =  ((items.size() - 1) / columnNumber) + 1;
        View container = findViewById(R.id.buy_vip_layout_common);
        int heightItemSize = (int) (LayoutMetrics.getItemHeight() + MyApplication.dpToPx(50));
        // Sizes the container to hold every row: rows × (item height + 50 dp), plus 20 dp above,
        // between and below the rows, plus 10. For 2 rows that is 2 × cell + 3 × 20 dp + 10.
        container.getLayoutParams().height = (heightItemSize * rowNumber) +
            (padding * (rowNumber + 1)) + 10;
        /* End Update Layout Height */

        skuAdapter.setSections(sections);
        // A full refresh, because setSections replaces the whole section list.
        skuAdapter.notifyDataSetChanged();
    }

    /**
     * Server errors show their description. If showMessageDialog returns false, the callback goes
     * to the generic error dialog instead. Other errors get the retry dialog.
     */
    void handleApiError(Throwable e) {
        if (e instanceof LVNException) {
            BuyVipDialogCallback dlgCallback = new BuyVipDialogCallback(BuyVipActivity.this);
            if (!showMessageDialog(((LVNException) e).getDescription(), dlgCallback)) {
                showErrorDialog2000(dlgCallback);
            }
        } else {
            showTimeoutDialog(e);
        }
    }

    private void startPurchaseFlow(SkuItem item) {
        if (item == null) {
            return;
        }
        // Lifetime VIP members need no further payment
        ProfileManager profileManager = AccountManager.getInstance().getProfile();
        // Only accounts with a record are checked for lifetime VIP.
        if (profileManager.getCreatedAt() > 0) {
            // 3.153599999E09 is one below 36500 × 86400 = 3,153,600,000, the lifetime span used in
            // updateUserInfo; such users get a message instead of a purchase.
            if ((profileManager.getVipTo() - profileManager.getVipFrom()) >= 3.153599999E09) {

                String msg = "Bạn đang là thành viên VIP trọn đời. bạn không cần thanh toán thêm bất kỳ lần nào nữa!";
                showOkMessage(msg);

                return;
            }
        }

        this.purchaseItem(item);
    }

    void queryPurchases(List<VipProduct> products) {
        List<String> skuList = new ArrayList<>();
        // Collect Google Play SKU ids
        for (VipProduct product : products) {
            // Only products of type "vip_purchase" with a non-empty thumbnail reach the map and
            // the Play query; all others are left out.
            if ("vip_purchase".equals(product.type)
                && StringUtils.isNotEmpty(product.thumbnail)) {
                // Entries stay in the map across calls, and a repeated thumbnail keeps the later
                // product.
                skuDetailsMap.put(product.thumbnail, product);
                skuList.add(product.thumbnail);
            }
        }

        billingManager.querySkuDetailsAsync(skuList, () -> {

            List<SkuDetails> list = billingManager.getSkuDetails();

            // No details means the method returns without calling showSkuItems, so the empty-list
            // dialog there is not shown either.
            if (list == null || list.isEmpty()) {
                return;
            }

            List<SkuItem> items = new ArrayList<>();
            for (SkuDetails skuDetails: list) {

                VipProduct product = skuDetailsMap.get(skuDetails.getSku());
                // Play may return SKUs that no product in the map names; those are skipped.
                if (product == null) {
                    continue;
                }
                SkuItem skuItem = new SkuItem(product.title,
                    product.discountPercent > 0f ? (product.discountPercent + "%") : null,
                    product.currency, product.badge, skuDetails.getSku(), product.type);
                items.add(skuItem);
            }

            // showSkuItems changes views, so the call is posted to the UI thread.
            runOnUiThread(() -> showSkuItems(items));
        });
    }

    public void purchaseItem(SkuItem sku) {

        // Offline handling mirrors loadItems, except that cancel only closes the dialog and keeps
        // the screen open.
        if (!AppLauncher.isNetworkAvailable(this)) {
            if (skuDetailsList == null || skuDetailsList.isEmpty()) {
                showLoadError();
                MyApplication.showMessage(getString(R.string.api_error_network));
            } else {
                showTwoButtonDialog(
                    getString(R.string.api_dialog_retry),
                    getString(R.string.api_dialog_cancel),
                    getString(R.string.api_error_network),
                    (dlg, which) -> {
                        dismissDialog();
                        purchaseItem(sku);
                    },
                    (dlg, which) -> dismissDialog()
                );
            }
            return;
        }

        // Zepoint items are redeemed on the server behind the progress HUD, and Play items open
        // the billing flow; any other skuType does nothing.
        if ("vip_zepoint".equals(sku.skuType)) {
            this.showProgress();
            vipPurchaseInteractor.execute(VipPurchaseInteractor.PurchaseParams.of(sku.skuId));

        } else if ("vip_purchase".equals(sku.skuType)) {
            billingManager.launchPurchaseFlow(this, sku.skuId,
                new BuyVipPurchaseCallback(this, sku));
        }
    }

    /**
     * Used for non-server errors from the purchase path; both buttons close the dialog and call
     * retryLoad, which only dismisses the progress HUD, so no request is sent again.
     */
    private void showTimeoutDialog(Throwable e) {
        String errorMsg;
        if (e instanceof SocketTimeoutException) {
            errorMsg = getString(R.string.api_error_timeout);
        } else {
            errorMsg = getString(R.string.api_error_default);
        }

        showTwoButtonDialog(
            getString(R.string.api_dialog_retry),
            getString(R.string.api_dialog_cancel),
            errorMsg,
            (dlg, which) -> {
                dismissDialog();
                BuyVipActivity.this.retryLoad();
            },
            (dlg, which) -> {
                dismissDialog();
                BuyVipActivity.this.retryLoad();
            }
        );
    }

    /**
     * Server errors go to BuyVipExitCallback through the generic error dialog; other errors get a retry
     * dialog that reloads the list.
     */
    void handleFetchError(Throwable e) {
        if (e instanceof LVNException) {
            // Warning. API Error ...
            showErrorDialog2000(new BuyVipExitCallback(this));
        } else {
            this.showErrorDialog(e);
        }
    }

    /**
     * Used for list-loading errors: retry calls loadItems again, while cancel finishes the
     * activity if nothing is loaded, or else closes the dialog and keeps the current list.
     */
    void showErrorDialog(Throwable e) {
        String errorMsg;
        if (e instanceof SocketTimeoutException) {
            errorMsg = getString(R.string.api_error_timeout);
        } else {
            errorMsg = getString(R.string.api_error_default);
        }

        showTwoButtonDialog(
            getString(R.string.api_dialog_retry),
            getString(R.string.api_dialog_cancel),
            errorMsg,
            (dlg, which) -> {
                dismissDialog();
                BuyVipActivity.this.loadItems();
            },
            (dlg, which) -> {
                if (skuDetailsList == null || skuDetailsList.isEmpty()) {
                    BuyVipActivity.this.finish();
                } else {
                    dismissDialog();
                    BuyVipActivity.this.showLoadError();
                }
            }
        );
    }
}
