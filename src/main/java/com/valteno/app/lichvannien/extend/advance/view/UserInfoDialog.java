/*
 * Shows a full-screen dialog with the signed-in profile: avatar, name, profile and device public
 * IDs, VIP badge, member type, and from and to dates. The constructor is private and does all the
 * work. It reads ProfileManager and DeviceManager from AccountManager once, so the content
 * reflects the account at the moment show is called.
 */
package com.valteno.app.lichvannien.extend.advance.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.util.StringUtils;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.valteno.app.lichvannien.GlideHelper;
import com.valteno.app.lichvannien.MyApplication;
import com.valteno.app.lichvannien.R;
import com.valteno.app.lichvannien.analytics.AnalyticsLogger;
import com.valteno.app.lichvannien.analytics.Screen;
import com.valteno.app.lichvannien.data.remoteconfig.AccountManager;
import com.valteno.app.lichvannien.data.remoteconfig.DeviceManager;
import com.valteno.app.lichvannien.data.remoteconfig.ProfileManager;

public class UserInfoDialog extends Dialog {
	private UserInfoDialog(@NonNull Context context) {
		super(context, R.style.Dialog_Transparent);


		// A window feature must be requested before setContentView, which follows, or Android
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.layout_dialog_user_infor);
		setCancelable(true);
		AnalyticsLogger.logScreen(Screen.UserInfoView);


		Button bt_ok = (Button) findViewById(R.id.dialog_user_infor_bt_ok);

		bt_ok.setOnClickListener(arg0 -> UserInfoDialog.this.dismiss());

		ImageView im_avatar = (ImageView) findViewById(R.id.dialog_user_infor_im_avatar);
		TextView tv_user_name = (TextView) findViewById(R.id.dialog_user_infor_tv_user_name);
		TextView tv_user_type = (TextView) findViewById(R.id.dialog_user_infor_tv_user_type);
		TextView tv_vip_from = (TextView) findViewById(R.id.dialog_user_infor_tv_user_vipfrom);
		TextView tv_vip_to = (TextView) findViewById(R.id.dialog_user_infor_tv_user_vipto);
		TextView tv_vip = (TextView) findViewById(R.id.dialog_user_infor_tv_vip);
		TextView tv_id = (TextView) findViewById(R.id.dialog_user_infor_tv_user_pubId);
		TextView tv_deviceId = (TextView) findViewById(R.id.dialog_user_infor_tv_device_pubId);

		ProfileManager profileManager = AccountManager.getInstance().getProfile();
		DeviceManager userInfo = AccountManager.getInstance().getUserInfo();

		String avatar = profileManager.getAvatar();

		// A non-empty avatar loads through Glide, cached as source data and cropped to a circle.
		// The anonymous image shows both while loading and on failure.
		if (!StringUtils.isEmpty(avatar)) {
			GlideHelper.getRequests(getContext())
					.load(avatar)
					.diskCacheStrategy(DiskCacheStrategy.DATA)
					.circleCrop()
					.placeholder(R.drawable.user_anonymous)
					.error(R.drawable.user_anonymous)
					.into(im_avatar);
		} else {
			// Context.getDrawable exists only from Lollipop, so older devices use the Resources
			// call instead.
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				im_avatar.setImageDrawable(getContext().getDrawable(R.drawable.user_anonymous));
			} else {
				im_avatar.setImageDrawable(getContext().getResources().getDrawable(R.drawable.user_anonymous));
			}
		}
		tv_user_name.setText(profileManager.getName());
		tv_id.setText(profileManager.getPubId());
		tv_deviceId.setText(userInfo.getPubId());
		// isVip drives both the badge visibility and the member type label.
		tv_vip.setVisibility(profileManager.isVip() ? View.VISIBLE : View.GONE);
		tv_user_type.setText(profileManager.isVip() ? "Thành viên VIP" : "Thành viên thường");

		// A createdAt of zero or less means there is no known start, so both date fields show the
		// unknown text. Otherwise the from field shows the creation date as dd/MM/yyyy.
		if(profileManager.getCreatedAt() > 0) {
			// The lifetime threshold below is 100 × 365 × 24 × 3600 = 3,153,600,000. The last
			// factor is a long, so the product is computed in long arithmetic. The VIP bounds are
			// compared as seconds: a span of at least that many seconds shows the lifetime label.
			tv_vip_from.setText(MyApplication.formatDateWithPattern(profileManager.getCreatedAt(), "dd/MM/yyyy"));

			// Gói VIP kéo dài từ 100 năm trở lên được coi là trọn đời
			if (profileManager.getVipTo() - profileManager.getVipFrom() >= 100 * 365 * 24 * 3600L) {
				tv_vip_to.setText("Trọn Đời");
			} else {
				String vipToFormat = MyApplication.formatDateWithPattern(profileManager.getVipTo(),
						"dd/MM/yyyy");
				// A non-positive end or an empty formatted date shows the unknown text instead of
				// an empty field.
				if (profileManager.getVipTo() <= 0 || StringUtils.isEmpty(vipToFormat)) {
					tv_vip_to.setText("Không xác định");
				} else {
					tv_vip_to.setText(vipToFormat);
				}
			}
		} else {
			tv_vip_from.setText("Không xác định");
			tv_vip_to.setText("Không xác định");
		}

	}

	/**
	 * This is the only way to create the dialog. It builds the dialog, shows it at once and
	 * returns it so the caller can dismiss it.
	 */
	public static UserInfoDialog show(@NonNull Context context) {
		UserInfoDialog dialog = new UserInfoDialog(context);
		dialog.show();
		return dialog;
	}
}
