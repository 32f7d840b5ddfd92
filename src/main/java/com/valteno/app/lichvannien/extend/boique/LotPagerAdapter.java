/*
 * Builds and drives the two pages of the lot screen. Page 0 holds the shaking tube, the lot image,
 * the guide and title texts and a details button; page 1 holds the poem details. A tube tap calls
 * startShake, which starts the frame animation and polls it through LotShakeRunnable on the
 * activity's Handler. When the last frame shows, drawLot picks a number, records it with the
 * activity and displays it. View fields are set only when their page is instantiated, so methods
 * that touch them need that page built first.
 */
package com.valteno.app.lichvannien.extend.boique;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;

import app.util.AppUtils;

import com.valteno.app.lichvannien.MyApplication;
import com.valteno.app.lichvannien.R;
import com.valteno.app.lichvannien.analytics.Action;
import com.valteno.app.lichvannien.data.CalendarCenter;
import com.valteno.app.lichvannien.data.remoteconfig.RemoteConfigRepository;
import com.valteno.app.lichvannien.data.remoteconfig.SettingsManager;
import com.valteno.app.lichvannien.data.calendar.BaseDate;
import com.valteno.utils.color.MaterialColor;

public class LotPagerAdapter extends PagerAdapter {
	BoiQueActivity activity = null;
	/**
	 * Stops a second tap from starting another shake until drawLot runs.
	 */
	private boolean shaking = false;
	/**
	 * drawLot sets a value from 1 to 384, and setNumber can restore a stored one. It stays -1
	 * before any draw.
	 */
	private int selectedNumber = -1;

	public LotPagerAdapter(BoiQueActivity activity) {
		this.activity = activity;

	}

	@Override
	public int getCount() {
		return 2;
	}

	@Override
	public boolean isViewFromObject(View v, Object o) {
		// Each page object is its own root view, because instantiateItem returns the layout it
		// added.
		return v == o;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	/*
	 * Màn hình chọn quẻ
	 */
	private TextView guideText;
	private TextView titleText;
	private TextView detailButton;
	private ImageView lotImage;
	public AnimationDrawable shakeAnimation;

	/*
	 * Màn hình xem chi tiết
	 */
	private TextView numberTitleText;
	private TextView numberText;
	private TextView numberNameText;
	private TextView poeticsText;
	private TextView contentText;
	private ScrollView detailScroll;
	private Handler handler;

	@Override
	public Object instantiateItem(ViewGroup collection, int position) {
		LayoutInflater inflater = (LayoutInflater) activity.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);

		ViewGroup layout = null;

		if (position == 0) {
			layout = (ViewGroup) inflater.inflate(R.layout.layout_boique_overview, null);
			// Initialize views
			lotImage = (ImageView) layout.findViewById(R.id.boique_overview_im_que);
			lotImage.setVisibility(View.GONE);

			guideText = (TextView) layout.findViewById(R.id.boique_overview_tv_guide);
			guideText.setText("Chạm Ống Rút Quẻ");
			titleText = (TextView) layout.findViewById(
					R.id.boique_overview_tv_title);
			detailButton = (TextView) layout.findViewById(
					R.id.boique_overview_bt_detail);
			detailButton.setVisibility(View.GONE);

			// Opening details needs a drawn number. The page switch runs inside the activity's
			// review check, which is passed 0.5.
			detailButton.setOnClickListener(v -> {
				if (selectedNumber == -1) {
					Toast.makeText(activity, "Bạn chưa rút thẻ", Toast.LENGTH_SHORT).show();
				} else {
					activity.runWithReviewCheck(0.5d, () -> {
						activity.showPage(1);
					});
				}
			});

			ImageView im_ong = (ImageView) layout.findViewById(
					R.id.boique_overview_im_ong);
			im_ong.setBackgroundResource(R.drawable.que_animation);
			// The tube refuses a new draw once the activity reports today's lot as taken.
			im_ong.setOnClickListener(v -> {
				if (activity.isDrawnToday()) {
					Toast.makeText(activity,
							"Hôm nay quý khách đã rút quẻ, xin hãy quay lại vào ngày mai để nhận quẻ mới!",
							Toast.LENGTH_SHORT).show();
				} else {
					startShake();
				}
			});
			// The background set just above must be an animation-list so this cast succeeds.
			shakeAnimation = (AnimationDrawable) im_ong.getBackground();
			shakeAnimation.setCallback(im_ong);

			MaterialColor color = MaterialColor.fromHex(SettingsManager.getInstance().getThemeColor());

			// The details button gradient uses shades 5 and 9 of the theme color.
			MyApplication.applyGradient((GradientDrawable) detailButton.getBackground(),
					color.getColor(5), color.getColor(9));

			// When the page is rebuilt after a draw, the idle reset runs first and then a positive
			// number is shown again.
			showIdleState();
			if (selectedNumber > 0) {
					showNumber();
			}

			FrameLayout adContainer = (FrameLayout) layout.findViewById(
					R.id.float_native_banner_ad_container);
			// The ad container is optional in the layout; without it no banner is requested.
			if (adContainer != null) {
				activity.loadBannerAdIntoLayout(
						Action.NativeBannerAdClicked_BoiQue,
						null, new BannerAdListener(this, adContainer));
			}
		} else {
			layout = (ViewGroup) inflater.inflate(R.layout.layout_boique_detail, null);

			numberText = (TextView) layout.findViewById(
					R.id.boique_detail_tv_number);
			numberTitleText = (TextView) layout.findViewById(
					R.id.boique_detail_tv_number_title);
			numberNameText = (TextView) layout.findViewById(
					R.id.boique_detail_tv_number_name);
			poeticsText = (TextView) layout.findViewById(
					R.id.boique_detail_tv_poetics);
			contentText = (TextView) layout.findViewById(
					R.id.boique_detail_tv_content);
			detailScroll = (ScrollView) layout.findViewById(
					R.id.boique_detail_scrollview);

			layout.findViewById(R.id.boique_detail_im_fb_default_bt).setOnClickListener(
					v -> activity.onFbIconClicked(v));
		}

		collection.addView(layout);
		return layout;
	}

	/**
	 * Stops the shake animation and picks the lot number from the current time.
	 */
	final void drawLot() {
		// LotShakeRunnable calls this once the last frame shows. currentTimeMillis modulo 384
		// gives 0 to 383, and adding 1 gives 1 to 384; for example, 1000 ms gives 232, so the lot
		// is 233. The draw is recorded with the activity before it is displayed.
		shakeAnimation.stop();
		shaking = false;
		// Số quẻ từ 1 đến 384, lấy theo thời gian hiện tại
		selectedNumber = (int) (System.currentTimeMillis() % 384) + 1;
		// Save number
		activity.markDrawn(selectedNumber);
		showNumber();
	}

	private void startShake() {
		if (shaking) {
			return;
		}

		shaking = true;
		// The previous lot image stays hidden while the tube shakes.
		lotImage.setVisibility(View.GONE);
		shakeAnimation.start();

		// The first check runs 200 ms later, so setHandler must have been called already.
		animateFrames(shakeAnimation);
	}

	/**
	 * Acts only after a draw: it resets the texts and hides the details button and lot image.
	 * Before any draw, the page keeps the state set in instantiateItem.
	 */
	public void showIdleState() {
		if (selectedNumber != -1) {
			guideText.setText("Chạm ống để rút quẻ");
			detailButton.setText("Xem");
			detailButton.setVisibility(View.GONE);
			lotImage.setVisibility(View.GONE);
		}
	}

	public void showNumber() {
			// Also refreshes the activity's cached poem through loadPoem, which showPage later
			// requires.
			detailButton.setVisibility(View.VISIBLE);
			lotImage.setVisibility(View.VISIBLE);

			// Đọc quẻ từ database
			String[] poem = activity.loadPoem(selectedNumber);

			guideText.setText("Quẻ số " + selectedNumber);
			titleText.setVisibility(View.VISIBLE);
			String title = (poem != null ? poem[0] : null);
			// Falls back to the numbered label when the poem or its first field is null or empty.
			titleText.setText(AppUtils.isNullOrEmpty(title) ? ("Quẻ số " + selectedNumber) : title);
	}

	public void setHandler(Handler handler) {
			this.handler = handler;
	}

	/**
	 * This can run before page 0 exists. While detailButton is still null, the number is only
	 * stored.
	 */
	public void setNumber(int number) {
			selectedNumber = number;
			if (selectedNumber > 0 && detailButton != null) {
					showNumber();
			}
	}

	public void showDetail(String[] poem) {
		// Any direction other than FOCUS_DOWN, including 0, scrolls to the top, so each poem
		// starts at its beginning.
		detailScroll.fullScroll(0);

		numberText.setText(selectedNumber + "");
		numberTitleText.setText("Quẻ số " + selectedNumber);
		// Appending an empty string turns a null field into the text "null" instead of throwing.
		numberNameText.setText(poem[0] + "");
		poeticsText.setText(poem[1] + "");

		BaseDate cal = CalendarCenter.getInstance().dateSelection;

		String content = poem[2] + "";

		// Nội dung bổ sung từ cấu hình, chọn theo ngày đang xem
		RemoteConfigRepository.PartnerCampaigns campaigns = RemoteConfigRepository.getInstance().getCampaigns();
		if(campaigns != null) {
			String[] extends_boique = campaigns
					.getPartnerCampaignBoique();
			if (extends_boique != null && extends_boique.length > 0) {
				content += "\n";

				// The extra text is picked by the selected date's Julian day, wrapping over the
				// list; day 2460000 with 7 entries gives index 4.
				int index = cal.julianDay % extends_boique.length;
				content += extends_boique[index];
			}
		}
		contentText.setText(content);
	}

	void animateFrames(final AnimationDrawable anim) {
		// Checks the frame again every 200 ms until the last one shows.
		final int delayTime = 200;
		handler.postDelayed(new LotShakeRunnable(this, anim),
				delayTime);
	}
}
